/*
 * Queues a JSON string as background work and, when the work runs, checks the network state before
 * stopping. startActionSendStatistics wraps the string in an Intent and passes it to
 * JobIntentService.enqueueWork. The framework later calls onHandleWork off the main thread, and
 * onHandleWork hands the extra to sendStatistics.
 */
package com.zalrevex.stat;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.core.app.JobIntentService;

import app.ocr2.DeviceType;

public class StatisticsService extends JobIntentService {
    private static final String ACTION_SEND_STATISTICS = "com.zalrevex.stat.action.ACTION_SEND_STATISTICS";
    private static final String EXTRA_JSON_PARAM= "com.zalrevex.stat.extra.JSON_PARAM";
    private static final String LOG_TAG="StatisticsService";

    // Only checks connectivity; the statistics themselves are not sent anywhere.
    private void sendStatistics(final String jsonParamString) {
        // A network type of 0 from DeviceType is taken to mean there is no connection.
        if(DeviceType.getNetworkType(getApplicationContext())==0){
            Log.w(LOG_TAG, "No internet connection, skip sending statistics");
            return;
        }
    }

    public static void startActionSendStatistics(Context cx, final String jsonParamString) {
        Intent intent = new Intent(cx, StatisticsService.class);
        intent.setAction(ACTION_SEND_STATISTICS);
        intent.putExtra(EXTRA_JSON_PARAM, jsonParamString);
        // Every call uses job id 1, so all work for this service class shares one id, as
        // enqueueWork expects for a given service.
        enqueueWork(cx, StatisticsService.class, 1, intent);
    }


    @Override
    protected void onHandleWork(Intent intent) {
        try {
            if (intent != null) {
                final String action = intent.getAction();
                // An Intent with any other action, or a null Intent, is dropped without a log
                // line.
                if (ACTION_SEND_STATISTICS.equals(action)) {
                    final String param = intent.getStringExtra(EXTRA_JSON_PARAM);
                    sendStatistics(param);
                }
            }
        }catch(Exception e){
            // Any exception is logged with its stack trace and then swallowed, so a failing job
            // ends quietly instead of crashing the process.
            Log.e(LOG_TAG,"onHandleWork: Exception occured: "+e.getMessage()+", stack: "+Log.getStackTraceString(e));
        }
    }
}
