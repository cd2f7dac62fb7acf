/*
 * Turns a battery percentage into either a level from 1 to 7 or a display string such as 42%, both
 * through one lazily created shared instance. The class holds no state, so any caller gets the
 * same answer for the same input.
 */
package com.zalrevex.lantero.utils;

public class BatteryStatus {
	private BatteryStatus() {
	}

	private static BatteryStatus mInstance = null;

	/**
	 * Created on the first call and reused afterwards.
	 */
	public static BatteryStatus getInstance() {
		if (mInstance == null) {
			mInstance = new BatteryStatus();
		}
		return mInstance;
	}

	public int batteryStatusAsInt(double percentage) {
		return (calcBatteryState(percentage));
	}

	public String batteryStatusAsPercentageString(double percentage) {
		String PercentageString;
		// The cast truncates toward zero before the test, so -1 and -1.5 both give an empty
		// string, 99.7 gives 99%, and -3 gives -3%.
		if ((int) percentage != -1) {
			int intpercentage = (int) percentage;
			PercentageString = String.format("%d", intpercentage) + "%";
		} else
			PercentageString = "";

		return PercentageString;

	}

	/**
	 * Maps 0..100 onto levels 1..7 in 15-point bands, with the bottom band 0..10. For example, 72
	 * gives 6, 85.5 gives 6 as 85 does, and 100 gives 7. Anything outside 0..100 returns -1.
	 */
	private int calcBatteryState(double percentage) {
		if (percentage <= 100 && percentage >= 86) {
			return 7;
		} else if (percentage < 86 && percentage >= 71) {
			return 6;
		} else if (percentage < 71 && percentage >= 56) {
			return 5;
		} else if (percentage < 56 && percentage >= 41) {
			return 4;
		} else if (percentage < 41 && percentage >= 26) {
			return 3;
		} else if (percentage < 26 && percentage >= 11) {
			return 2;
		} else if (percentage < 11 && percentage >= 0) {
			return 1;
		} else
			return -1;

	}
}
