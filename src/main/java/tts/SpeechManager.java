package tts;

import com.zalrevex.stat.Statistics;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.zalrevex.lantero.LanteroApplication;
import com.zalrevex.lantero.air.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import com.zalrevex.lantero.utils.tts.SpeakQueueManagement;

/**
 * Uses SpeechDownloader to generate speech asynchronously and then plays the sound.
 * If set, shows a progress dialog and registers to be able to stop player.
 */

public class SpeechManager implements LanguageFetcher.LanguageCallback, SpeechDownloader.SpeechCallback {
    /**
     * If the speech was correctly generated or not. If not, there was some error.
     */
    public enum SpeechStatus {
        OK,
        NoVoice,
        ErrorInSpeak
    }
    /**
     * Interface for communication with user.
     */
    public interface SpeechListener {
        /**
         * Receives OK after playback completes, NoVoice when audio could not be generated, and
         * ErrorInSpeak when the audio could not be played.
         */
        void onSpeechStatus(SpeechManager.SpeechStatus status);
        void onSpeechError();
    }

    /**
     * Static instance for single instance.
     */
    static private SpeechManager instance;
    /**
     * Callback to report back after speak is finished.
     */
    private SpeechListener listener;

    /**
     * Java file handle to temp file
     */
    private File audioFile;
    /**
     * Language voices available from the speech service.
     */
    private List languages;
    /**
     * Reference to application context
     */
    private Context appContext;
    /**
     * Reference to the activity that called speechmanager
     */
    private Context activity = null;
    /**
     * The package level application object.
     */
    private LanteroApplication application;
    /**
     * Button stop speaking
     */
    private FloatingActionButton stopButton = null;
    /**
     * Button increase font
     */
    private FloatingActionButton increaseButton = null;
    /**
     * Button decrease font
     */
    private FloatingActionButton decreaseButton = null;
    /**
     * Dialog showing progress while waiting for speak results
     */
    private ProgressDialog progressDialog = null;
    /**
     * Android audio player.
     */
    private MediaPlayer player;
    /**
     * Text for analytics
     */
    private String text;
    /**
     * The speech status set by the player, can be read by the activity.
     */
    public SpeechStatus status = SpeechStatus.OK;
    /**
     * Whether or not to show the progress dialog and the stop button.
     */
    private boolean showProgress = false;

    private static final String TAG = "SpeechManager";


    /**
     * Prevent external construction.
     */
    private SpeechManager(Context context) {
        appContext = context;
        application = (LanteroApplication)LanteroApplication.getContext();
        initPlayer();
    }

    /**
     * Only the context passed on the first call is kept. Later arguments are ignored.
     */
    static public SpeechManager getInstance(Context context) {
        if (instance == null)
            instance = new SpeechManager(context);
        return instance;
    }

    /**
     * Attempts to pause music player on device
     */
    private void pauseMusicPlayback() {
        AudioManager am = (AudioManager) appContext.getSystemService(Context.AUDIO_SERVICE);
        if(am.isMusicActive())
        {
            // Sent only while music is active. This is a broadcast request to pause, and nothing
            // here waits for it.
            Intent i = new Intent("com.android.music.musicservicecommand");
            i.putExtra("command", "pause");
            appContext.sendBroadcast(i);
        }
    }

    /**
     * Sends events to update user interface
     */
    private void sendUiMessage() {
        // Sent after every completion, player error or failed download so the UI tied to
        // SpeakQueueManagement.QueueManagementHandler can refresh.
        Message msg = Message.obtain();
        msg.what = SpeakQueueManagement.SPEAK_NEXT_TEXT_FROM_QUEUE;
        SpeakQueueManagement.QueueManagementHandler.sendMessage(msg);
    }

