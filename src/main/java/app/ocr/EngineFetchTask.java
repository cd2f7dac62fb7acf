/*
 * Fetches a short text body from a URL on a background thread and stores the matching OCR engine
 * name in Settings on the main thread. doInBackground runs the GET and keeps the body in result,
 * then onPostExecute maps that body to an OcrEngine name. A failed request, a non-200 status or an
 * unknown body all end as NONE, because result starts empty and falls to the default case.
 */
package app.ocr;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.URL;

import settings2.Settings;

public class EngineFetchTask extends AsyncTask<Void, Void, Void> {

    private final String logTag = EngineFetchTask.class.getName();
    private Context context;
    private String url;
    private String result = "";

    public EngineFetchTask (Context context, String url) {
        this.context = context;
        this.url = url;
    }

    /**
     * Reads the whole stream as UTF-8 in 4096-char chunks; on any exception it logs and returns an
     * empty string, so a partial read is discarded.
     */
    private String readStream (InputStream stream) {
        try (Reader reader = new InputStreamReader(stream, "UTF8")) {
            final int   bufferSize = 4096;
            char[]      buffer = new char[bufferSize];
            StringWriter    writer = new StringWriter();
            int         numRead;

            while ((numRead = reader.read(buffer)) != -1) {
                writer.write(buffer, 0, numRead);
            }
            return writer.toString();
        } catch (Exception e) {
            Log.e(logTag, e.getMessage());
        }
        return "";
    }

    /**
     * Only a 200 response replaces result; for other codes the error stream is closed and result
     * stays empty, and any exception, including a null error stream, is logged and swallowed.
     */
    protected Void fetchEngine (Void... params) {
        try {
            HttpURLConnection   connection = (HttpURLConnection)new URL(url).openConnection();
            connection.setRequestMethod("GET");
            connection.setRequestProperty("Accept-Charset","UTF-8");
            if (connection.getResponseCode() == 200) {
                result = readStream(connection.getInputStream());
            } else {
                connection.getErrorStream().close();
            }
        } catch (Exception e) {
            Log.e(logTag, e.getMessage());
        }
        return null;
    }

    /**
     * Runs on the main thread after fetchEngine has finished, so it sees the result that method
     * wrote.
     */
    protected void applyEngine (Void param) {
        super.onPostExecute(param);
        // Matching is exact and case-sensitive, so the body must be exactly GCP or MITAVIK with no
        // surrounding whitespace or newline.
        switch (result) {
            case "GCP":
                Settings.getInstance(context).setOcrType(EngineFetcher.OcrEngine.GCP.name());
                break;
            case "MITAVIK":
                Settings.getInstance(context).setOcrType(EngineFetcher.OcrEngine.MITAVIK.name());
                break;
            default:
                Settings.getInstance(context).setOcrType(EngineFetcher.OcrEngine.NONE.name());
                break;
        }
    }

    @Override
    protected Void doInBackground (Void... params) {
        return fetchEngine(params);
    }


    @Override
    protected void onPostExecute (Void param) {
        applyEngine(param);
    }
}
