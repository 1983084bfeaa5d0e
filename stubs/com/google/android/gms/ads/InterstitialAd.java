/*
 * Stand-in for the Google Mobile Ads SDK's InterstitialAd (an ad service is not rebuilt here):
 * no ad is ever loaded, so isLoaded answers false and the game's own fallback opens the screen.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }

    /**
     * The listener is dropped; the SDK calls it.
     */
    public void setAdListener(AdListener listener) {
    }
}
