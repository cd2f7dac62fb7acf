package com.zalrevex.lantero;

import android.Manifest;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

/**
 * Permission request handling.
 */
abstract class ReadWritePermission {
    /**
     * Read and write storage are requested together under request code 2, shared with the result
     * handler and the rationale callback.
     */
    private static final String[] PERMISSIONS = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Gets required permissions.
     * @return permissions.
     */
    static String[] getPermissions() {
        // Returns the shared array itself, so callers must not modify it.
        return PERMISSIONS;
    }

    /**
     * Requests read write permissions
     * @param activity - must implement {@link actReadWritePermissionDesc}
     */
    static void requestPermissions(actReadWritePermissionDesc activity) {
        // When this check passes, no prompt appears and openNextScreen runs immediately.
        boolean hasReadWritePermission = PermissionUtils.hasSelfPermissions(activity, PERMISSIONS);
        if(hasReadWritePermission) {
            activity.openNextScreen();
        } else {
            boolean permissionDeclined = PermissionUtils.shouldShowRequestPermissionRationale(activity, PERMISSIONS);
            if(permissionDeclined) {
                // The callback keeps only a weak reference, so a pending rationale does not hold
                // the activity.
                activity.showStorageRationale(new ReadWritePermissionCallback(activity));
            } else {
                ActivityCompat.requestPermissions(activity, PERMISSIONS, 2);
            }
        }
    }

    /**
     * Processes permissions result from user action
     * @param activity - must implement {@link actReadWritePermissionDesc}
     * @param requestCode - results are only processed if it matches the read/write request code
     * @param grantResults - grant results of the requested permissions
     */
    static void onRequestPermissionsResult(actReadWritePermissionDesc activity, int requestCode, int[] grantResults) {
        // Only code 2 is processed; results for other requests are ignored here.
        if (requestCode != 2) return;

        if (PermissionUtils.verifyPermissions(grantResults)) {
            activity.openNextScreen();
        } else {
            // Check if either permission is permanently denied
            boolean permissionPermanentlyDenied = !PermissionUtils.shouldShowRequestPermissionRationale(activity, PERMISSIONS);

            if (permissionPermanentlyDenied) {
                activity.showStorageNeverAskAgainDialog();
            } else {
                activity.showStorageDeniedDialog();
            }
        }
    }

    private static final class ReadWritePermissionCallback implements PermissionRequest {

        /**
         * Once the activity is collected, proceed() and cancel() do nothing.
         */
        private final WeakReference<actReadWritePermissionDesc> activityRef;

        // Requests the permissions again after the rationale.
        @Override
        public void proceed() {
            actReadWritePermissionDesc activity = activityRef.get();
            if (null == activity) return;
            ActivityCompat.requestPermissions(activity, ReadWritePermission.getPermissions(), 2);
        }

        @Override
        public void cancel() {
            actReadWritePermissionDesc activity = activityRef.get();
            if (null == activity) return;
            activity.showStorageDeniedDialog();
        }

        private ReadWritePermissionCallback(actReadWritePermissionDesc activity) {
            this.activityRef = new WeakReference<>(activity);
        }
    }
}
