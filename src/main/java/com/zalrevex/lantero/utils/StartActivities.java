/*
 * Starts the documents activity from any Context; NEW_TASK allows a non-activity Context, and
 * CLEAR_TOP closes the activities above an existing instance.
 */
package com.zalrevex.lantero.utils;

import android.content.Context;
import android.content.Intent;

import com.zalrevex.lantero.actDocuments;

public class StartActivities {

	public static void startDocumentsActivity(Context context) {
		Intent intent = new Intent(context, actDocuments.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		context.startActivity(intent);
	}
}
