/*
 * Chooses a localized warning for the combination of scan problems reported by the caller. A
 * single instance holds the Context given on the first getInstance call, and later calls ignore
 * their argument; getBadScanMessage reads strings through that stored Context.
 */
package app.ocr2;

import android.content.Context;

import com.zalrevex.lantero.air.R;

public class ScanQualityMessages {
    private static ScanQualityMessages instance = null;
    private static Context appContext = null;

    private ScanQualityMessages(Context context) {
        appContext = context;
    }

    public static ScanQualityMessages getInstance(Context context) {
        if (instance == null) {
            instance = new ScanQualityMessages(context);
        }

        return instance;
    }

    public String getBadScanMessage(boolean slowScan, boolean jerkyScan, boolean textOut) {

        String message = "";

        // Combined cases are tested first, so each flag set gets one message, e.g. slow plus jerky
        // without textOut reaches SLOW_JERKY_BAD; no flags leaves the empty string.
        if (slowScan && jerkyScan && textOut) {
            message = appContext.getString(R.string.SLOW_JERKY_TEXTOUT_BAD);
        }
        else if (jerkyScan && textOut) {
            message = appContext.getString(R.string.JERKY_TEXTOUT_BAD);
        }
        else if (slowScan && textOut) {
            message = appContext.getString(R.string.SLOW_TEXTOUT_BAD);
        }
        else if (slowScan && jerkyScan) {
            message = appContext.getString(R.string.SLOW_JERKY_BAD);
        }
        else if (textOut) {
            message = appContext.getString(R.string.TEXTOUT_BAD);
        }
        else if (jerkyScan) {
            message = appContext.getString(R.string.JERKY_BAD);
        }
        else if (slowScan) {
            message = appContext.getString(R.string.SLOW_BAD);
        }

        return message;
    }
}
