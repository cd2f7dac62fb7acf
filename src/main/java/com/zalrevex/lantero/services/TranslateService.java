/*
 * Translates the TextToTranslate extra from LanguageFrom to LanguageTo with a TranslationClient on
 * the worker thread, then reports the text and an Error flag to the Receiver extra under
 * RESULT_TEXT_TRANSLATED.
 */
package com.zalrevex.lantero.services;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;

import com.zalrevex.lantero.utils.Consts;

import app.ocr2.TranslationClient;

/**
 * An {@link IntentService} subclass for handling asynchronous task requests in
 * a service on a separate handler thread.
 * <p/>
 */
public class TranslateService extends IntentService {
    private static final String logTag = TranslateService.class.getName();

    public TranslateService() {
        super(logTag);
    }

    /**
     * Handles the requests in a background thread.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        // Declared outside the try so the catch can still report; if the failure came before it
        // was read, it stays null and nothing is sent.
        ResultReceiver receiver = null;

        if (intent != null) {
            try {
                receiver = intent.getParcelableExtra("Receiver");
                String langFrom = intent.getStringExtra("LanguageFrom");
                String langTo = intent.getStringExtra("LanguageTo");
                String textToTranslate = intent.getStringExtra("TextToTranslate");

                TranslationClient client = new TranslationClient();
                String textOut = client.translate(textToTranslate, langFrom, langTo);
                // The client returns null when the translation failed.
                sendResult(receiver, textOut, textOut == null);
            }catch (Exception ex){
                android.util.Log.e(logTag, String.valueOf(ex.getMessage()));
                // Any exception reports empty text with error true, whereas a null from the client
                // is sent as null text.
                sendResult(receiver, "", true);
            }
        }
    }

    /**
     * A null receiver drops the result silently.
     */
    private void sendResult(ResultReceiver receiver, String textOut, boolean error) {
        if (receiver != null) {
            Bundle options = new Bundle();

            options.putString("TextTranslated", textOut);
            options.putBoolean("Error", error);

            receiver.send(Consts.RESULT_TEXT_TRANSLATED, options);
        }
    }
}
