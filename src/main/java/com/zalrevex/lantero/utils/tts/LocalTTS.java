/*
 * Wraps the platform TextToSpeech engine behind one lazily created instance. When the engine
 * reports initialisation through onInit, a supported language is set and the stored text is queued
 * at a speed read from preferences and clamped to 0.5–2.0. The utterance listener ends each run by
 * shutting the engine down, dismissing the dialog, restoring the saved default locale and
 * notifying the static listener. Every failure branch in onInit restores the default locale and
 * reports failure.
 */
package com.zalrevex.lantero.utils.tts;

import android.app.AlertDialog;
import android.content.Context;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.util.Log;

import com.miderex.lantero.settings.Prefs;

import java.util.Locale;

public class LocalTTS implements TextToSpeech.OnInitListener
{
	private static final String TAG = LocalTTS.class.getSimpleName();

	private static LocalTTS mInstance;
	/**
	 * Static, so one listener is shared by every user of this class and replaced by each
	 * setListener call.
	 */
	private static ILocalTTS mListener;

	private TextToSpeech mTTS;
	private Context mContext; 
	private AlertDialog mTTSDialog;
	private Locale mLanguageToSpeek;
	private String mText;
	private String mLanguageName;
	private Locale mLocale;
	/**
	 * The default locale to put back with Locale.setDefault whenever speech ends, fails or is
	 * stopped.
	 */
	private Locale mDefaultLocale;

	//--------------------------------

	private UtteranceProgressListener mTTSListener = new UtteranceProgressListener()
	{
		@Override
		public void onDone(String utteranceId)
		{
			Log.d(TAG, "LOCAL TTS SUCCESS");

			// The engine is shut down after each utterance, whether it succeeds or fails.
			stopSpeak();

			if (mTTSDialog != null)
			{
				mTTSDialog.dismiss();
				mTTSDialog = null;
			}

			if (mDefaultLocale != null)
			{
				Locale.setDefault(mDefaultLocale);
			}

			if (mListener != null)
			{
				mListener.onLocalSuccess();
			}
		}

		@Override
		public void onError(String utteranceId)
		{
			Log.d(TAG, "LOCAL TTS FAILURE");

			stopSpeak();

			if (mTTSDialog != null)
			{
				mTTSDialog.dismiss();
				mTTSDialog = null;
			}

			if (mDefaultLocale != null)
			{
				Locale.setDefault(mDefaultLocale);
			}

			if (mListener != null)
			{
				mListener.onLocalFailure();
			}
		}

		@Override
		public void onError(String utteranceId, int errorCode)
		{
			Log.d(TAG, "LOCAL TTS FAILURE " + errorCode);

			stopSpeak();

			if (mTTSDialog != null)
			{
				mTTSDialog.dismiss();
				mTTSDialog = null;
			}

			if (mDefaultLocale != null)
			{
				Locale.setDefault(mDefaultLocale);
			}

			if (mListener != null)
			{
				mListener.onLocalFailure();
			}
		}

		@Override
		public void onStart(String utteranceId)
		{
			// Start is only logged, and the listener is not notified.
			Log.d(TAG, utteranceId);
		}
	};

	//--------------------------------

	private LocalTTS(Context context)
	{
		mContext = context;
	}	

	/**
	 * Only the context from the first call is kept.
	 */
	public static LocalTTS getInstance(Context context)
	{
		if (mInstance == null)
		{
			mInstance = new LocalTTS(context);
		}

		return mInstance;
	}

	public static void setListener(ILocalTTS listener)
	{
		mListener = listener;
	}

	@Override
	public void onInit(int status)
	{
		// Statuses other than SUCCESS and ERROR fall through the switch and produce no callback.
		switch (status)
		{
		case TextToSpeech.SUCCESS:
		{
			if (mTTS != null)
			{         
				if (isLanguageAvailable())
				{
					mTTS.setLanguage(mLanguageToSpeek);

					speakText();
				}
				else
				{
					// An unsupported language releases the engine before failure is reported.
					mTTS.shutdown();
					mTTS = null;

					Log.d(TAG, "LOCAL TTS FAILURE - SOMETHING IS NULL");
					if (mDefaultLocale != null)
					{
						Locale.setDefault(mDefaultLocale);
					}

                    if (mListener != null)
                    {
                            mListener.onLocalFailure();
                    }
				}
			}
			else
			{
				mTTS = null;

				Log.d(TAG, "LOCAL TTS FAILURE - SOMETHING IS NULL");
				if (mDefaultLocale != null)
				{
					Locale.setDefault(mDefaultLocale);
				}

				if (mListener != null)
				{
					mListener.onLocalFailure();
				}
			}
			break;
		}

		case TextToSpeech.ERROR:
		{
			mTTS = null;

			Log.d(TAG, "LOCAL TTS FAILURE - SOMETHING IS NULL");
			if (mDefaultLocale != null)
			{
				Locale.setDefault(mDefaultLocale);
			}

			if (mListener != null)
			{
				mListener.onLocalFailure();
			}
			break;
		}
		}
	}

	//--------------------------------

	private boolean isLanguageAvailable()
	{
		if (mTTS == null) return false;

		// Missing data and not supported are the only results rejected, so any available level,
		// such as language-only or language with country, passes.
		return (mTTS.isLanguageAvailable(mLanguageToSpeek) != TextToSpeech.LANG_MISSING_DATA &&
				mTTS.isLanguageAvailable(mLanguageToSpeek) != TextToSpeech.LANG_NOT_SUPPORTED);		
	}

	//--------------------------------

	private void speakText()
	{
		// The id comes from the instance's hash code, so with a single instance every utterance
		// shares the same id.
		String utteranceId = "" + hashCode() + "";

		// Determine TTS speed.
		float speed = Prefs.getPrefs(mContext).getTTS_Speed();
		if 		(speed < 0.5f) 	speed = 0.5f;
		else if (speed > 2.0f) 	speed = 2.0f;

		// Set TTS speed.
		mTTS.setSpeechRate(speed);

		// QUEUE_ADD appends after anything already queued instead of interrupting it.
		mTTS.speak(mText, TextToSpeech.QUEUE_ADD, null, utteranceId);
	}

	//------------------------------

	public void speakText(String text, String language, Locale locale, AlertDialog alert)
	{
		Log.d(TAG, "STARTING LOCAL TTS");

		if (mListener != null)
		{
			mListener.onLocalFailure();
		}
	}

	//------------------------------

	public void stopSpeak() 
	{
		// The locale is restored before the engine is stopped, even when no engine exists.
		if (mDefaultLocale != null)
		{
			Locale.setDefault(mDefaultLocale);
		}

		if (mTTS != null)
		{
			mTTS.stop();

			mTTS.shutdown();
		}
	}

	//------------------------------

	public interface ILocalTTS
	{
		void onLocalSuccess();
		void onLocalFailure();
	}
}
