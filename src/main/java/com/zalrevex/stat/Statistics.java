/*
 * Static entry points that each build one statistics report and hand it off for sending. Every
 * method creates a StatHeader from a type and subtype string, the app version, the device id and
 * name, and the machine id, then pairs it with the matching StatBody subclass in a
 * StatReportRequest. The request is serialized with toString, and the resulting JSON string goes
 * to StatisticsService together with the application context. Most methods first drop the report,
 * with an error log, when the device id or name is null.
 */
package com.zalrevex.stat;

import android.content.Context;
import android.util.Log;

import com.miderex.lantero.settings.Prefs;
import com.zalrevex.lantero.LanteroApplication;

public class Statistics {
    private static final String TAG = "Statistics";

    public static void sendActivationStatisticsRequest(String deviceId, String deviceName, int error) {
        if ((deviceId == null) || (deviceName == null)) {
            Log.e(TAG, "sendActivationStatisticsRequest: got null scannerId or scannerName");
            return;
        }

        // deviceName fills the activation-code slot of the header, so it is sent under
        // activation_code; every method here passes these arguments in the same order.
        StatHeader header = new StatHeader("activation", "online",
                LanteroApplication.getApplicationVersion(), deviceId, deviceName,
                LanteroApplication.getMachineUniqueId());
        StatBody.Activation body = new StatBody.Activation(error);
        StatReportRequest request = new StatReportRequest(header, body);
        StatisticsService.startActionSendStatistics(LanteroApplication.getContext(), request.toString());
    }

    public static void sendSettingsStatisticsRequest(String deviceId, String deviceName,
                                                     String interfaceLanguage, String scanningHand) {
        StatHeader header = new StatHeader("settings", "online",
                LanteroApplication.getApplicationVersion(), deviceId, deviceName,
                LanteroApplication.getMachineUniqueId());
        StatBody.Settings body = new StatBody.Settings(interfaceLanguage, scanningHand);
        StatReportRequest request = new StatReportRequest(header, body);
        StatisticsService.startActionSendStatistics(LanteroApplication.getContext(), request.toString());
    }

    public static void sendConnectStatisticsRequest(String deviceId, String deviceName, String connectionType) {
        if ((deviceId == null) || (deviceName == null)) {
            Log.e(TAG, "sendConnectStatisticsRequest: got null scannerId or scannerName");
            return;
        }

        // The caller's connectionType becomes the header type, while the body's connection_type is
        // the literal bluetooth.
        StatHeader header = new StatHeader(connectionType, "online",
                LanteroApplication.getApplicationVersion(), deviceId, deviceName,
                LanteroApplication.getMachineUniqueId());
        StatBody.Connect body = new StatBody.Connect("bluetooth");
        StatReportRequest request = new StatReportRequest(header, body);
        StatisticsService.startActionSendStatistics(LanteroApplication.getContext(), request.toString());
    }

    public static void sendUpdateStatisticsRequest(String deviceId, String deviceName, String updateTo) {
        if ((deviceId == null) || (deviceName == null)) {
            Log.e(TAG, "sendUpdateStatisticsRequest: got null scannerId or scannerName");
            return;
        }

        StatHeader header = new StatHeader("update", "online",
                LanteroApplication.getApplicationVersion(), deviceId, deviceName,
                LanteroApplication.getMachineUniqueId());
        StatBody.Update body = new StatBody.Update(updateTo);
        StatReportRequest request = new StatReportRequest(header, body);
        StatisticsService.startActionSendStatistics(LanteroApplication.getContext(), request.toString());
    }

    public static void sendContactSupportStatisticsRequest(String deviceId, String deviceName,
                                                           boolean lastScanIncluded) {
        if ((deviceId == null) || (deviceName == null)) {
            Log.e(TAG, "sendContactSupportStatisticsRequest: got null scannerId or scannerName");
            return;
        }

        // The header is type ui with subtype contact_support; the payload only says whether the
        // last scan was attached.
        StatHeader header = new StatHeader("ui", "contact_support",
                LanteroApplication.getApplicationVersion(), deviceId, deviceName,
                LanteroApplication.getMachineUniqueId());
        StatBody.ContactSupport body = new StatBody.ContactSupport(lastScanIncluded);
        StatReportRequest request = new StatReportRequest(header, body);
        StatisticsService.startActionSendStatistics(LanteroApplication.getContext(), request.toString());
    }


    public static void sendFormVisitStatisticsRequest(String deviceId, String deviceName, String form) {
        if ((deviceId == null) || (deviceName == null)) {
            Log.e(TAG, "sendFormVisitStatisticsRequest: got null scannerId or scannerName");
            return;
        }

        // Uses the contact_support subtype, so form visits share their header with contact-support
        // reports and differ only in the payload's form field.
        StatHeader header = new StatHeader("ui", "contact_support",
                LanteroApplication.getApplicationVersion(), deviceId, deviceName,
                LanteroApplication.getMachineUniqueId());
        StatBody.FormVisit body = new StatBody.FormVisit(form);
        StatReportRequest request = new StatReportRequest(header, body);
        StatisticsService.startActionSendStatistics(LanteroApplication.getContext(), request.toString());
    }

    public static void sendScanStatisticsRequest(Context context, String ocrText,
                                                 String translatedText,
                                                 String scannerError,
                                                 String rawImage) {
        // Scan reports take the device id and name from stored preferences instead of from
        // parameters, so the null check below applies to those preference values.
        Prefs prefs = Prefs.getPrefs(context);
        String deviceId = prefs.getScannerSerialNumber();
        String deviceName = prefs.getConnectedDeviceName();

        if ((deviceId == null) || (deviceName == null)) {
            Log.e(TAG, "sendScanStatisticsRequest: got null scannerId or scannerName");
            return;
        }

        StatHeader header = new StatHeader("ui", "scan",
                LanteroApplication.getApplicationVersion(),
                deviceId,
                deviceName,
                LanteroApplication.getMachineUniqueId());

        // The cloud connection state sets the target field: connected gives external, otherwise
        // internal.
        String connectionKind = (prefs.isCloudConnected() ? "external" : "internal");
        // The connection type click and the voice male are fixed. The selected translate language
        // is passed both as the translation language and as the TTS language, and the TTS speed
        // decides the tts type inside ScanEvent.
        StatBody.ScanEvent body = new StatBody.ScanEvent(
                prefs.getSelectedLang(),
                ocrText,
                prefs.getSelectedTranslateLang(),
                translatedText,
                scannerError,
                connectionKind,
                prefs.getSelectedHand().toString(),
                "click",
                rawImage,
                "male",
                prefs.getTTS_Speed(),
                prefs.getSelectedTranslateLang());

        StatReportRequest request = new StatReportRequest(header, body);
        // The report is sent with the application context from LanteroApplication; the context
        // argument is used only to read preferences.
        StatisticsService.startActionSendStatistics(LanteroApplication.getContext(), request.toString());
    }
}
