package com.zalrevex.lantero.processing;

import android.content.Context;
import android.os.AsyncTask;

public class ChooseOCREngine {
    private static final String TAG = ChooseOCREngine.class.getCanonicalName();
    private String _URL_ = "https://ocr-engine.example/Prod/GetEngine?languageId=%d&platform=Android";
    private String URL;
    private Context context;

    /**
     * languageId fills the %d in the query. For example, 5 gives languageId=5.
     */
    public ChooseOCREngine(Context context, int languageId){
        this.context= context;
        this.URL = String.format(_URL_,languageId);
    }

    /**
     * Runs on the thread pool so it does not queue behind serial AsyncTasks. The answer is stored
     * in Prefs, not returned.
     */
    public void getOCREngine(){
        // execute the AsyncTask on the shared thread pool
        new ChooseOCREngineTask(context, URL).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    //Possible OCR engines to return
    public enum OCREngineType {
        NONE, MITAVIK, GCP
    }
}
