/*
 * Generates speech audio for one text on a background thread. The constructor fixes the request
 * parameters, including a speed rounded from preferences and a language code resolved from the
 * given names. doInBackground fetches the audio as a Base64 body over HTTP GET and decodes it into
 * a time-named MP3 temporary file. onPostExecute then hands either the file or an error to the
 * listener on the main thread, with mErrorInProcessing carrying the outcome from the worker
 * across.
 */
package com.zalrevex.lantero.utils.tts.lantero_server_tts;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Base64;
import android.util.Base64InputStream;
import android.util.Log;

import com.miderex.lantero.settings.Prefs;
import com.zalrevex.lantero.utils.StorageUtils;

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

public class SpeakTask extends AsyncTask<Void, Void, Void> {
    final private String TAG = SpeakTask.class.getName();

    private Context mContext;
    private String Token,Text,Voice,LanguageCode,Speed;

    private boolean mErrorInProcessing = false;
    private File mFile;

    private static final String urlGetsynthesize = "https://tts2.speechservice.example/v3/synthesizeV3?token=%s&voice=%s&language=%s&speed=%s&text=%s";

    /**
     * The language is resolved here, on the calling thread, against the list as it is at
     * construction. An empty code makes doInBackground fail without any network call.
     */
    public SpeakTask(Context context, SpeakListener listener, String text,String language,List<String> LanguagesNames) {
        mContext = context;
        this.listener = listener;

        Token = "12345";
        Voice = "male";
        // Rounded to a whole number: a preference of 1.5 becomes 2 and 1.4 becomes 1.
        Speed = String.valueOf(Math.round(Prefs.getPrefs(mContext).getTTS_Speed()));
        Text=text;
        LanguageCode=GetLanguage(language,LanguagesNames);
    }

    private String GetLanguage(String Language,List<String> LanguagesNames)
    {
        return LanguagesSupport.GetLanguagesCode(Language, LanguagesNames);
    }

    public interface SpeakListener {
        void onFinishedGenerateSpeak(File file);
        void onErrorGenerateSpeak();
    }

    private SpeakTask.SpeakListener listener;


    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        // Runs on the main thread, so the listener's UI and player work happens there.
        if (mErrorInProcessing) {
            if (listener != null) {
                listener.onErrorGenerateSpeak();
            }
        } else {
            if (listener != null) {
                listener.onFinishedGenerateSpeak(mFile);
            }
        }
    }

    @Override
    protected Void doInBackground(Void... params) {
        HttpURLConnection c;
        mErrorInProcessing = false;

        try {
            if(LanguageCode.isEmpty())
            {
                mErrorInProcessing = true;
            }
            else {
                // Only the text is URL-encoded (a space becomes +). Token, voice, language code
                // and speed are inserted as they are.
                String query = String.format(urlGetsynthesize, Token,Voice,LanguageCode,Speed, URLEncoder.encode(Text, "UTF-8"));

                URL url = new URL(query);
                c = (HttpURLConnection) url.openConnection();
                c.setRequestMethod("GET");
                c.setRequestProperty("Accept", "audio/mpeg");
                // Any status other than 200 counts as failure. The error stream is closed and no
                // file is created.
                if (c.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    // %%%%%%%%%%%%%  Base64-encoded response body %%%%%%%%%%%%%%
                    InputStream is = c.getInputStream();

                    // %%%%%%%%%%%%%  create temporary file %%%%%%%%%%%%%%
                    File filePath = StorageUtils.getPathForTemporaryFiles();
                    // The name is the epoch time in milliseconds plus .mp3, placed in the
                    // directory returned by StorageUtils.
                    mFile = new File(filePath.getAbsolutePath() + File.separator + Long.toString(new Date().getTime()) + ".mp3");


                    // %%%%%%%%%%%%%  decode Base64 input stream into the file %%%%%%%%%%%%%%
                    if (fromBase64InputStreamToFile(is, mFile)) {
                        mErrorInProcessing = false;
                    } else {
                        mErrorInProcessing = true;
                    }
                } else {

                    c.getErrorStream().close();
                    mErrorInProcessing = true;
                }
            }
        } catch (Exception e) {
            // Any exception, such as a bad URL or a failed connection, is turned into an error
            // result instead of propagating out of the task.
            Log.e(TAG, String.valueOf(e.getMessage()));
            mErrorInProcessing = true;
        }
        return null;
    }

    /**
     * Streams the body through a Base64 decoder in 2048-byte chunks. Returns true only when the
     * stream was read to its end and both streams closed without an IOException.
     */
    private boolean fromBase64InputStreamToFile(InputStream is_fromBase64, File fileDestination) {

        OutputStream outputStream;
        try {
            outputStream = new BufferedOutputStream(new FileOutputStream(fileDestination));
            try {
                // Closing this stream in the finally block also closes the connection stream.
                InputStream b64is = new Base64InputStream(is_fromBase64, Base64.DEFAULT);
                byte[] buffer = new byte[2048];
                try {
                    int n;
                    while ((n = b64is.read(buffer)) > 0) {
                        outputStream.write(buffer,0,n);
                    }
                } finally {
                    b64is.close(); // close the underlying stream and free resources
                }
            } finally {
                outputStream.close();
            }

            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // The file could not be opened, so the connection stream was never wrapped and closed.
            try {
                is_fromBase64.close();
            } catch (IOException e2) {
                e2.printStackTrace();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Copies raw bytes without decoding, 1024 at a time. Returns false after any exception, and
     * the finally block closes both streams on every path.
     */
    private boolean copyInputStreamToFile(InputStream inputStream, File fileDestination) {
        int read;
        byte[] bytes = new byte[1024];
        OutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(fileDestination);

            while ((read = inputStream.read(bytes)) > 0) {
                outputStream.write(bytes, 0, read);
            }
            outputStream.close();
            inputStream.close();

            return true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (outputStream != null)
                    outputStream.close();
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

}
