/*
 * Fetches the list of supported speech languages from a fixed server URL off the main thread and
 * reports it on the main thread. doInBackground reads the whole response body, parses it as JSON
 * and fills LanguagesNames from the "languages" array. It records ServerError in result when the
 * body has an "error" key or any step throws. onPostExecute then calls exactly one listener
 * method, chosen by result.
 */
package com.zalrevex.lantero.utils.tts.lantero_server_tts;

import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class GetLanguagesTask extends AsyncTask<Void, Void, Void> {

    public interface GetLanguagesListener {
        void onErrorGetLanguages();
        void onFinishedGetLanguages(List<String> languagesNames);
    }

    private enum Status {
        OK,
        ServerError
    }

    private GetLanguagesListener listener;

    private final static String urlGetLanguages = "https://tts2.example/v3/languagesV3";

    private GetLanguagesTask.Status result = Status.OK;
    private final String TAG = GetLanguagesTask.class.getName();
    private List<String> LanguagesNames = new ArrayList<>();

    public GetLanguagesTask(GetLanguagesListener listener) {
        this.listener = listener;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        result = Status.OK;
        try {
            URL url = new URL(urlGetLanguages);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("GET");
            conn.setRequestProperty("Accept-Charset", "UTF-8");
            InputStream is;

            // On a non-200 status the error body is still read and parsed, so an "error" key in it
            // is reported as a server error.
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                is = conn.getInputStream();
            } else {
                is = conn.getErrorStream();
            }

            StringBuilder sb = new StringBuilder();
            BufferedReader reader = new BufferedReader(new InputStreamReader(is));
            String line;
            while((line = reader.readLine()) != null) {
                sb.append(line);
            }
            reader.close();
            JsonElement element = new JsonParser().parse(sb.toString());

            // A JSON body that is not an object leaves result at OK, so the listener receives an
            // empty list.
            if (element.isJsonObject()) {
                JsonObject obj = element.getAsJsonObject();
                if (obj.get("error") == null) {
                    JsonArray array = obj.getAsJsonArray("languages");
                    // A missing "languages" array, or an entry that cannot be read as a string,
                    // throws, and the catch below turns that into ServerError.
                    for (int i = 0; i < array.size(); i++) {
                        LanguagesNames.add(array.get(i).getAsString());
                    }
                } else {
                    result = Status.ServerError;
                }
            }
        } catch (Exception e) {
            result = Status.ServerError;
            Log.e(TAG, String.valueOf(e.getMessage()));
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        if (listener != null) {
            if (result == Status.ServerError) {
                listener.onErrorGetLanguages();
            } else {
                // Passes the task's own list field to the listener.
                listener.onFinishedGetLanguages(LanguagesNames);
            }
        }
    }
}
