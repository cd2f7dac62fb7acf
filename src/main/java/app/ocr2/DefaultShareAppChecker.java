package app.ocr2;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.util.Log;

public abstract class DefaultShareAppChecker {

    /**
     * Returns true only when a non-system activity resolves for sending multiple plain-text items.
     * Every other outcome, including an exception, gives false.
     */
    public static boolean isDefaultShareApp(Context context) {
        try {
            Intent shareIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            shareIntent.setType("text/plain");

            // Get the actual ResolveInfo that would be used
            PackageManager pm = context.getPackageManager();
            // Flags of 0 means no match filtering is asked for, so the best single match is
            // returned.
            ResolveInfo resolveInfo = pm.resolveActivity(shareIntent, 0);

            // Check if a default is actually set
            if (resolveInfo == null) {
                Log.d("CheckDefault", "resolveActivity returned null - no default app set or no apps can handle this intent");
                return false;
            }

            // Additional safety: check if activityInfo is null
            if (resolveInfo.activityInfo == null) {
                Log.d("CheckDefault", "activityInfo is null in ResolveInfo");
                return false;
            }

            // Check if applicationInfo is null
            if (resolveInfo.activityInfo.applicationInfo == null) {
                Log.d("CheckDefault", "applicationInfo is null in activityInfo");
                return false;
            }

            // If processName is null, treat as no default set
            if (resolveInfo.activityInfo.applicationInfo.processName == null) {
                Log.d("CheckDefault", "processName is null in applicationInfo");
                return false;
            }

            // Check if the default is NOT the system app
            boolean isDefaultSet = !resolveInfo.activityInfo.applicationInfo.processName.equals("system");
            Log.d("CheckDefault", "Default app is " + (isDefaultSet ? "set: " + resolveInfo.activityInfo.applicationInfo.processName : "system app"));

            // A match running in the process named "system" counts as no default.
            return isDefaultSet;
        } catch (Exception e) {
            Log.e("CheckDefault", "Exception in isDefaultSetForShare: " + e.getMessage(), e);
            // Any failure of the lookup is reported as no default, not thrown.
            return false; // Return false on any exception
        }
    }
}
