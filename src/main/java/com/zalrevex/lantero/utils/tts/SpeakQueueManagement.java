/*
 * Holds a first-in, first-out list of texts to speak, each with its Context and language details,
 * and plays them one at a time through LanteroServerTTS. addItem appends, speakText speaks the
 * head without removing it, and each SPEAK_NEXT_TEXT_FROM_QUEUE message on the main-looper handler
 * drops that head and speaks the new one if any is left. The handler lives in a static field, so
 * each new instance replaces the handler that receives these messages.
 */
package com.zalrevex.lantero.utils.tts;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zalrevex.lantero.utils.tts.lantero_server_tts.LanteroServerTTS;

import java.util.ArrayList;
import java.util.Locale;

public class SpeakQueueManagement {
	private ArrayList<QueueManagementStruct> mQueue;
	private int mIndexOfQueue = 0;
	private static final String TAG = SpeakQueueManagement.class.getName();
	public static final int SPEAK_NEXT_TEXT_FROM_QUEUE = 1000;

	private class QueueManagementStruct {
		public Context context;
		public String text;
		public String languageCode;
		public String languageName;
		public Locale languageToSpeek;

		public QueueManagementStruct(Context context, String text, String languageCode, String languageName, Locale languageToSpeek) {
			this.context = context;
			this.text = text;
			this.languageCode = languageCode;
			this.languageName = languageName;
			this.languageToSpeek = languageToSpeek;
		}
	}

	public static Handler QueueManagementHandler;

	public SpeakQueueManagement() {
		mQueue = new ArrayList<>();
		QueueManagementHandler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == SPEAK_NEXT_TEXT_FROM_QUEUE) {
					// The head is the text that was just spoken, so it has to go before the new
					// head is spoken.
					removeItem();
					if (getQueueSize() != 0) {
						speakText();
					}
				}
				super.handleMessage(msg);
			}
		};
	}

	public void addItem(Context context, String text, String languageCode, String languageName, Locale languageToSpeek) {
		QueueManagementStruct QMS = new QueueManagementStruct(context, text, languageCode, languageName, languageToSpeek);
		if (mQueue != null) {
			mQueue.add(QMS);
			mIndexOfQueue++;
		}
	}

	public void removeItem() {
		if (mQueue != null && !mQueue.isEmpty()) {
			mQueue.remove(0);
			mIndexOfQueue--;
		}
	}

	public int getQueueSize() {
		int size = 0;
		if (mQueue != null) {
			size = mQueue.size();
		}
		return size;
	}

	public void clearQueue() {
		if (mQueue != null) {
			mQueue.clear();
		}
	}

	public void speakText() {
		// The queue must not be empty here, because get(0) throws IndexOutOfBoundsException
		// otherwise.
		QueueManagementStruct QMS = mQueue.get(0);
		if (QMS != null && QMS.context != null) {
			LanteroServerTTS.getInstance(QMS.context).Speak(QMS.context, null, QMS.text, QMS.languageName, false);
		}
	}
}
