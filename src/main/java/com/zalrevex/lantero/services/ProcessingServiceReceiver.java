/*
 * Forwards each result posted to this ResultReceiver to the Listener held in the public listener
 * field, on the Handler given to the constructor when one is passed; results that arrive while
 * listener is null are dropped.
 */
package com.zalrevex.lantero.services;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

public class ProcessingServiceReceiver extends ResultReceiver {
    public Listener listener;
    public ProcessingServiceReceiver(Handler handler) {
        super(handler);
    }

    @Override
    protected void onReceiveResult(int resultCode, Bundle resultData) {
        if (listener != null) {
            listener.onReceiveResult(resultCode, resultData);
        }
    }
    public interface Listener {
        void onReceiveResult(int resultCode, Bundle resultData);
    }

}
