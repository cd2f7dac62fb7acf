/*
 * Holds the identifying fields that head every statistics report and turns them into a flat JSON
 * object. StatReportRequest places that object under the header key, next to a StatBody payload.
 */
package com.zalrevex.stat;

import android.os.Build;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class StatHeader {
    private final static String TAG = "StatHeader";
    private final static String s_appType = "Lantero";

    // Header items
    private String m_type;
    private String m_subtype;
    private String m_app_type;
    private String m_app_version;
    private String m_scanner_sn;    // Scanner serial number
    private String m_activation_code;
    private String m_machine_id;
    private String m_os_version;   // Android OS release
    private String m_os;

    public StatHeader(String type, String subType, String appVersion,
                      String scannerSn, String activationCode, String machineId
                      ) {
        m_type = type;
        m_subtype = subType;
        m_app_type = s_appType;
        m_app_version = appVersion;
        // The OS release is read once, at construction, from the Android build info of the running
        // device.
        m_os_version = Build.VERSION.RELEASE;
        m_os = "Android";
        m_scanner_sn = scannerSn;
        m_activation_code = activationCode;
        m_machine_id = machineId;
    }

    /**
     * Builds a fresh JsonObject on each call from the same field values, which nothing shown
     * reassigns after construction. app_type and os come from constants rather than from
     * constructor arguments.
     */
    public JsonElement getJsonObject()
    {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("type", m_type);
        jsonObject.addProperty("subtype", m_subtype);
        jsonObject.addProperty("app_type", m_app_type);
        jsonObject.addProperty("app_version", m_app_version);
        jsonObject.addProperty("scanner_sn", m_scanner_sn);
        jsonObject.addProperty("activation_code", m_activation_code);
        jsonObject.addProperty("machine_id", m_machine_id );
        jsonObject.addProperty("os", m_os );
        jsonObject.addProperty("os_version", m_os_version );
        return jsonObject;
    }
}
