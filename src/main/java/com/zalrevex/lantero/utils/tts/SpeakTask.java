/*
 * An AsyncTask that also listens for MediaPlayer completion; its background, post-execute and
 * completion methods add no behaviour, and it declares a listener interface with finished and
 * error callbacks.
 */
package com.zalrevex.lantero.utils.tts;

import android.media.MediaPlayer;
import android.os.AsyncTask;

public class SpeakTask extends AsyncTask<Void, Void, Void> implements MediaPlayer.OnCompletionListener {

	public interface SpeakTaskListener {
		void onFinished();

		void onError();
	}

	@Override
	protected void onPostExecute(Void aVoid) {
		super.onPostExecute(aVoid);
	}

	@Override
	protected Void doInBackground(Void... params) {
		return null;
	}



	@Override
	public void onCompletion(MediaPlayer mp) {
	}
}
