/*
 * Passes each result sent to it on to the public listener field; the base ResultReceiver delivers
 * results through the given handler, and a result that arrives while listener is null is dropped.
 */
package com.zalrevex.lantero.services;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

public class ListenerResultReceiver extends ResultReceiver {
    public ResultListener listener;

    public interface ResultListener {
        void onResult(int resultCode, Bundle resultData);
    }

    public ListenerResultReceiver(Handler handler) {
        super(handler);
    }

    @Override
    protected void onReceiveResult(int resultCode, Bundle resultData) {
        if (listener != null) {
            listener.onResult(resultCode, resultData);
        }
    }
}
