/*
 * Sends text to a translation web service as a GET query and returns the first translated string
 * from its JSON reply, or null. A success, a non-200 reply, and a caught I/O or JSON parse failure
 * are each reported to Statistics along with the source text.
 */
package app.ocr2;

import android.util.Log;

import com.zalrevex.stat.Statistics;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonParseException;
import com.zalrevex.lantero.LanteroApplication;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import javax.net.ssl.HttpsURLConnection;

public class TranslationClient {

    private final static String tag = "TranslationClient";

    /**
     * Translates the given text from one language to another using the translation web service.
     *
     * @param inputLang Original language of the text.
     * @return The translated text, or null on failure.
     */
    public String translate(String text, String inputLang, String outputLang) {
        StringBuilder out = new StringBuilder();

        try {
            // A null language is concatenated as the text "null" in the query. The text itself
            // goes through URLEncoder, which rejects null with a NullPointerException that is not
            // handled here.
            String urlConnText = "https://api.example/test/translate?" +
                    "ocr_text="+ URLEncoder.encode(text, "UTF-8") +
                    "&ocr_lang=" + (inputLang != null ? URLEncoder.encode(inputLang, "UTF-8") : null) +
                    "&trans_lang=" + (outputLang != null ? URLEncoder.encode(outputLang, "UTF-8") : null);
            URL url = new URL(urlConnText);

            HttpsURLConnection urlConnection = (HttpsURLConnection) url.openConnection();
            // Connecting may take up to 10 s and each read up to 15 s. A timeout is an IOException
            // and ends in the catch below.
            urlConnection.setConnectTimeout(10000);
            urlConnection.setReadTimeout(15000);

            int resCode = urlConnection.getResponseCode();
            InputStream is;

            // Any non-200 status reads the error body instead, which still goes through the JSON
            // parse below.
            if(resCode == HttpURLConnection.HTTP_OK){
                is = urlConnection.getInputStream();
            } else {
                is = urlConnection.getErrorStream();
                // No error body (null) reads as an empty one.
                if (is == null) {
                    is = new ByteArrayInputStream(new byte[0]);
                }
            }

            BufferedReader reader = new BufferedReader(new InputStreamReader(is));

            String line;
            while ((line = reader.readLine()) != null) {
                out.append(line);
            }
            reader.close();
            // An empty body parses to a JSON null rather than an object, so it falls through to
            // return null.
            JsonElement response = new JsonParser().parse(out.toString());

            if (response.isJsonObject()) {
                JsonObject jsonObject = response.getAsJsonObject();
                if(jsonObject.get("error") == null) {
                    // For {"data":{"translations":[{"translatedText":"Hola"}]}} this yields
                    // "Hola", and only the first translation is used.
                    JsonElement translation = jsonObject.get("data").getAsJsonObject().get("translations").getAsJsonArray().get(0);
                    String resp = translation.getAsJsonObject()
                            .get("translatedText").getAsString();
                    Statistics.sendScanStatisticsRequest(LanteroApplication.getContext(), text, resp, "", "");
                    return resp;
                }
            }

            // A 200 reply that carries an error member returns null without a statistics report.
            if (urlConnection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                Log.e(tag, "Error from response: " + out);
                Statistics.sendScanStatisticsRequest(LanteroApplication.getContext(), text, "", "GoogleTranslate: Error from response: " + out, "");
            }
            return null;
        } catch (IOException | JsonParseException e) {
            Log.e(tag, "Error: " + e.getMessage());
            Statistics.sendScanStatisticsRequest(LanteroApplication.getContext(), text, "", "GoogleTranslate: Error: " + e.getMessage(), "");
            return null;
        }
    }

}
