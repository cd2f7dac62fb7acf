/*
 * Sends one text to a remote translation endpoint over HTTPS and returns the first translation
 * from its JSON reply, or null on any handled failure. The request is a GET built from the
 * URL-encoded text and the two language codes. The body is read in full, parsed with Gson and
 * walked down data.translations[0].translatedText. The success path reports the text and its
 * translation to Statistics, and the failure paths report the text with an error message.
 */
package com.zalrevex.lantero.utils;

import android.util.Log;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.zalrevex.lantero.LanteroApplication;
import com.zalrevex.stat.Statistics;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import javax.net.ssl.HttpsURLConnection;

public class GoogleTranslate {
	private static final String TAG = GoogleTranslate.class.getCanonicalName();

	public String translate(String text, String sourceLanguage, String targetLanguage) {
		HttpsURLConnection urlConnection = null;
		InputStream inStream;
		String line;
		StringBuilder sb = new StringBuilder();

		String requestString = "";

		try {
			// Only the text is URL-encoded; the language codes are appended as given.
			requestString = "https://translate-api.example/test/translate?"
					+ "ocr_text=" + URLEncoder.encode(text, "UTF-8")
					+ "&ocr_lang=" + sourceLanguage
					+ "&trans_lang=" + targetLanguage;

			urlConnection = (HttpsURLConnection) new URL(requestString).openConnection();

			// read response as a stream
			// Warning: HttpUrlConnection returns an InputStream for "success" (code 200 to 299)
			// and ErrorStream for failure (code 400 to 599)
			inStream = (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) ?
					urlConnection.getInputStream() : urlConnection.getErrorStream();
			// No error body (null) reads as an empty one.
			if (inStream == null) {
				inStream = new ByteArrayInputStream(new byte[0]);
			}

			// read response into String
			BufferedReader reader = new BufferedReader(new InputStreamReader(inStream));
			while ((line = reader.readLine()) != null) {
				// Lines are joined without separators, which keeps the JSON valid because newlines
				// between tokens are only whitespace.
				sb.append(line);
			}
			reader.close();

			// bind string to JSON
			JsonElement jsonElement = new JsonParser().parse(sb.toString());
			if (jsonElement.isJsonObject()) {
				JsonObject jsonObject = jsonElement.getAsJsonObject();
				// continue only if there is no error
				if (jsonObject.get("error") == null) {
					JsonArray jsonTranslationsArray = jsonObject.get("data").getAsJsonObject().get("translations").getAsJsonArray();
					String jsonTranslatedText = jsonTranslationsArray.get(0).getAsJsonObject().get("translatedText").getAsString();

					Statistics.sendScanStatisticsRequest(LanteroApplication.getContext(), text, jsonTranslatedText, "", "");

					return jsonTranslatedText;
				}
			}

			// in case of error, log and report
			if (urlConnection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				Log.e(TAG, "Error from response: " + sb);
				Statistics.sendScanStatisticsRequest(LanteroApplication.getContext(), text, "", "GoogleTranslate: Error from response: " + sb, "");
			}

		} catch (IOException | JsonSyntaxException e) {
			Log.e(TAG, "Error: " + e.getMessage());
			Statistics.sendScanStatisticsRequest(LanteroApplication.getContext(), text, "", "GoogleTranslate: Error: " + e.getMessage(), "");
		}

		// Callers must treat null as a failed translation, whether from a rejected reply or a
		// caught I/O or JSON syntax error.
		return null;
	}
}
