package com.zalrevex.lantero.services;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;
import android.util.Base64;

import com.zalrevex.lantero.utils.Consts;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import api.ApiClient;
import api.IConnectionStatusManager;
import requests.OcrRequest;
import requests.TokenRequest;
import responses.OcrResponse;
import responses.TokenResponse;
import retrofit2.Response;
import settings2.Settings;

public class CloudProcessingService extends IntentService {
    private static final String logTag = com.zalrevex.lantero.services.CloudProcessingService.class.getName();

    public CloudProcessingService() {
        super(logTag);
    }

    /**
     * Creates an intent to start the service.
     * Large image buffers are written to a temporary file, smaller ones are passed in the intent.
     */
    public static Intent createIntent(final com.zalrevex.lantero.services.ListenerResultReceiver.ResultListener listener, Context context, byte[] imageBuffer, int languageCode,
                                      String langName){
        Intent intent = new Intent(context, CloudProcessingService.class);
        ListenerResultReceiver resultReceiver =
                new ListenerResultReceiver(new Handler(Looper.getMainLooper()));
        resultReceiver.listener = listener;
        intent.putExtra("Receiver", resultReceiver);

        // Buffers of 1024 bytes or more go through a temp file to keep the intent extras small, so
        // exactly 1024 takes the file path. imageBuffer must not be null here.
        if (imageBuffer.length >= 1024) {
            try {
                com.zalrevex.lantero.LanteroApplication app = ((com.zalrevex.lantero.LanteroApplication) context.getApplicationContext());
                // The prefix is the time in milliseconds. createTempFile adds a unique part, so
                // calls within the same millisecond still get separate files.
                File tempFile = File.createTempFile(Long.toString(new java.util.Date().getTime()), ".dat", app.workingDir);
                String tmpFileName = tempFile.getAbsolutePath();

                if (LocalProcessingService.saveBytesToFile(tempFile, imageBuffer)){
                    // This stores the absolute path, whereas LocalProcessingService passes only
                    // the name stem.
                    intent.putExtra("com.zalrevex.lantero.Services.extra.EXTRA_PARAM_SCANNED_IMAGE_FILE_NAME", tmpFileName);
                }
                else {
                    // A failed write yields a null intent, so callers must check for it before
                    // starting the service.
                    return null;
                }
            } catch (Exception ex) {
                android.util.Log.e(logTag, "Save.SaveFile(): Failed to serialize OCR byte array to a file  (Reason: " + ex.getMessage() + ")");
                return null;
            }
        } else {
            intent.putExtra("com.zalrevex.lantero.Services.extra.PARAM_SCANED_IMAGE_BUFFER", imageBuffer);
        }
        intent.putExtra("LanguageCode", languageCode);
        // Vertical is true for the short names ("Japanese V") and the long ones ("Japanese
        // vertical"). A null name counts as not vertical.
        intent.putExtra("VerticalLanguage", langName != null && (langName.contains(" V") || langName.contains(" vertical")));
        return intent;
    }

