/*
 * Builds the engine lookup URL by putting the language id into the template, and getOCREngine
 * starts a ChooseOCREngineTask for it on the shared thread pool; the task stores the answer as an
 * OCREngineType name.
 */
package com.zalrevex.lantero.processing;

import android.content.Context;
import android.os.AsyncTask;

public class ChooseOCREngine {
    private static final String TAG = ChooseOCREngine.class.getCanonicalName();
    private String urlTemplate = "https://ocr-engine.example/Prod/GetEngine?languageId=%d&platform=Android";
    private String url;
    private Context context;

    public ChooseOCREngine(Context context, int languageId){
        this.context= context;
        // For languageId 7 the query becomes languageId=7&platform=Android.
        this.url = String.format(urlTemplate,languageId);
    }

    public void getOCREngine(){
        // execute the AsyncTask on the shared thread pool
        new ChooseOCREngineTask(context, url).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    //Possible OCR engines to return
    public enum OCREngineType {
        NONE, MITAVIK, GCP
    }
}
