package tts;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Base64;
import android.util.Base64InputStream;
import android.util.Log;

import app.ocr2.StorageFolders;

import settings2.Settings;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Date;
import java.util.List;

/**
 * Retrieves speech audio from the text to speech service and stores it to a file. Base64 encoding used on http response.
 */
public class SpeechDownloader extends AsyncTask<Void, Void, Void> {
    private final String TAG = SpeechDownloader.class.getName();

    public interface SpeechCallback {
        void onAudioReady(File filePath);
        void onSpeechFailed();
    }

    private Context context;
    private SpeechCallback callback;
    private String text;
    private String language;
    private String speed;
    private String token;
    private String voice;
    private File outputFile;
    private boolean failed = false;

    public SpeechDownloader(Context context, SpeechCallback callback, String text, String language, List languages) {
        super();

        this.context = context;
        this.callback = callback;
        this.token = "12345";
        this.voice = "male";
        // The speed setting is rounded to a whole number for the query, e.g. 1.5 becomes "2".
        this.speed = Integer.toString(Math.round(Settings.getInstance(context).getTtsSpeed()));
        this.text = text;
        // Resolved once, against the list given at construction. An empty result makes download()
        // fail without a request.
        this.language = pickLanguage(language, languages);

    }

    private String pickLanguage(String language, List languages){
        return LanguageMatcher.resolveLanguage(language, languages);
    }

    /**
     * Decodes the stream using android base64 decoding and writes it to the output file.
     * Returns true if the file was written.
     */
    private boolean writeStream(InputStream stream, File outputFile) {
        // Starts true and turns false on any IO failure, including failure while closing the file.
        boolean stored = true;

        OutputStream output = null;
        try {
            output = new BufferedOutputStream(new FileOutputStream(outputFile));

            // Size of the buffer used for reading the decoded stream
            final int reservedOutputSize = 2048;
            // The response body is base64 text and is decoded while streaming into the file, 2048
            // bytes at a time.
            InputStream base64ByteStream = new Base64InputStream(stream, Base64.DEFAULT);
            byte[] mp3Data = new byte[reservedOutputSize];

            try {
                int readCount = 0;
                while ((readCount = base64ByteStream.read(mp3Data)) > 0) {
                    output.write(mp3Data, 0, readCount);  //write to file
                }
            } finally {
                // Closing the decoder also closes the response stream it wraps.
                base64ByteStream.close();
            }
        }
        catch (FileNotFoundException ex) {
            ex.printStackTrace();
            stored = false;
            // The file could not be opened, so the response stream was never wrapped and closed.
            try {
                stream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        catch (IOException ex) {
            ex.printStackTrace();
            stored = false;
        }
        finally {
            try {
                if (output != null) {
                    output.close();
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                stored = false;
            } catch (IOException e) {
                e.printStackTrace();
                stored = false;
            }
        }

        return stored;
    }

    /**
     * Calls the TTS service and waits for a response. On success the mp3 is written to a file.
     */
    protected Void download(Void... params) {
        failed = false;

        try{
            if (!language.isEmpty()) {
                // Only the text is URL-encoded as UTF-8. The other parameters are inserted as they
                // are.
                String encodedText = URLEncoder.encode(text, "UTF-8");
                String urlStr = String.format("https://tts.example/v3/synthesizeV3?token=%s&voice=%s&language=%s&speed=%s&text=%s", token, voice, language, speed, encodedText);
                URL url = new URL(urlStr);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod("GET");
                conn.setRequestProperty("Accept", "audio/mpeg");
                // Timeouts are in milliseconds: 10 s to connect, 15 s to read.
                conn.setConnectTimeout(10000);
                conn.setReadTimeout(15000);

                InputStream in = null;

                if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    // HTTP REQUEST OK
                    in = conn.getInputStream();
                    File outputDir = StorageFolders.getOutputDir();
                    // The file is named after the current time in milliseconds, e.g.
                    // "<millis>.mp3", inside the output folder.
                    outputFile = new File(outputDir.getAbsolutePath() + File.separator + Long.toString(new Date().getTime()) + ".mp3");
                    if (writeStream(in, outputFile))
                        failed = false;
                    else
                        failed = true;
                } else {
                    // On a non-200 reply, the error body is closed unread and the download counts
                    // as failed.
                    conn.getErrorStream().close();
                    failed = true;
                }
            } else {
                failed = true;
            }
        } catch (Exception ex) {
            Log.e(TAG, String.valueOf(ex.getMessage()));
            failed = true;
        }

        return null;
    }

    /**
     * Deliver result to callback. Failed is set when failing to retrieve audio stream or to write it to file.
     */
    protected void deliverResult(Void result) {
        super.onPostExecute(result);

        // Runs on the UI thread. Only one of the two callbacks is called per download.
        if (failed) {
            if (callback != null) {
                callback.onSpeechFailed();
            }
        } else {
            if (callback != null) {
                callback.onAudioReady(outputFile);
            }
        }
    }

    @Override
    protected Void doInBackground(Void... voids) {
        return download(voids);
    }

    @Override
    protected void onPostExecute(Void deliveredVoid) {
        deliverResult(deliveredVoid);
    }
}