    /**
     * Handles the requests in a background thread.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) return;

        ResultReceiver receiver = intent.getParcelableExtra("Receiver");
        // 220 is used when the caller set no language code.
        int languageCode = intent.getIntExtra("LanguageCode", 220);
        boolean isVerticalLanguage = intent.getBooleanExtra("VerticalLanguage", false);

        try {
            // 1. Prepare image data
            byte[] imageBuffer = readImageBytes(intent);
            // With neither extra present, this returns without calling sendResult, so the listener
            // gets nothing.
            if (imageBuffer == null) {
                android.util.Log.e(logTag, "Image buffer is null, cannot proceed.");
                return;
            }
            // NO_WRAP keeps the output on one line. Size grows by 4/3, for example 3000 bytes
            // become 4000 characters.
            String base64Image = Base64.encodeToString(imageBuffer, Base64.NO_WRAP);
            Settings settings = Settings.getInstance(getApplicationContext());
            String token = settings.getToken();

            // 2. First attempt to call OCR
            OcrResult ocrResult = callOcr(base64Image, languageCode, token, isVerticalLanguage);

            // 3. Check the result
            if (ocrResult.success) {
                // Success on first try
                sendResult(receiver, true, ocrResult.slowBad, ocrResult.jerkyBad, ocrResult.textoutBad, ocrResult.ocrText, true, false, 0);
            } else {
                // Failure. Check if it's a token expiration.
                if (ocrResult.tokenExpired) {
                    android.util.Log.d(logTag, "Token expired. Refreshing token.");
                    // Only one refresh and retry is made. If the retry fails again, for any
                    // reason, its own errorCode is sent and no further refresh happens.
                    String newToken = fetchToken();

                    if (newToken != null && !newToken.isEmpty()) {
                        // Token fetch was successful. Save it and retry.

                        settings.setToken(newToken);

                        android.util.Log.d(logTag, "Retrying OCR with new token.");
                        OcrResult retryResult = callOcr(base64Image, languageCode, newToken, isVerticalLanguage);
                        if (retryResult.success) {
                            sendResult(receiver, true, retryResult.slowBad, retryResult.jerkyBad, retryResult.textoutBad, retryResult.ocrText, true, false, 0);
                        } else {
                            // Retry also failed. Send the error.
                            sendResult(receiver, false, retryResult.slowBad, retryResult.jerkyBad, retryResult.textoutBad, "", true, false, retryResult.errorCode);
                        }
                    } else {
                        // Token fetch itself failed.
                        android.util.Log.e(logTag, "Failed to fetch a new token.");
                        // Code 6 marks a failed refresh, apart from callOcr's 1 (network) and 3
                        // (other).
                        sendResult(receiver, false, false, false, false, "", true, false, 6); // Token fetch failed
                    }
                } else {
                    // A different OCR error occurred.
                    sendResult(receiver, false, ocrResult.slowBad, ocrResult.jerkyBad, ocrResult.textoutBad, "", true, false, ocrResult.errorCode);
                }
            }
        } catch (Exception e) {
            // Any exception here, including a failed file read, is reported as error code 3 with
            // empty text.
            android.util.Log.e(logTag, "An unhandled exception occurred in onHandleIntent", e);
            // Send a generic error result if something unexpected happens
            sendResult(receiver, false, false, false, false, "", true, false, 3);
        }
    }

    // Requests a new token from the server.
    // Returns null when the request fails.
    private String fetchToken() {
        IConnectionStatusManager connectionManager = ApiClient.getClient("https://cloud-google.lantero.com/").create(IConnectionStatusManager.class);

        Settings settings = Settings.getInstance(getApplicationContext());
        String phoneUuid = com.zalrevex.lantero.LanteroApplication.getMachineUniqueId();
        String deviceMAC = settings.getDeviceAddress();

// 1. Build the nested "Device" object.
        TokenRequest.Device deviceInfo = new TokenRequest.Device();
        deviceInfo.phoneUuid = phoneUuid;
        deviceInfo.deviceMac = deviceMAC;

// 2. Build the main "TokenRequest" object using the nested Builder and the device info.
        final TokenRequest.Builder tokenBuilder = new TokenRequest.Builder();
        tokenBuilder.device = deviceInfo; // Set the nested device info using the public field

// 3. Create the final request object.
        TokenRequest request = new TokenRequest(tokenBuilder);
        try {
            Response<TokenResponse> response = connectionManager.getToken(request).execute();
            // Unsuccessful response or missing body
            if (!response.isSuccessful() || response.body() == null) {
                // The caller treats this null the same as an empty token, and both lead to error
                // code 6.
                return null;
            }
            return response.body().token;
        } catch (java.io.IOException e) {
            android.util.Log.e(logTag, "Network IO exception during token fetch", e);
        } catch (Exception e) {
            android.util.Log.e(logTag, "Unexpected exception during token fetch", e);
        }
        return null;
    }



    private byte[] readImageBytes(Intent intent) throws IOException {
        // The in-memory extra wins. The file name is read only when it is absent, matching
        // createIntent, which sets just one of the two.
        byte[] imageBuffer = intent.getByteArrayExtra("com.zalrevex.lantero.Services.extra.PARAM_SCANED_IMAGE_BUFFER");
        if (imageBuffer == null) {
            String tmpFileName = intent.getStringExtra("com.zalrevex.lantero.Services.extra.EXTRA_PARAM_SCANNED_IMAGE_FILE_NAME");
            if (tmpFileName != null) {
                File file = new File(tmpFileName);
                // The array is sized from file.length() cast to int, so a file of 2 GiB or more
                // would overflow the cast. A missing file throws FileNotFoundException, which
                // onHandleIntent reports as error code 3.
                byte[] imageBytes = new byte[(int) file.length()];
                try (DataInputStream f = new DataInputStream(new FileInputStream(file))) {
                    f.readFully(imageBytes);
                }
                file.delete();
                imageBuffer = imageBytes;
            }
        }
        return imageBuffer;
    }
    private OcrResult callOcr(String base64Image,
                              int langCode, String token, boolean isVerticalLanguage) {
        IConnectionStatusManager connectionManager = ApiClient.getClient("https://cloud-google.lantero.com/").create(IConnectionStatusManager.class);

        OcrRequest.Builder builder = new OcrRequest.Builder();
        OcrRequest.Params params = new OcrRequest.Params();

        // --- Populate Request Fields ---
        params.image = base64Image;
        params.base64Encoded = true;
        params.languageCode = langCode;
        params.token = token;

        // The left-hand field is determined by checking the current setting.
        params.leftHanded = (Settings.getInstance(getApplicationContext()).getHand() == Settings.Hand.Left);

        // The vertical language flag is passed in by the caller.
        params.verticalLanguage = isVerticalLanguage;

        params.debug = false;
        params.apiVersion = 1;
        params.clientVersion = 1;
        params.pressure = Settings.getInstance(getApplicationContext()).getPressure();
        params.deviceId = Settings.getInstance(getApplicationContext()).getScannerSerialNumber();
        params.deviceModel = "Air";
        params.testMode = false;

        // --- Build the Parent Object ---
        builder.params = params;
        OcrRequest request = new OcrRequest(builder);

        // --- Execute the Request ---
        try {
            Response<OcrResponse> response = connectionManager.recognize(request).execute();
            if (!response.isSuccessful() || response.body() == null) {
                android.util.Log.e(logTag, "OCR call failed with HTTP code: " + response.code());
                // Any unsuccessful HTTP status maps to the same code 1 as an IO failure.
                return new OcrResult(false, 1); // Network failure
            }
            OcrResponse body = response.body();
            OcrResult result = new OcrResult(body.success, body.errorCode);
            result.ocrText = body.text;
            result.tokenExpired = body.tokenExpired;
            result.slowBad = body.slowBad;
            result.jerkyBad = body.jerkyBad;
            result.textoutBad = body.textoutBad;
            return result;
        } catch (java.io.IOException e) {
            android.util.Log.e(logTag, "Network IO exception during OCR call", e);
            return new OcrResult(false, 1); // Network failure
        } catch (Exception e) {
            android.util.Log.e(logTag, "Unexpected exception during OCR call", e);
            return new OcrResult(false, 3); // Other processing error
        }
    }

// --- Helper Methods ---

    // Simple class to hold the results of an OCR call, successful or not.
    private static class OcrResult {
        boolean success;
        int errorCode;
        String ocrText;
        boolean tokenExpired;
        boolean slowBad;
        boolean jerkyBad;
        boolean textoutBad;

        /**
         * Only success and errorCode are set here. The text stays null and the flags false unless
         * assigned afterwards.
         */
        OcrResult(boolean success, int errorCode) {
            this.success = success;
            this.errorCode = errorCode;
        }
    }

    // Sends the result bundle, including the internal error code, to the receiver.
    private void sendResult(ResultReceiver receiver, boolean checkingOk, boolean slowBad, boolean jerkyBad, boolean textoutBad, String ocrResult, boolean done, boolean clickDone, int internalErrorCode) {
        // Without a receiver the result is dropped silently.
        if (receiver == null) return;

        Bundle options = new Bundle();
        options.putBoolean("CheckingImageOk", checkingOk);
        options.putBoolean("SlowBad", slowBad);
        options.putBoolean("JerkyBad", jerkyBad);
        options.putBoolean("TextoutBad", textoutBad);
        options.putString("OCRResult", ocrResult);
        options.putBoolean("Done", done);
        options.putBoolean("ClickDone", clickDone);
        options.putInt("InternalError", internalErrorCode); // Pass the error code back

        // 1001 marks cloud results, unlike 1000 for local processing and 1003 for translation.
        receiver.send(Consts.RESULT_CLOUD_PROCESSING, options);
    }
}
