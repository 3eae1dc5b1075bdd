/*
 * Static helpers that ask ConnectivityManager for the active network and report whether it is
 * connected.
 */
package uk.vallaren.connect;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Whether there is an active network and it is connected. The three names answer the same.
 */
public class ConnectivityChecker {

    public static boolean isOnline(Context context) {
        ConnectivityManager manager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // getActiveNetworkInfo gives null when there is no default network, and that case counts
        // as offline.
        return info != null && info.isConnected();
    }

    public static boolean isConnectedToNetwork(Context context) {
        return isOnline(context);
    }

    public static boolean isNetworkAvailable(Context context) {
        return isOnline(context);
    }
}
