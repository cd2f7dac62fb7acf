/*
 * Builds the engine-choice URL for one language id and starts an EngineFetchTask on the thread
 * pool executor, which writes the chosen engine to Settings when it finishes.
 */
package app.ocr;

import android.content.Context;
import android.os.AsyncTask;

public class EngineFetcher {

    public enum OcrEngine {NONE, MITAVIK, GCP}

    private Context context;
    private String engineUrlTemplate = "https://chooseengine.example/Prod/GetEngine?languageId=%d&platform=Android";
    private String engineUrl;

    public EngineFetcher (Context context, int languageId) {
        this.context = context;
        this.engineUrl = String.format(engineUrlTemplate, languageId);
    }

    public void fetch () {
        new EngineFetchTask(context, engineUrl).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
