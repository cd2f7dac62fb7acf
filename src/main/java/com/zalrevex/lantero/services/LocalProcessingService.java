/*
 * Runs a ScanProcessor over a scanned image on the service's worker thread and reports the
 * processor's flags and text to the caller's receiver. The intent builders write the bytes to a
 * timestamp-named .bin file in the application's working directory and put that base name, the
 * skip flag and a ListenerResultReceiver into the intent. onHandleIntent reads those extras, lets
 * processFile finish, then copies the processor's public fields into a bundle sent with
 * RESULT_LOCAL_PROCESSING.
 */
package com.zalrevex.lantero.services;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

import com.zalrevex.lantero.utils.Consts;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import app.ocr.ScanProcessor;

/**
 * An {@link IntentService} subclass for handling asynchronous task requests in
 * a service on a separate handler thread.
 * <p/>
 */
public class LocalProcessingService extends IntentService {
    private static final String logTag = LocalProcessingService.class.getName();

    public LocalProcessingService() {
        super(logTag);
    }

    /**
     * Creates an intent to start the service, copies the OCR input for processing in the background.
     */
    public static Intent createIntent(final com.zalrevex.lantero.services.ListenerResultReceiver.ResultListener listener, Context context, byte[] scannedBitmap) {
        return createIntentWithOptions(listener, context, scannedBitmap, false);
    }

    /**
     * Creates an intent to start the service with options.
     * @param skipLocalOcr If true, local OCR is skipped
     */
    public static Intent createIntentWithOptions(final com.zalrevex.lantero.services.ListenerResultReceiver.ResultListener listener, Context context, byte[] scannedBitmap, boolean skipLocalOcr) {
        Intent intent = new Intent(context, LocalProcessingService.class);
        // new Handler() binds to the calling thread's Looper, so this must run on a thread that
        // has one, and the listener is called back on that thread.
        ListenerResultReceiver resultReceiver = new ListenerResultReceiver(new Handler());
        resultReceiver.listener = listener;
        intent.putExtra("Receiver", resultReceiver);
        intent.putExtra("com.zalrevex.lantero.Services.extra.SKIP_OCR", skipLocalOcr);

        try {
            // Two intents built in the same millisecond get the same name, and the later write
            // replaces the earlier file.
            String baseFileName = Long.toString(new java.util.Date().getTime());
            com.zalrevex.lantero.LanteroApplication app = ((com.zalrevex.lantero.LanteroApplication) context.getApplicationContext());
            File tempFile = new File(app.workingDir, baseFileName + ".bin");

            if (saveBytesToFile(tempFile, scannedBitmap)){
                // Only the base name goes in the extra, without the directory or the .bin
                // extension, unlike the cloud service, which stores the absolute path.
                intent.putExtra("com.zalrevex.lantero.Services.extra.EXTRA_PARAM_SCANNED_IMAGE_FILE_NAME", baseFileName);
            }
            else {
                // A null return means no intent was built, so callers must check for it before
                // starting the service.
                return null;
            }
        } catch (Exception ex) {
            android.util.Log.e(logTag, "Save.SaveFile(): Failed to serialize OCR byte array to a file  (Reason: " + ex.getMessage() + ")");
            return null;
        }
        return intent;
    }

    /**
     * Writes buffer to file, creating or truncating it, and returns false after logging any
     * IOException. A null buffer throws NullPointerException, which is not caught here.
     */
    static public boolean saveBytesToFile(File file, byte[] buffer){
        java.io.ByteArrayOutputStream baos = new java.io.ByteArrayOutputStream();
        FileOutputStream fileOut;

        try {
            baos.write(buffer);
            fileOut = new FileOutputStream(file);
            try {
                baos.writeTo(fileOut);
            } finally {
                // Closing in finally releases the file even when writeTo fails, and an IOException
                // from close also yields false.
                fileOut.close();
            }
            return true;
        } catch (IOException e) {
            android.util.Log.e(logTag,e.getMessage());
            return false;
        }
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            ResultReceiver receiver = intent.getParcelableExtra("Receiver");
            String baseFileName = intent.getStringExtra("com.zalrevex.lantero.Services.extra.EXTRA_PARAM_SCANNED_IMAGE_FILE_NAME");
            boolean skipLocalOcr = intent.getBooleanExtra("com.zalrevex.lantero.Services.extra.SKIP_OCR", false);

            ScanProcessor processor = new ScanProcessor(getApplicationContext(), receiver);
            processor.setSkipLocalOcr(skipLocalOcr);
            // processFile runs synchronously on this worker thread, and the bundle below reads the
            // processor's fields after it returns.
            processor.processFile(baseFileName);

            // The keys match the cloud service's bundle, so one listener can read either and tell
            // them apart by result code. ClickDone carries lineOnly, and no InternalError is added
            // here.
            Bundle options = new Bundle();

            options.putBoolean("CheckingImageOk", processor.checkingImageOk);
            options.putBoolean("SlowBad", processor.slowBad);
            options.putBoolean("JerkyBad", processor.jerkyBad);
            options.putBoolean("TextoutBad", processor.textoutBad);
            options.putString("OCRResult", processor.ocrText);
            options.putBoolean("Done", processor.ocrDone);
            options.putBoolean("ClickDone", processor.lineOnly);

            receiver.send(Consts.RESULT_LOCAL_PROCESSING, options);
        }
    }
}
