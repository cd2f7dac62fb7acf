/*
 * Maps three scan-quality flags to one localized warning string, through a lazily created shared
 * instance that holds the Context.
 */
package com.zalrevex.lantero.utils;

import android.content.Context;

import com.zalrevex.lantero.R;

public class ScanErrorMessage {

	/**
	 * Static and set only by the first getInstance call; later calls ignore their Context
	 * argument.
	 */
	private static Context mContext;
	private static ScanErrorMessage mInstance;

	private ScanErrorMessage(Context context) {
		mContext = context;
	}

	public static ScanErrorMessage getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new ScanErrorMessage(context);
		}
		return mInstance;
	}

	public String getScanErrorMessage(boolean speed, boolean acceleration, boolean resolution) {
		// Each of the eight flag combinations reaches exactly one branch. Example: speed true
		// alone fails every earlier test and yields SLOW_BAD, while all flags false return the
		// empty string.
		String ret = "";

		if (speed && acceleration && resolution) {
			ret = mContext.getString(R.string.SLOW_JERKY_TEXTOUT_BAD);
		} else if (!speed && acceleration && resolution) {
			ret = mContext.getString(R.string.JERKY_TEXTOUT_BAD);
		} else if (speed && !acceleration && resolution) {
			ret = mContext.getString(R.string.SLOW_TEXTOUT_BAD);
		} else if (speed && acceleration) {
			ret = mContext.getString(R.string.SLOW_JERKY_BAD);
		} else if (resolution) {
			ret = mContext.getString(R.string.TEXTOUT_BAD);
		} else if (acceleration) {
			ret = mContext.getString(R.string.JERKY_BAD);
		} else if (speed) {
			ret = mContext.getString(R.string.SLOW_BAD);
		}

		return ret;
	}
}
