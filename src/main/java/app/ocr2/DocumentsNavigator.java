/*
 * Opens the documents activity; NEW_TASK allows a non-activity context, and CLEAR_TOP closes
 * activities stacked above an existing instance.
 */
package app.ocr2;

import android.content.Context;
import android.content.Intent;

import com.zalrevex.lantero.actDocuments;

public abstract class DocumentsNavigator {
    public static void openDocuments (Context context) {
        Intent intent = new Intent(context, actDocuments.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }
}
