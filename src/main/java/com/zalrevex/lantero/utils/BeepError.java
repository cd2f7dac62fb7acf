package com.zalrevex.lantero.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Vibrator;

public class BeepError {

	private static BeepError mInstance = null;
	private Context mContext;
	public boolean vibrate;
	private ToneGenerator toneG;

	// sound parameters
	private final static int BEEP_TIME = 500; // time length if the sound in ms

	// vibration parameters
	private final static int VIBRATE_TIME = BEEP_TIME + 5; // how long the
															// phone will
															// vibration

	private BeepError(Context context) {
		mContext = context;
		vibrate = true;
	}

	/**
	 * Only the first caller's context is kept, for the life of the singleton. Contexts passed on
	 * later calls are ignored.
	 */
	public static BeepError getInstance(Context context) {

		if (mInstance == null) {
			mInstance = new BeepError(context);
		}
		return mInstance;
	}

	private void Beep() {
		// One generator, made on the first beep, at volume 100 on the alarm stream, serves every beep.
		if (toneG == null)
			toneG = new ToneGenerator(AudioManager.STREAM_ALARM, ToneGenerator.MAX_VOLUME);
		toneG.startTone(ToneGenerator.TONE_CDMA_ALERT_CALL_GUARD, BEEP_TIME);
	}

	private void Vibrate() {
		Vibrator v = (Vibrator) mContext
				.getSystemService(Context.VIBRATOR_SERVICE);
		v.vibrate(VIBRATE_TIME);
	}

	private static boolean checkRingerIsOn(Context context) {

		AudioManager am = (AudioManager) context
				.getSystemService(Context.AUDIO_SERVICE);

		// check if device is in normal ringer mode
		int ringerMode = am.getRingerMode();
		if (ringerMode == AudioManager.RINGER_MODE_NORMAL) {
			return true;
		} else {
			return false;
		}

	}

	/**
	 * Vibration depends only on the flag. The tone plays only in normal ringer mode, so silent and
	 * vibrate modes stay quiet.
	 */
	public void doBeep() {
		if (vibrate) {
			Vibrate();
		}
		if (checkRingerIsOn(mContext)) {
			Beep();
		}
	}

}
