package com.zalrevex.lantero.utils.tts;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.util.Log;

import com.zalrevex.lantero.LanteroApplication;
import com.zalrevex.lantero.utils.HttpDownloadUtility;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Date;

/**
 * Downloads one MP3 per text part into the application's working folder, and only then prepares
 * the parts and plays them one after another. onFinished fires after every part has completed. onError is reported from
 * onPostExecute when any step failed.
 */
public class SpeakTaskGoogle extends AsyncTask<Void, Void, Void> {
	private static final String TAG = SpeakTaskGoogle.class.getCanonicalName();

	private boolean mError;

	public interface SpeakTaskGoogleListener {
		void onFinished();

		void onError();
	}

	private final String[] text;
	private final int length;
	private Context mContext;
	private final MediaPlayer[] mediaPlayer;
	private String languageCode;
	private final SpeakTaskGoogleListener listener;
	private static final String URL = "https://translate.google.com/translate_tts?ie=UTF-8&q=%s&tl=%s&client=t&total=1&idx=0&textlen=%d&prev=input";
	private int index = 0;
	private int playIndex;
	private boolean stop = false;

	public SpeakTaskGoogle(Context context, String[] text, String languageCode, SpeakTaskGoogleListener listener) {
		super();
		mContext = context;
		this.text = text;
		length = text.length;
		this.languageCode = languageCode;
		mediaPlayer = new MediaPlayer[length];
		this.listener = listener;

		mError = false;
	}

	@Override
	protected void onPostExecute(Void aVoid) {
		super.onPostExecute(aVoid);
		if (mError && (listener != null)) {
			listener.onError();
		}
	}

	@Override
	protected Void doInBackground(Void... voids) {
		String[] url = new String[length];
		Date date = new Date();
		// The millisecond timestamp prefixes every file of this run, for example ms_0, ms_1, so
		// parts of different runs do not share names.
		long ms = date.getTime();
		String path = ((LanteroApplication) mContext.getApplicationContext()).workingFolder.getAbsolutePath();
		String str1;
		try {
			playIndex = 0;
			while (playIndex < length && !stop) {
				str1 = text[playIndex];
				url[playIndex] = URLEncoder.encode(str1, "utf-8");
				// textlen gets the length of the unencoded part, while q gets the URL-encoded
				// form.
				str1 = String.format(URL, url[playIndex], languageCode, str1.length());
				try {
					// Any download that is not OK ends the whole task, and none of the parts are
					// played.
					if (HttpDownloadUtility.downloadFile(str1, path, Long.toString(ms) + "_" + playIndex) != HttpDownloadUtility.DownloadStatus.OK) {
						stop();
						Log.e(TAG, "No file was saved from google.");
						mError = true;
						return null;
					}
				} catch (IOException e) {
					stop();
					Log.e(TAG, e.getMessage());
					mError = true;
					return null;
				}

				try {
					mediaPlayer[playIndex] = new MediaPlayer();
					// Reads back the file saved above, expecting the .mp3 suffix on the name given
					// to downloadFile.
					str1 = path + File.separator + Long.toString(ms) + "_" + playIndex + ".mp3";
					mediaPlayer[playIndex].setDataSource(str1);
					if (mediaPlayer[playIndex] != null) {
						mediaPlayer[playIndex].setOnCompletionListener(
								new MediaPlayer.OnCompletionListener() {
									@Override
									public void onCompletion(MediaPlayer mp) {
										Log.d(TAG, "GOOGLE TTS SUCCESS");
										Log.d(TAG, "onCompletion (mediaPlayer) " + index);
										mp.release();
										// index counts completed parts. Each completion starts
										// the next part; onFinished fires once, when it reaches
										// length.
										index++;
										if (index < length && !stop) {
											mediaPlayer[index].start();
										}
										if (index == length && listener != null) {
											listener.onFinished();
										}
									}
								}
						);
					}
				} catch (IOException e) {
					stop();
					Log.e(TAG, e.getMessage());
					mError = true;
					return null;
				}
				++playIndex;
			}
			playIndex = 0;
			// Playback starts only after every part has been downloaded, given a data source and
			// prepared. Only the first part starts here; the parts play one after another.
			while (playIndex < length && !stop) {
				mediaPlayer[playIndex].prepare();
				++playIndex;
			}
			if (length > 0 && !stop) {
				mediaPlayer[0].start();
			}
			return null;
		} catch (UnsupportedEncodingException e) {
			Log.d(TAG, e.getMessage());
			stop();
			mError = true;
			return null;
		} catch (IOException e) {
			Log.d(TAG, e.getMessage());
			stop();
			mError = true;
			return null;
		}
	}

	/**
	 * The flag ends both loops in doInBackground. Players before index were already released in
	 * onCompletion.
	 */
	public void stop() {
		stop = true;
		for (int i = length-1; i > index; --i) {
			if (mediaPlayer[i] != null) {
				mediaPlayer[i].release();
			}
		}
		// index reaches length once every part has finished playing
		if (index < length && mediaPlayer[index] != null) {
			mediaPlayer[index].stop();
			mediaPlayer[index].release();
		}
	}
}
