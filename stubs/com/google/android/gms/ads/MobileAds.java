/*
 * Stand-in for the Google Mobile Ads SDK (an ad service is not rebuilt here): nothing is started.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    public static void initialize(Context context, String applicationId) {
    }
}
