/*
 * Wraps the platform TextToSpeech engine. The constructor starts engine setup, which finishes
 * later in onInit; onInit either selects the device default locale or, on failure, drops the
 * engine and shows a toast. speak queues text behind anything already playing, and the progress
 * listener dismisses an attached dialog whenever an utterance finishes.
 */
package com.zalrevex.lantero.utils.tts;

import android.app.AlertDialog;
import android.content.Context;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.util.Log;
import android.widget.Toast;

import com.zalrevex.lantero.R;

import java.util.Locale;

public class TtsManager implements TextToSpeech.OnInitListener {
	private static final String TAG = TtsManager.class.getSimpleName();
	private Context context;
	private TextToSpeech tts;

	private AlertDialog mTTSDialog;

	public TtsManager(Context context) {
		this.context = context;
		tts = new TextToSpeech(this.context, this);
		tts.setOnUtteranceProgressListener(mTTSListener);
	}

	@Override
	public void onInit(int initStatus) {
		if (initStatus == TextToSpeech.SUCCESS) {
			// Only an exact LANG_AVAILABLE result applies the locale; a country-level match such
			// as LANG_COUNTRY_AVAILABLE leaves the engine's language as it was.
			if (tts.isLanguageAvailable(Locale.getDefault()) == TextToSpeech.LANG_AVAILABLE) {
				tts.setLanguage(Locale.getDefault());
			}
		} else if (initStatus == TextToSpeech.ERROR) {
			tts = null;
			Toast.makeText(this.context, context.getString(R.string.error_tts_failed), Toast.LENGTH_LONG).show();
		}
	}

	public void speak(String text) {
		if (tts == null) {
			return;
		}
		// Every utterance from this manager gets the same id, taken from the object's hash code.
		String utteranceId = "" + hashCode();
		tts.speak(text, TextToSpeech.QUEUE_ADD, null, utteranceId);
	}

	public void setLanguage(Locale locale) {
		tts.setLanguage(locale);
	}

	public boolean isLanguageAvailable(Locale locale) {
		// Any other result, including country or variant availability, counts as available.
		if ((tts.isLanguageAvailable(locale) == TextToSpeech.LANG_NOT_SUPPORTED)
				|| (tts.isLanguageAvailable(locale) == TextToSpeech.LANG_MISSING_DATA)) {
			return false;
		} else {
			return true;
		}
	}

	public void shutdown() {
		if (tts != null) {
			tts.stop();
			tts.shutdown();
		}
	}

	public void stop() {
		if (tts != null) {
			tts.stop();
		}
	}

	public void setTTSDialog(AlertDialog pTTSDialog) {
		mTTSDialog = pTTSDialog;
	}

	public boolean isTTSInitialized() {
		// tts is set in the constructor, so this is already true before onInit runs; only an ERROR
		// init makes it false.
		if (tts == null) {
			return false;
		}
		else {
			return true;
		}
	}

	private UtteranceProgressListener mTTSListener = new UtteranceProgressListener() {

		@Override
		public void onStart(String pUtteranceId) {
			Log.d(TAG, pUtteranceId);
		}

		@Override
		public void onDone(String pUtteranceId) {
			if (mTTSDialog != null) {
				mTTSDialog.dismiss();
			}
		}

		@Override
		public void onError(String pUtteranceId) {
			Log.d(TAG, pUtteranceId);
		}
	};
}
