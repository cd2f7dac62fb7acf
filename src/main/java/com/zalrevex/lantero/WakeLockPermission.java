package com.zalrevex.lantero;

import android.Manifest;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

/**
 * Follows the same request, rationale and result flow as the other permission helpers, using
 * request code 3.
 */
abstract class WakeLockPermission {
    /**
     * Request code 3 ties this array to the result handler and the rationale callback.
     */
    private static final String[] PERMISSIONS = new String[]{Manifest.permission.WAKE_LOCK, Manifest.permission.WAKE_LOCK};

    /**
     * Gets required permissions.
     * @return permissions.
     */
    static String[] getPermissions() {
        // Returns the shared array itself, so callers must not modify it.
        return PERMISSIONS;
    }

    /**
     * Requests wake lock permissions
     * @param activity - must implement {@link actWakeLockPermissionDesc}
     */
    static void requestPermissions(actWakeLockPermissionDesc activity) {
        // When this check passes, no prompt appears and openNextScreen runs immediately.
        boolean hasPermissions = PermissionUtils.hasSelfPermissions(activity, PERMISSIONS);
        if(hasPermissions) {
            activity.openNextScreen();
        } else {
            boolean permissionDeclined = PermissionUtils.shouldShowRequestPermissionRationale(activity, PERMISSIONS);
            if(permissionDeclined) {
                // The callback keeps the activity only weakly, so the rationale cannot keep it
                // alive.
                activity.showWakeLockRationale(new WakeLockPermissionCallback(activity));
            } else {
                ActivityCompat.requestPermissions(activity, PERMISSIONS, 3);
            }
        }
    }

    /**
     * Processes permissions result from user action
     * @param activity - must implement {@link actWakeLockPermissionDesc}
     * @param requestCode - results are only processed if it matches the wake lock request code
     * @param grantResults - grant results of the requested permissions
     */
    static void onRequestPermissionsResult(actWakeLockPermissionDesc activity, int requestCode, int[] grantResults) {
        // Only code 3 is processed; any other code returns without action.
        if (requestCode != 3) return;

        if (PermissionUtils.verifyPermissions(grantResults)) {
            activity.openNextScreen();
        } else {
            // Check if either permission is permanently denied
            boolean permissionPermanentlyDenied = !PermissionUtils.shouldShowRequestPermissionRationale(activity, PERMISSIONS);

            if (permissionPermanentlyDenied) {
                activity.showWakeLockNeverAskAgainDialog();
            } else {
                activity.showWakeLockDeniedDialog();
            }
        }
    }

    private static final class WakeLockPermissionCallback implements PermissionRequest {

        /**
         * Once the activity is collected, proceed() and cancel() return without action.
         */
        private final WeakReference<actWakeLockPermissionDesc> activityRef;

        // Requests the permissions again after the rationale.
        @Override
        public void proceed() {
            actWakeLockPermissionDesc activity = activityRef.get();
            if (null == activity) return;
            ActivityCompat.requestPermissions(activity, WakeLockPermission.getPermissions(), 3);
        }

        @Override
        public void cancel() {
            actWakeLockPermissionDesc activity = activityRef.get();
            if (null == activity) return;
            activity.showWakeLockDeniedDialog();
        }

        private WakeLockPermissionCallback(actWakeLockPermissionDesc activity) {
            this.activityRef = new WeakReference<>(activity);
        }
    }
}
