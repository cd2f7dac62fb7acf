/*
 * Fetches the speech service's language names on a background thread and reports them to a
 * callback on the main thread. doInBackground runs fetchLanguages, which sends a GET request,
 * reads the whole body and parses it as JSON. If there is no "error" key, each entry of the
 * "languages" array is added to the list. If there is an "error" key, or any exception is thrown,
 * status is set to ServerError. onPostExecute then calls deliverResult, which chooses a callback
 * method based on status.
 */
package tts;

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

public class LanguageFetcher extends AsyncTask<Void, Void, Void> {
    private final String TAG = LanguageFetcher.class.getName();

    public interface LanguageCallback {
        void onLanguagesLoaded(List languages);
        void onFetchError();
    }

    private enum FetchStatus {
        OK,
        ServerError
    }

    private LanguageCallback callback;
    private List languages;
    private FetchStatus status;

    public LanguageFetcher(LanguageCallback callback) {
        super();

        this.languages = new ArrayList();
        this.callback = callback;
        this.status = FetchStatus.OK;
    }

    /**
     * Fetches the languages available
     */
    protected Void fetchLanguages(Void... params) {
        // The status is reset here, but the list is not cleared, so a second direct call would add
        // to the earlier entries.
        status = FetchStatus.OK;

        try {
            URL url = new URL("https://tts.example/v3/languagesV3");
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("GET");
            conn.setRequestProperty("Accept-Charset", "UTF-8");

            InputStream in = null;
            // For a non-200 response the error body is read instead, so a JSON "error" from the
            // server is still parsed and flagged. If that stream is null, the read throws and ends
            // as ServerError.
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                in = conn.getInputStream();
            } else {
                in = conn.getErrorStream();
            }
            StringBuilder strBuilder = new StringBuilder();
            String line;
            BufferedReader br = new BufferedReader(new InputStreamReader(in));
            while ((line = br.readLine()) != null) {
                strBuilder.append(line);
            }
            br.close();

            JsonElement jsonElement = new JsonParser().parse(strBuilder.toString());
            // If the body is not a JSON object, status stays OK and the callback receives an empty
            // list.
            if (jsonElement.isJsonObject()) {
                JsonObject jsonObject = jsonElement.getAsJsonObject();
                JsonElement error = jsonObject.get("error");
                if (error == null) {
                    JsonArray languagesArray = jsonObject.getAsJsonArray("languages");
                    for (int i=0; i<languagesArray.size(); i++) {
                        // An element that is not a string throws, so status becomes ServerError,
                        // and any names already added stay in the list.
                        languages.add(languagesArray.get(i).getAsString());
                    }
                } else {
                    status = FetchStatus.ServerError;
                }
            }

        } catch (Exception ex) {
            status = FetchStatus.ServerError;
            Log.e(TAG, String.valueOf(ex.getMessage()));
        }

        return null;
    }

    /**
     * When finished, deliver result. If callback is set, call callback with the result or the error.
     */
    protected void deliverResult(Void result) {
        super.onPostExecute(result);

        if (callback != null) {
            if (status == FetchStatus.ServerError) {
                callback.onFetchError();
            } else {
                callback.onLanguagesLoaded(languages);
            }
        }
    }

    @Override
    protected Void doInBackground(Void... voids) {
        return fetchLanguages(voids);
    }

    @Override
    protected void onPostExecute(Void deliveredVoid) {
        deliverResult(deliveredVoid);
    }
}
