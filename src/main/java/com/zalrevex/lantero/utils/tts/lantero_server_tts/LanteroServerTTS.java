/*
 * Speaks text through a server-side speech service as one shared instance: getLanguages loads the
 * supported language names in the background, and Speak checks that the player is idle and that
 * the text is short enough, shows an optional spinner and starts a SpeakTask.
 * onFinishedGenerateSpeak then loads the returned MP3 file into a MediaPlayer, which starts itself
 * once prepared. Completion, player error, file error and generation error each record a Status,
 * tell the listener when one is set, and post SPEAK_NEXT_TEXT_FROM_QUEUE to the queue handler. The
 * fields set by the latest Speak (context, listener, stop-dialog flag) are read by all later
 * callbacks. A non-null, idle mediaPlayer is what lets Speak proceed.
 */
package com.zalrevex.lantero.utils.tts.lantero_server_tts;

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
import com.zalrevex.lantero.R;
import com.zalrevex.lantero.LanteroApplication;
import com.zalrevex.lantero.utils.tts.SpeakQueueManagement;
import com.zalrevex.stat.Statistics;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class LanteroServerTTS implements GetLanguagesTask.GetLanguagesListener, SpeakTask.SpeakListener {
    /**
     * Runs on the thread pool, and the result arrives in onFinishedGetLanguages. Until a non-null
     * list arrives, LanguagesNames stays null and Speak only sets NoVoice.
     */
    public void getLanguages() {
        GetLanguagesTask task = new GetLanguagesTask(this);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * A null list leaves any earlier list in place. A non-null one replaces it with a new
     * ArrayList, so later changes to the caller's list do not reach Speak.
     */
    @Override
    public void onFinishedGetLanguages(List<String> LanguagesNames) {
        if (LanguagesNames != null) {
            this.LanguagesNames = new ArrayList<String>();
            this.LanguagesNames.addAll(LanguagesNames);
        }

    }

    /**
     * Only records NoVoice and sends statistics. No listener is told, the queue is not notified,
     * and LanguagesNames keeps whatever it held.
     */
    @Override
    public void onErrorGetLanguages() {
        mStatus = Status.NoVoice;
        Statistics.sendScanStatisticsRequest(mContext, m_textForAnalytics, "", "TTS: NoVoice", "");
    }

    /**
     * Resolves a language name against the currently loaded names. isSpeakLanguageSupported treats
     * an empty result as unsupported.
     */
    private String GetLanguage(String Language)
    {
        return LanguagesSupport.GetLanguagesCode(Language, LanguagesNames);
    }

    public boolean isSpeakLanguageSupported(String languageName) {
        String languageCode = GetLanguage(languageName);
        return !languageCode.equals("");
    }

    /**
     * Returns at once while a clip is playing or while no player exists, so a request made during
     * playback is dropped with no status change and no listener call. When activityContext is
     * non-null it must be an Activity, since it is cast for runOnUiThread and findViewById.
     */
    public void Speak(final Context activityContext, final LanteroServerTTSListener listener, final String text, String languageName, final boolean showStopDialog) {
        if (mediaPlayer == null || mediaPlayer.isPlaying())
            return;

        // These fields are overwritten on every accepted call and read later by the callbacks. The
        // most recent Speak therefore decides which listener and which screen an ending is
        // reported to.
        this.listener = listener;
        this.activityContext = activityContext;
        this.showStopDialog = showStopDialog;
        m_textForAnalytics = text;

        // Length is counted in chars by String.length, so 1000 passes and 1001 only shows an alert
        // with a single OK button. In that case no task runs, mStatus is untouched, and neither
        // the listener nor the queue is told.
        if (text.length() > MAX_TEXT_LENGTH_FOR_TTS) {
            if (activityContext != null) {
                ((Activity) activityContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        new AlertDialog.Builder(activityContext)
                                .setIcon(android.R.drawable.ic_dialog_alert)
                                .setTitle(R.string.ad_text_to_long_for_tts_title)
                                .setMessage(R.string.ad_text_to_long_for_tts_desc)
                                .setCancelable(false)
                                .setNegativeButton(R.string.ad_btn_ok, null)
                                .show();
                    }
                });
            }
        } else {
            // A null or empty list means no language list has been loaded yet. Then only NoVoice
            // is set, again without notifying the listener or the queue.
            if (LanguagesNames != null &&
                    LanguagesNames.size() > 0) {
                if (activityContext != null) {
                    ((Activity) activityContext).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The spinner is created on the UI thread. It is dismissed in
                            // onFinishedGenerateSpeak and only hidden in onErrorGenerateSpeak.
                            if (showStopDialog) {
                                mProgressDialog = new ProgressDialog(activityContext);
                                mProgressDialog.setMessage(activityContext.getString(R.string.generating));
                                mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                                mProgressDialog.setCancelable(false);
                                mProgressDialog.show();
                            }
                        }
                    });
                }
                // The task gets the singleton's mContext, which it uses to read the speed
                // preference, plus the current language list. Its result comes back through
                // onFinishedGenerateSpeak or onErrorGenerateSpeak on the main thread.
                SpeakTask task = new SpeakTask(mContext, this, text, languageName, LanguagesNames);
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                mStatus = Status.NoVoice;
            }
        }

    }

    @Override
    public void onFinishedGenerateSpeak(File file) {
        // Kept so that the completion and error listeners can delete the file once playback ends.
        mFile = file;
        if (activityContext!=null) {
            ((Activity) activityContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The stop and font buttons are looked up in the current activity only when a
                    // stop dialog was requested. Otherwise the fields are cleared, so the restore
                    // paths leave that activity's buttons alone.
                    if (showStopDialog) {
                        btnStopSpeakAll = ((Activity) activityContext).findViewById(R.id.btnStopSpeakAll);
                        btnIncreaseFont = ((Activity) activityContext).findViewById(R.id.btnIncreaseFont);
                        btnDecreaseFont = ((Activity) activityContext).findViewById(R.id.btnDecreaseFont);

                        if (btnStopSpeakAll != null && btnIncreaseFont != null && btnDecreaseFont != null) {
                            btnStopSpeakAll.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    stopSpeaking();
                                }
                            });
                            // While speaking, the font buttons are hidden unless the translate view
                            // is visible; it hides them itself, and the restore paths leave them as
                            // they are then.
                            if (!mApplication.TranslateViewVisible) {
                                btnIncreaseFont.setVisibility(View.INVISIBLE);
                                btnDecreaseFont.setVisibility(View.INVISIBLE);
                            }
                            // The stop button is shown only when all three buttons were found. Its
                            // click runs stopSpeaking, which restores the buttons itself.
                            btnStopSpeakAll.setVisibility(View.VISIBLE);
                        }
                    } else {
                        btnStopSpeakAll = null;
                        btnIncreaseFont = null;
                        btnDecreaseFont = null;
                    }
                    // Dismissed whether or not showStopDialog was set, then nulled so later paths
                    // do not touch it again.
                    if (mProgressDialog != null) {
                        mProgressDialog.hide();
                        mProgressDialog.dismiss();
                        mProgressDialog = null;
                    }
                }
            });
        }

        try {
            // Other music is paused before loading so it does not play over the speech.
            pauseDefaultPlayer();

            // If there is no player, one is set up here.
            if (mediaPlayer == null)
                setupNewMediaPlayer();
            // setDataSource needs an idle player, and every end path puts a new one in place for
            // this. prepare blocks until the file is loaded, after which the OnPreparedListener
            // set in setupNewMediaPlayer starts playback.
            mediaPlayer.setDataSource(mContext, Uri.fromFile(mFile));
            mediaPlayer.prepare();
        } catch (Exception e) {
            // A file that cannot be played ends as a player error does: stopSpeaking puts a fresh
            // player in place of the failed one and restores the buttons, the listener gets
            // ErrorInSpeak and the queue goes on. The spinner is dismissed by the UI runnable above.
            Log.e(TAG, String.valueOf(e.getMessage()));
            stopSpeaking();
            if (listener != null) {
                mStatus = Status.ErrorInSpeak;
                Statistics.sendScanStatisticsRequest(mContext, m_textForAnalytics, "", "TTS: ErrorInSpeak", "");
                listener.onFinishedSpeak(mStatus);
            }
            sendMessageToQueue();
        }
    }

    @Override
    public void onErrorGenerateSpeak() {
        // The player is left as it is, since nothing was loaded into it. The spinner is only
        // hidden, while the listener and the queue are told as on the other end paths.
        mStatus = Status.NoVoice;
        Statistics.sendScanStatisticsRequest(mContext, m_textForAnalytics, "", "TTS: NoVoice", "");
        if (mProgressDialog!=null) {
            mProgressDialog.hide();
        }

        if (listener != null) {
            listener.onFinishedSpeak(mStatus);
        }
        sendMessageToQueue();
    }

    /**
     * Stops and releases the current player and creates a fresh one so that Speak is accepted
     * again. It does not call the listener or post to the queue, and it does nothing when no
     * player exists.
     */
    public void stopSpeaking() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;

            setupNewMediaPlayer();
            // Buttons are restored on the UI thread and their fields cleared, so a later
            // completion or a repeated stop finds nothing left to restore.
            if (activityContext != null) {
                ((Activity) activityContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (btnStopSpeakAll != null && btnIncreaseFont != null && btnDecreaseFont != null) {
                            btnStopSpeakAll.setVisibility(View.INVISIBLE);
                            if(!mApplication.TranslateViewVisible) {
                                btnIncreaseFont.setVisibility(View.VISIBLE);
                                btnDecreaseFont.setVisibility(View.VISIBLE);
                            }
                            btnStopSpeakAll = null;
                            btnIncreaseFont = null;
                            btnDecreaseFont = null;
                        }
                    }
                });
            }
        }
    }
    // *************************************************** PRIVATE ***************************
    private void sendMessageToQueue() {
        Message m = Message.obtain();
        // The queue is notified after every speech that ends, whether it ends on completion or
        // on error.
        m.what = SpeakQueueManagement.SPEAK_NEXT_TEXT_FROM_QUEUE;
        SpeakQueueManagement.QueueManagementHandler.sendMessage(m);
    }

    /**
     * Creates the idle player that Speak requires and wires its listeners. Every end path calls
     * this again after releasing the old player, so mediaPlayer is null only between that release
     * and this call.
     */
    private void setupNewMediaPlayer() {
        mediaPlayer = new MediaPlayer();

        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (activityContext != null) {
                    ((Activity) activityContext).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (btnStopSpeakAll != null && btnIncreaseFont != null && btnDecreaseFont != null) {
                                btnStopSpeakAll.setVisibility(View.INVISIBLE);
                                if(!mApplication.TranslateViewVisible) {
                                    btnIncreaseFont.setVisibility(View.VISIBLE);
                                    btnDecreaseFont.setVisibility(View.VISIBLE);
                                }
                                btnStopSpeakAll = null;
                                btnIncreaseFont = null;
                                btnDecreaseFont = null;
                            }
                        }
                    });
                }
                // A Speak made from inside onFinishedSpeak below returns early, because
                // mediaPlayer is null until setupNewMediaPlayer runs. Only after the fresh player
                // exists is the queue told, so a queued Speak is accepted.
                mp.release();
                mediaPlayer = null;
                if (mFile != null) {
                    mFile.delete();
                    mFile = null;
                }
                mStatus = Status.OK;
                Statistics.sendScanStatisticsRequest(mContext, m_textForAnalytics, "", "TTS: OK", "");
                if (listener != null) {
                    listener.onFinishedSpeak(mStatus);
                }
                setupNewMediaPlayer();
                sendMessageToQueue();
            }
        });

        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Called after prepare, so playback begins as soon as the file is loaded.
                mp.start();
            }
        });

        // Status and statistics are sent only when a listener is set. Because true is returned,
        // MediaPlayer does not also call the OnCompletionListener (which reports OK) for this error.
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                if (activityContext != null) {
                    ((Activity) activityContext).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (btnStopSpeakAll != null) {
                                btnStopSpeakAll.setVisibility(View.INVISIBLE);
                                if(!mApplication.TranslateViewVisible) {
                                    btnIncreaseFont.setVisibility(View.VISIBLE);
                                    btnDecreaseFont.setVisibility(View.VISIBLE);
                                }
                                btnStopSpeakAll = null;
                                btnIncreaseFont = null;
                                btnDecreaseFont = null;
                            }
                        }
                    });
                }
                if (listener != null) {
                    mStatus = Status.ErrorInSpeak;
                    Statistics.sendScanStatisticsRequest(mContext, m_textForAnalytics, "", "TTS: ErrorInSpeak", "");
                    listener.onFinishedSpeak(mStatus);
                }
                // As on completion, the player is released, its file deleted and a fresh player
                // created before the queue is notified, so a queued Speak is accepted.
                mp.release();
                mediaPlayer = null;
                if (mFile != null) {
                    mFile.delete();
                    mFile = null;
                }
                setupNewMediaPlayer();
                sendMessageToQueue();
                return true;
            }
        });
    }

    /**
     * Sends the music service a pause command only when AudioManager reports music playing.
     * sendBroadcast returns at once, and nothing waits for the command to take effect.
     */
    private void pauseDefaultPlayer() {
        AudioManager mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);

        if (mAudioManager.isMusicActive()) {
            Intent intent = new Intent("com.android.music.musicservicecommand");
            intent.putExtra("command", "pause");
            mContext.sendBroadcast(intent);
        }
    }
    // *************************************************** SINGLETON ***************************
    private static final String TAG = LanteroServerTTS.class.getName();
    private static final int MAX_TEXT_LENGTH_FOR_TTS = 1000;

    /**
     * The last context passed to Speak. It is cast to Activity in every runOnUiThread call.
     */
    private Context activityContext;
    /**
     * Set only while a stop dialog is shown for the current speech. The restore paths null them so
     * that the buttons are restored only once.
     */
    private FloatingActionButton btnStopSpeakAll = null;
    private FloatingActionButton btnIncreaseFont = null;
    private FloatingActionButton btnDecreaseFont = null;
    private LanteroServerTTSListener listener;
    private boolean showStopDialog = false;

    public enum Status {
        OK, NoVoice, ErrorInSpeak;
    }
    /**
     * Public and overwritten by each outcome. The busy and text-too-long paths of Speak leave it
     * unchanged, so it reflects the last reported outcome.
     */
    public Status mStatus = Status.OK;
    private ProgressDialog mProgressDialog = null;
    private File mFile;
    private String m_textForAnalytics;

    public interface LanteroServerTTSListener {
        void onFinishedSpeak(Status status);
    }

    /**
     * Created lazily. The first context passed to getInstance is kept for as long as the instance
     * lives, and contexts passed later are ignored.
     */
    private static LanteroServerTTS mInstance;
    private Context mContext;
    private LanteroApplication mApplication;

    private MediaPlayer mediaPlayer;

    private LanteroServerTTS(Context context) {
        mContext = context;
        // Supplies TranslateViewVisible, which decides whether the font buttons are hidden and
        // restored.
        mApplication = (LanteroApplication)LanteroApplication.getContext();

        // Gives the first Speak a non-null, idle player to pass its check.
        setupNewMediaPlayer();
    }

    public static LanteroServerTTS getInstance(Context context) {
        if (mInstance == null)
            mInstance = new LanteroServerTTS(context);

        return mInstance;
    }

    /**
     * Null until the first non-null result from getLanguages. Speak checks its size and passes the
     * same list to SpeakTask.
     */
    private List<String> LanguagesNames;

}
