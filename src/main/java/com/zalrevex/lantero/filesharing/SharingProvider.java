/*
 * Starts the system share sheet for text or for files. File sharing goes through SaveDocumentTask,
 * whose callback turns the written files into FileProvider content URIs and sends them with
 * ACTION_SEND_MULTIPLE and read permission, while plain text is sent with ACTION_SEND. One
 * process-wide instance keeps the context it was first created with.
 */
package com.zalrevex.lantero.filesharing;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SharingProvider
{
    private static SharingProvider instance;
    private Context context;

    private SharingProvider(final Context context)
    {
        this.context = context;
    }

    /**
     * Later calls return the first instance and ignore their context argument.
     */
    public static SharingProvider getInstance(final Context context)
    {
        if (instance == null)
        {
            instance = new SharingProvider(context);
        }

        return instance;
    }

    public void shareFiles(final List<ShareFile> shareFiles)
    {
        new SaveDocumentTask(context, onSaveDocumentListener).execute(shareFiles);
    }

    public void shareFile(final CharSequence fileName, final CharSequence fileContent)
    {
        final List<ShareFile> shareFiles = new ArrayList<>();
        shareFiles.add(new ShareFile(fileName, fileContent));
        new SaveDocumentTask(context, onSaveDocumentListener).execute(shareFiles);
    }

    private SaveDocumentTask.OnSaveDocumentListener onSaveDocumentListener = new SaveDocumentTask.OnSaveDocumentListener()
    {
        @Override
        public void onDocumentSaved(List<File> files)
        {
            // An empty text extra is still put on the file share.
            shareDocument(files, "", true);
        }
    };

    public void shareText(final CharSequence text)
    {
        shareDocument(null, text, false);
    }

    private void shareDocument(List<File> files, final CharSequence shareTextValue, boolean shareMultiple)
    {
        ArrayList<Uri> fileUris = new ArrayList<Uri>();
        final Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        // The action starts as ACTION_SEND_MULTIPLE and is switched back to ACTION_SEND only for
        // text.
        shareIntent.setAction(Intent.ACTION_SEND_MULTIPLE);

        if (shareMultiple)
        {
            for (File file : files)
            {
                // The authority string must match the one the app's FileProvider is registered
                // with, and the file must lie under a path that provider exposes.
                Uri uri = FileProvider.getUriForFile(context, "com.zalrevex.lantero.filesharing.fileprovider", file);
                fileUris.add(uri);
            }
            shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, fileUris);
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        else
        {
            shareIntent.setAction(Intent.ACTION_SEND);
        }

        shareIntent.putExtra(Intent.EXTRA_TEXT, shareTextValue.toString());
        context.startActivity(shareIntent);
    }
}
