package com.zalrevex.lantero;

import android.Manifest;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

/**
 * Permission request handling.
 */
abstract class LocationPermission {
    /**
     * Coarse and fine location are requested together under request code 1, which must match the
     * result handler and the rationale callback.
     */
    private static final String[] PERMISSIONS = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};

    /**
     * Gets required permissions.
     * @return permissions.
     */
    static String[] getPermissions() {
        // Returns the shared array itself, so callers must not modify it.
        return PERMISSIONS;
    }

    /**
     * Requests location permissions
     * @param activity - must implement {@link actLocationPermissionDesc}
     */
    static void requestPermissions(actLocationPermissionDesc activity) {
        // When this check passes, no prompt appears and openReadWritePermission runs straight
        // away.
        boolean hasPermissions = PermissionUtils.hasSelfPermissions(activity, PERMISSIONS);
        if(hasPermissions) {
            activity.openReadWritePermission();
        } else {
            boolean permissionDeclined = PermissionUtils.shouldShowRequestPermissionRationale(activity, PERMISSIONS);
            if(permissionDeclined) {
                // The callback holds the activity weakly, so a pending rationale does not keep it
                // alive.
                activity.showLocationRationale(new LocationPermissionCallback(activity));
            } else {
                ActivityCompat.requestPermissions(activity, PERMISSIONS, 1);
            }
        }
    }

    /**
     * Processes permissions result from user action
     * @param activity - must implement {@link actLocationPermissionDesc}
     * @param requestCode - results are only processed if it matches the location request code
     * @param grantResults - grant results of the requested permissions
     */
    static void onRequestPermissionsResult(actLocationPermissionDesc activity, int requestCode, int[] grantResults) {
        // Only code 1 is handled; other requests fall through untouched.
        if (requestCode != 1) return;

        if (PermissionUtils.verifyPermissions(grantResults)) {
            activity.openReadWritePermission();
        } else {
            // Check if either permission is permanently denied
            boolean permissionPermanentlyDenied = !PermissionUtils.shouldShowRequestPermissionRationale(activity, PERMISSIONS);

            if (permissionPermanentlyDenied) {
                activity.showLocationNeverAskAgain();
            } else {
                activity.showLocationDenied();
            }
        }
    }

    private static final class LocationPermissionCallback implements PermissionRequest {

        /**
         * If the activity has been collected, proceed() and cancel() are no-ops.
         */
        private final WeakReference<actLocationPermissionDesc> activityRef;

        // Requests the permissions again after the rationale.
        @Override
        public void proceed() {
            actLocationPermissionDesc activity = activityRef.get();
            if (null == activity) return;
            ActivityCompat.requestPermissions(activity, LocationPermission.getPermissions(), 1);
        }

        @Override
        public void cancel() {
            actLocationPermissionDesc activity = activityRef.get();
            if (null == activity) return;
            activity.showLocationDenied();
        }

        private LocationPermissionCallback(actLocationPermissionDesc activity) {
            this.activityRef = new WeakReference<>(activity);
        }
    }
}
