package app.ocr2;

import android.content.Context;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

/**
 * Screen size and connectivity of the device. getType gives 1 for a large and 2 for an extra-large
 * screen, 0 otherwise; getNetworkType gives 0 with no connection, 1 on Wi-Fi and 2 on other networks.
 */
public class DeviceType {

    public static int getType(Context context) {
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        if (size == Configuration.SCREENLAYOUT_SIZE_LARGE) {
            return 1;
        }
        return size == Configuration.SCREENLAYOUT_SIZE_XLARGE ? 2 : 0;
    }

    public static int getNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities caps = manager == null ? null : manager.getNetworkCapabilities(manager.getActiveNetwork());
        if (caps == null) {
            return 0;
        }
        return caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ? 1 : 2;
    }
}
