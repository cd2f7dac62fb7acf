package com.zalrevex.lantero;

import android.Manifest;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

/**
 * Permission request handling.
 */
abstract class BluetoothScanPermission {
    /**
     * Both permissions are asked for together under request code 0; this same code is checked in
     * onRequestPermissionsResult and reused by the rationale callback.
     */
    private static final String[] PERMISSIONS = new String[]{Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT};

    /**
     * Gets required permissions.
     * @return permissions.
     */
    static String[] getPermissions() {
        // Returns the shared array itself, so callers must not modify it.
        return PERMISSIONS;
    }

    /**
     * Requests Bluetooth scan permissions
     * @param activity - must implement {@link actBluetoothScanPermissionDesc }
     */
    static void requestPermissions(actBluetoothScanPermissionDesc activity) {
        // When this check passes, no prompt is shown and the flow continues at once.
        boolean hasPermissions = PermissionUtils.hasSelfPermissions(activity, PERMISSIONS);
        if(hasPermissions) {
            activity.navigateNext();
        } else {
            boolean permissionDeclined = PermissionUtils.shouldShowRequestPermissionRationale(activity, PERMISSIONS);
            if(permissionDeclined) {
                // The callback holds the activity weakly, so a pending rationale does not keep a
                // finished activity alive.
                activity.showBluetoothRationale(new BluetoothScanPermission.BluetoothScanPermissionCallback(activity));
            } else {
                ActivityCompat.requestPermissions(activity, PERMISSIONS, 0);
            }
        }
    }

    /**
     * Processes permissions result from user action
     * @param activity - must implement {@link actBluetoothScanPermissionDesc }
     * @param requestCode - results are only processed if it matches the Bluetooth scan request code
     * @param grantResults - grant results of the requested permissions
     */
    static void onRequestPermissionsResult(actBluetoothScanPermissionDesc activity, int requestCode, int[] grantResults) {
        // Results for any other request code are left for other handlers.
        if (requestCode != 0) return;

        if (PermissionUtils.verifyPermissions(grantResults)) {
            activity.navigateNext();
        } else {
            // Check if either permission is permanently denied
            boolean permissionPermanentlyDenied = !PermissionUtils.shouldShowRequestPermissionRationale(activity, PERMISSIONS);

            if (permissionPermanentlyDenied) {
                activity.showBluetoothNeverAskAgain();
            } else {
                activity.showBluetoothDenied();
            }
        }
    }

    private static final class BluetoothScanPermissionCallback implements PermissionRequest {

        /**
         * If the activity has been collected, both proceed() and cancel() do nothing.
         */
        private final WeakReference<actBluetoothScanPermissionDesc> activityRef;

        // Requests the permissions again after the rationale.
        @Override
        public void proceed() {
            actBluetoothScanPermissionDesc activity = activityRef.get();
            if (null == activity) return;
            ActivityCompat.requestPermissions(activity, BluetoothScanPermission.getPermissions(), 0);
        }

        @Override
        public void cancel() {
            actBluetoothScanPermissionDesc activity = activityRef.get();
            if (null == activity) return;
            activity.showBluetoothDenied();
        }

        private BluetoothScanPermissionCallback(actBluetoothScanPermissionDesc activity) {
            this.activityRef = new WeakReference<>(activity);
        }
    }
}
