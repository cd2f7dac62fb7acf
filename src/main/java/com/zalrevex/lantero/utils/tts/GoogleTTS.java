/*
 * Speaks text by downloading it as audio from a translation TTS endpoint and playing the
 * downloaded file with MediaPlayer, behind one lazily created instance. speakText builds the
 * request URL from the encoded text and the language code, and the asynchronous response handler
 * either plays the file or reports failure. The player, dialog and listener are static, so all
 * callers share them. On completion, playback dismisses the dialog, releases the player and
 * reports success. onFinished and onError come from the speak task and delete the working folder's
 * files before notifying the listener.
 */
package com.zalrevex.lantero.utils.tts;

import android.app.AlertDialog;
import android.content.Context;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.Uri;
import android.util.Log;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.FileAsyncHttpResponseHandler;
import com.miderex.lantero.settings.Prefs;
import com.zalrevex.lantero.LanteroApplication;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class GoogleTTS implements SpeakTaskGoogle.SpeakTaskGoogleListener
{
	/** Tag used for log messages. */
	private static final String TAG = GoogleTTS.class.getName();

	/**
	 * The first %s takes the URL-encoded text and the second the language. For example, "hi there"
	 * in "en" gives q=hi+there&tl=en.
	 */
	private static final String URL = "http://translate.google.com/translate_tts?ie=UTF-8&q=%s&tl=%s&client=IRISPen";
	public static final int CHUNK_SIZE = 100;
	private static final int MAX_TEXT_LENGTH = 100;

	private static GoogleTTS mInstance;
	private Context mContext;	
	private SpeakTaskGoogle speakTask;
	private int index2;
	private int index1;
	private int i;
	private static MediaPlayer mMediaPlayer;
	private static AlertDialog mTTSDialog;
	private static IGoogleTTS mListener;

	//------------------------------

	private GoogleTTS(Context context)
	{
		super();
		mContext = context;
	}

	/**
	 * The context given on the first call is kept for the life of the instance, and later contexts
	 * are ignored.
	 */
	public static GoogleTTS getInstance(Context context)
	{
		if (mInstance == null)
		{
			mInstance = new GoogleTTS(context);
		}

		return mInstance;
	}

	//------------------------------

	public static void setListener(IGoogleTTS listener)
	{
		// Static, so it replaces any earlier listener for all users of this class. Passing null
		// silences notifications.
		mListener = listener;
	}

	//------------------------------

	public void speakText(String text, String language, String path, AlertDialog alert)
	{
		Log.d(TAG, "STARTING GOOGLE TTS");
		// The dialog is stored even when the input is rejected below, so a later completion or
		// onFinished may still dismiss it.
		mTTSDialog = alert;

		if (mContext != null &&
				text != null && !text.isEmpty() &&
				language != null && !language.isEmpty())
		{
			try 
			{
				// UTF-8 is a charset every Java platform must support, so the catch below is not
				// expected to run.
				String formattedText = String.format(URL, URLEncoder.encode(text, "utf-8"), language);

				AsyncHttpClient httpClient =  new AsyncHttpClient();
				// The request runs asynchronously and speakText returns at once. The handler saves
				// the response body to a file that it hands to onSuccess.
				httpClient.get(formattedText, new FileAsyncHttpResponseHandler(mContext)
				{

					@Override
					public void onFailure(int statusCode, Header[] headers,
							Throwable throwable, File file)
					{
						Log.d(TAG, "GOOGLE TTS FAILURE");

						// A failed request also stops any player still running from an earlier
						// request.
						if (mMediaPlayer != null)
						{
							mMediaPlayer.stop();
							mMediaPlayer.release();
							mMediaPlayer = null;
						}

						if (mListener != null)
						{
							mListener.onGoogleFailure();
						}
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							File file) 
					{
						Log.d(TAG, "GOOGLE TTS SUCCESS");

						try
						{
							// A player left from an earlier request is released before it is
							// replaced, so its completion cannot release the new one.
							if (mMediaPlayer != null)
							{
								mMediaPlayer.release();
							}
							mMediaPlayer = MediaPlayer.create(GoogleTTS.this.mContext, Uri.fromFile(file));
							if (mMediaPlayer != null)
							{
								mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
								{
									@Override
									public void onCompletion(MediaPlayer mp) 
									{
										if (mTTSDialog != null)
										{
											mTTSDialog.dismiss();
											mTTSDialog = null;
										}

										if (mMediaPlayer != null)
										{
											mMediaPlayer.stop();
											mMediaPlayer.release();
											mMediaPlayer = null;
										}
										if (mListener != null)
										{
											mListener.onGoogleSuccess();
										}

									}
								});

								// Determine TTS speed.
								float speed = Prefs.getPrefs(GoogleTTS.this.mContext).getTTS_Speed();
								// The preference is clamped to 0.5–2.0. For example, 3.0 plays at
								// 2.0 and 0.2 at 0.5.
								if (speed < 0.5f) speed = 0.5f;
								else if (speed > 2.0f) speed = 2.0f;

								// Set TTS speed.
								PlaybackParams params = new PlaybackParams();
								params.setSpeed(speed);
								// Any exception thrown while configuring or starting playback
								// falls to the catch below, which releases the player and reports
								// failure.
								mMediaPlayer.setPlaybackParams(params);

								mMediaPlayer.start();
							}
							// The file could not be decoded.
							else if (mListener != null)
							{
								mListener.onGoogleFailure();
							}
						}
						catch (Exception e)
						{
							Log.d(TAG, "GOOGLE TTS SUCCESS - FAILURE");

							if (mMediaPlayer != null)
							{
								mMediaPlayer.release();
								mMediaPlayer = null;
							}
							
							if (mListener != null)
							{
								mListener.onGoogleFailure();
							}

							Log.d(TAG, String.valueOf(e.getMessage()));
						}
					}
				});

			} 
			catch (UnsupportedEncodingException e) 
			{
				if (mListener != null)
				{
					mListener.onGoogleFailure();
				}

				Log.d(TAG, e.getMessage());
			}
		}
		else
		{
			Log.d(TAG, "GOOGLE TTS FAILURE - SOMETHING IS NULL");
			if (mListener != null)
			{
				mListener.onGoogleFailure();
			}
		}
	}

	//------------------------------

	private String[] splitString(String text)
	{
		int count = (text.length() / CHUNK_SIZE) + 1;
		String[] chunks = new String[count];

		int start = 0;
		int end = CHUNK_SIZE;

		for (int i = 0; i < count; i++) 
		{
			String s = text.substring(start, end);
			chunks[i] = s;

			start += CHUNK_SIZE;
			end += Math.min(text.length() - CHUNK_SIZE, CHUNK_SIZE);
			if (end > text.length())				
			{
				end = text.length();
			}
		}

		return chunks;
	}

	@Override
	public void onFinished() 
	{
		// Temporary audio files are removed before the dialog is dismissed and the listener is
		// told of success.
		cleanFiles();

		if (mTTSDialog != null)
		{
			mTTSDialog.dismiss();
			mTTSDialog = null;
		}

		speakTask = null;
		if (mListener != null)
		{
			mListener.onGoogleSuccess();
		}
	}

	@Override
	public void onError() 
	{
		// Unlike onFinished, this leaves the dialog open and speakTask set.
		cleanFiles();

		if (mListener != null)
		{
			mListener.onGoogleFailure();
		}
	}

	//------------------------------

	private void cleanFiles()
	{
		File workingFolder = ((LanteroApplication)mContext.getApplicationContext()).workingFolder;
		File[] temporaryFiles = workingFolder.listFiles();

		// Only direct children are deleted. File.delete fails on a non-empty subfolder, so such
		// folders remain.
		for (File filename : temporaryFiles)
		{
			filename.delete();
		}
	}

	//------------------------------

	public void stopSpeak() 
	{
		if (mMediaPlayer != null)
		{
			// Stopping does not fire the completion listener, so the player is not released and no
			// callback is made. It stays in the static field until the next response replaces or
			// releases it.
			mMediaPlayer.stop();
		}
	}

	//------------------------------

	public interface IGoogleTTS
	{
		/**
		 * Invoked on whichever path ends a request, whether playback completes, the task finishes
		 * or an error occurs.
		 */
		void onGoogleSuccess();
		void onGoogleFailure();
	}
}
