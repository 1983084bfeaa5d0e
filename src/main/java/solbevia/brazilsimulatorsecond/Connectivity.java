package solbevia.brazilsimulatorsecond;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells the screens whether the device is online; without a connection they hide the ad button.
 */
public class Connectivity {

    /**
     * Returns false when the service is missing or no network is active. A network that is still
     * connecting counts as offline.
     */
    public static boolean isConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
