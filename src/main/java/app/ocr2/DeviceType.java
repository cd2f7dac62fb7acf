/*
 * Reads the active network's capabilities from ConnectivityManager; a missing service, or no
 * capabilities for the active network, counts as no connection.
 */
package app.ocr2;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

/**
 * Connectivity of the device: getNetworkType gives 0 with no connection, 1 on Wi-Fi and 2 on other
 * networks.
 */
public class DeviceType {

    public static int getNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities caps = manager == null ? null : manager.getNetworkCapabilities(manager.getActiveNetwork());
        if (caps == null) {
            return 0;
        }
        // A network with Wi-Fi among its transports counts as Wi-Fi; every other network, e.g.
        // cellular, gives 2.
        return caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ? 1 : 2;
    }
}
