/*
 * Asks a server which OCR engine to use and saves the answer as the OCR type in Prefs. The GET
 * runs in doInBackground and leaves the body in resultFromServer, and onPostExecute then maps it
 * on the UI thread. A non-200 reply or any failure leaves the field empty, which maps to NONE.
 */
package com.zalrevex.lantero.processing;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.miderex.lantero.settings.Prefs;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.URL;

public class ChooseOCREngineTask extends AsyncTask<Void, Void, Void> {

    private final String TAG = ChooseOCREngineTask.class.getName();

    private String resultFromServer = "";
    private String url;
    private Context context;

    public ChooseOCREngineTask(Context context, String url){
        super();
        this.context = context;
        this.url = url;
    }

    @Override
    protected Void doInBackground(Void... params) {
        try {
            URL obj = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) obj.openConnection();

            //add request header
            conn.setRequestMethod("GET");
            conn.setRequestProperty("Accept-Charset", "UTF-8");

            int responseCode = conn.getResponseCode();

            if (responseCode == HttpURLConnection.HTTP_OK) {
                // The body is used whole, so it must be exactly MITAVIK or GCP; for example
                // "GCP\n" falls to NONE.
                resultFromServer = getStringFromInputStream(conn.getInputStream());
            } else {
                // Only the error stream is closed; its body is not read.
                conn.getErrorStream().close();
            }

        }catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void voids) {
        super.onPostExecute(voids);

        // Matching is exact and case-sensitive; every other value, including the empty default,
        // stores NONE.
        switch (resultFromServer){
            case "MITAVIK":
                Prefs.getPrefs(context).setOcrType(ChooseOCREngine.OCREngineType.MITAVIK.name());
                break;
            case "GCP":
                Prefs.getPrefs(context).setOcrType(ChooseOCREngine.OCREngineType.GCP.name());
                break;
            default:
                Prefs.getPrefs(context).setOcrType(ChooseOCREngine.OCREngineType.NONE.name());
        }
    }

    private String getStringFromInputStream(InputStream stream) {
        try {
            //convert the inputstream into a string
            char[] b = new char[4096];
            // Reads the body as UTF-8 in 4096-char chunks; any read error is logged and an empty
            // string returned.
            InputStreamReader in = new InputStreamReader(stream, "UTF8");
            StringWriter out = new StringWriter();
            int n;
            while (-1 != (n = in.read(b))) {
                out.write(b, 0, n);
            }
            in.close();

            return out.toString();
        }catch (Exception e) {
            Log.e(TAG, e.getMessage());
            return "";
        }
    }
}