    /**
     * Inits the player instance, and handles all events.
     */
    private void initPlayer() {
        // Release any previous player before creating a new one.
        if (player != null) {
            // Release failures are logged and ignored so a new player is still created.
            try {
                player.release();
            } catch (Exception e) {
                Log.e(TAG, "Error releasing old player: " + e.getMessage());
            }
        }


            player = new MediaPlayer();

            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    // Button changes are posted to the calling activity's UI thread. The stop
                    // button is hidden, and the font buttons return unless application.TranslateViewVisible
                    // is set. All three references are cleared so the next speak looks them up
                    // again.
                    if (activity != null) {
                        ((Activity) activity).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (stopButton != null && increaseButton != null && decreaseButton != null) {
                                    stopButton.setVisibility(View.INVISIBLE);

                                    if (!application.TranslateViewVisible) {
                                        increaseButton.setVisibility(View.VISIBLE);
                                        decreaseButton.setVisibility(View.VISIBLE);
                                    }

                                    stopButton = null;
                                    increaseButton = null;
                                    decreaseButton = null;
                                }
                            }
                        });
                    }

                    mediaPlayer.release();
                    player = null;

                    // The temporary mp3 is deleted once it has been played.
                    if (audioFile != null) {
                        audioFile.delete();
                        audioFile = null;
                    }

                    status = SpeechStatus.OK;
                    Statistics.sendScanStatisticsRequest(appContext, text, "", "TTS: OK", "");

                    if (listener != null)
                        listener.onSpeechStatus(status);

                    // A fresh player must exist afterwards, because speak() only proceeds when
                    // player is non-null.
                    initPlayer();

                    sendUiMessage();
                }
            });

            player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer player, int what, int extra) {
                    Log.e(SpeechManager.getTag(), "MediaPlayer Error: " + what + ", " + extra);

                    stop();

                    if (listener != null)
                        listener.onSpeechError();

                    return true;
                }
            });

            // Playback starts as soon as preparation finishes.
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer player) {
                    player.start();
                }
            });

            player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {

                    if (activity != null) {
                        ((Activity) activity).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (stopButton != null) {
                                    stopButton.setVisibility(View.INVISIBLE);

                                    if (!application.TranslateViewVisible) {
                                        increaseButton.setVisibility(View.VISIBLE);
                                        decreaseButton.setVisibility(View.VISIBLE);
                                    }

                                    stopButton = null;
                                    increaseButton = null;
                                    decreaseButton = null;
                                }
                            }
                        });
                    }

                    if (listener != null) {
                        status = SpeechStatus.ErrorInSpeak;
                        Statistics.sendScanStatisticsRequest(appContext, text, "", "TTS: ErrorInSpeak", "");
                        listener.onSpeechStatus(status);
                    }

                    // Returning true keeps MediaPlayer from going on to the completion listener, which
                    // would report OK. As that listener does, the player is released, the temp file
                    // deleted and a new player built.
                    mediaPlayer.release();
                    player = null;

                    if (audioFile != null) {
                        audioFile.delete();
                        audioFile = null;
                    }

                    initPlayer();

                    sendUiMessage();

                    return true;
                }
            });
    }

    static String getTag() {
        return TAG;
    }

    /**
     * Finds language whose name contains the OCR language tag.
     */
    private String findLanguage(String languageName){
        return LanguageMatcher.resolveLanguage(languageName, languages);
    }

    /**
     * Fetches valid languages from the speech server.
     */
    public void fetchLanguages() {
        new LanguageFetcher(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Returns true if there is a TTS voice available for the given language.
     */
    public boolean hasVoice(String languageName) {
        // Returns false until the language list has been fetched and contains a match.
        String language = findLanguage(languageName);

        return !language.equals("");
    }

    /**
     * Stops the music player if it is running.
     */
    public void stop(){
        // Exceptions are only logged, so stop() never throws to callers such as speak().
        try{
            if (player != null) {
                if (player.isPlaying()) {
                    player.stop();
                }
                // The player is reset and released, then rebuilt, so speak() finds a ready, idle
                // player.
                player.reset();
                player.release();
                player = null;

                // re-init player after release
                initPlayer();

                if (activity != null) {
                    ((Activity) activity).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (stopButton != null && increaseButton != null && decreaseButton != null) {
                                stopButton.setVisibility(View.INVISIBLE);

                                if (!application.TranslateViewVisible) {
                                    increaseButton.setVisibility(View.VISIBLE);
                                    decreaseButton.setVisibility(View.VISIBLE);
                                }

                                stopButton = null;
                                increaseButton = null;
                                decreaseButton = null;
                            }
                        }
                    });
                }
            }
        } catch (Exception ex){
            Log.e(TAG, "Error in stopSpeaking: " + ex.getMessage());
        }
    }

    /**
     * Called when the fetch languages service returns error
     */
    @Override
    public void onFetchError() {
        // Only records the status. No listener is notified here.
        status = SpeechStatus.NoVoice;
        Statistics.sendScanStatisticsRequest(appContext, text, "", "TTS: NoVoice", "");
    }

    /**
     * Called when download speech worker returns. Now we can set up the player, and add the stop button.
     */
    @Override
    public void onAudioReady(File audioFile) {
        this.audioFile = audioFile;

        if (activity != null) {
            ((Activity) activity).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The buttons are looked up only when progress was requested. Unless all three
                    // are found, none of them is changed.
                    if (showProgress) {
                        stopButton = ((Activity) activity).findViewById(R.id.btnStopSpeakAll);
                        increaseButton = ((Activity) activity).findViewById(R.id.btnIncreaseFont);
                        decreaseButton = ((Activity) activity).findViewById(R.id.btnDecreaseFont);

                        if (stopButton != null && increaseButton != null && decreaseButton != null) {
                            // setup actions...
                            stopButton.setOnClickListener(new View.OnClickListener() {
                                public void onClick(View view) {
                                    stop();
                                }
                            });

                            // The font buttons are hidden while speaking unless
                            // application.TranslateViewVisible is set (the translate view hides them
                            // itself). Completion and stop() make them visible again under the same
                            // condition.
                            if (!application.TranslateViewVisible) {
                                increaseButton.setVisibility(View.INVISIBLE);
                                decreaseButton.setVisibility(View.INVISIBLE);
                            }

                            stopButton.setVisibility(View.VISIBLE);
                        }

                    } else {
                        // null if no progress bar is shown
                        stopButton = null;
                        increaseButton = null;
                        decreaseButton = null;
                    }

                    // The dialog is dismissed and dropped once audio is ready, whether or not
                    // buttons were found.
                    if (progressDialog != null) {
                        progressDialog.hide();
                        progressDialog.dismiss();
                        progressDialog = null;
                    }
                }
            });
        }


        try {
            pauseMusicPlayback();

            // If there is no player, one is built before the data source is set.
            if (player == null)
                initPlayer();

            player.setDataSource(appContext, Uri.fromFile(this.audioFile));
            // Blocks until the file is ready, and the prepared listener then starts playback.
            player.prepare();
        } catch (Exception e) {
            // A file that cannot be played ends as a player error does: stop() builds a fresh
            // player and restores the buttons, the listener gets ErrorInSpeak and the queue goes on.
            Log.e(TAG, String.valueOf(e.getMessage()));
            stop();
            if (listener != null) {
                status = SpeechStatus.ErrorInSpeak;
                Statistics.sendScanStatisticsRequest(appContext, text, "", "TTS: ErrorInSpeak", "");
                listener.onSpeechStatus(status);
            }
            sendUiMessage();
        }
    }

    /**
     * Called when SpeechDownloader was not able to generate audio.
     * Notifies the listener that there was an error generating audio.
     */
    @Override
    public void onSpeechFailed() {
        status = SpeechStatus.NoVoice;

        Statistics.sendScanStatisticsRequest(appContext, text, "", "TTS: NoVoice", "");

        if (progressDialog != null)
            progressDialog.hide();

        if (listener != null)
            listener.onSpeechStatus(status);

        sendUiMessage();
    }

    /**
     * Called when languages fetched; store languages in local list
     */
    @Override
    public void onLanguagesLoaded(List list) {
        // A null list keeps the previous languages. Otherwise a fresh copy replaces them.
        if (list != null) {
            languages = new ArrayList();
            languages.addAll(list);
        }
    }

    /**
     * The public speak method. If languages are set, start worker to fetch mp3 from server.
     * When mp3 is stored in temp file, initPlayer and show stop button in onAudioReady.
     * @param callerActivity  The activity that called speech.
     * @param speechListener  The callback interface for notifying results.
     * @param text  The text to speak.
     * @param language The language for pick voice.
     * @param showProgress Whether or not to show progress dialog
     */
    public void speak(final Context callerActivity, SpeechListener speechListener, final String text, String language, final boolean showProgress) {
        // Any current speech is stopped first. stop() also re-creates the player that the check
        // below needs.
        stop();

        if (player != null && !player.isPlaying()) {
            this.listener = speechListener;
            this.activity = callerActivity;
            this.showProgress = showProgress;
            this.text = text;

            final SpeechManager self = this;

            // Text longer than 1000 characters only shows an alert. Nothing is downloaded, and
            // neither the status nor the listener is touched.
            if (text.length() > 1000) {
                if (this.activity != null) {
                    ((Activity) this.activity).runOnUiThread(new Runnable() {
                        public void run() {
                            new AlertDialog.Builder(callerActivity).
                                    setIcon(android.R.drawable.ic_dialog_alert).
                                    setTitle(R.string.ad_text_to_long_for_tts_title).
                                    setMessage(R.string.ad_text_to_long_for_tts_desc).
                                    setCancelable(false).
                                    setNegativeButton(R.string.ad_btn_ok, null)
                                    .show();
                        }
                    });
                }
            } else if (languages != null && languages.size() > 0) {
                if (this.activity != null) {
                    ((Activity) this.activity).runOnUiThread(new Runnable() {
                        public void run() {
                            if (showProgress) {
                                progressDialog = new ProgressDialog(callerActivity);
                                progressDialog.setMessage(callerActivity.getString(R.string.generating));
                                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                                progressDialog.setCancelable(true);
                                progressDialog.show();
                            }
                        }
                    });
                }

                // The raw language name is passed on, and the downloader resolves it against the
                // same list.
                new SpeechDownloader(appContext, self, text, language, languages).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                // Reached when languages have not been fetched yet or the list is empty. The
                // listener is not notified.
                status = SpeechStatus.NoVoice;
            }
        }
    }

}
