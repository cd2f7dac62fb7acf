/*
 * The check runs synchronously against the settings. The first mac and key seen while no key is
 * stored become the accepted pair, and any other pair then gets NOT_VALID.
 */
package com.miderex.lantero.bluetooth;

import android.content.Context;

import settings2.Settings;

/**
 * Validates the scanner the service is about to connect to. The validation key in the settings
 * belongs to one device address: setDeviceAddress removes it whenever another device is chosen.
 * The first check for a device stores the key made from its address and the service's device key;
 * later checks are valid only while the stored key is the one made for this address and key.
 * Nothing here goes to the network, so INTERNET_PROBLEM is never the result.
 */
public class DeviceValidator {

    public enum ValidationResult {
        VALID,
        NOT_VALID,
        INTERNET_PROBLEM
    }

    public interface ValidationCallback {
        void onResult(ValidationResult result);
    }

    private ValidationCallback callback;

    /**
     * The result is delivered to the callback before this returns.
     */
    public void checkValidation(Context context, ValidationCallback callback, String mac, String key) {
        // The callback may be null; the check still stores a first key but reports nothing.
        this.callback = callback;
        Settings settings = Settings.getInstance(context);
        // E.g. mac "M" and key "K" give "M:K"; a null mac or key enters as the text "null".
        String deviceKey = mac + ":" + key;
        String validationKey = settings.getValidationKey();
        if (validationKey == null) {
            settings.setValidationKey(deviceKey);
            validationKey = deviceKey;
        }
        // With "M:K" stored, a later call with key "K2" builds "M:K2" and gets NOT_VALID.
        ValidationResult result = validationKey.equals(deviceKey) ? ValidationResult.VALID : ValidationResult.NOT_VALID;
        if (this.callback != null) {
            this.callback.onResult(result);
        }
    }

    /**
     * Forgets the callback of the last check.
     */
    public void clear() {
        callback = null;
    }
}
