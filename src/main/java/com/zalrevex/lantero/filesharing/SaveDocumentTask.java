/*
 * Writes each ShareFile's content on a background thread to cacheDir/documents/<fileName>.txt and
 * passes the files it wrote to the listener on the UI thread. Context and listener are held only
 * through weak references, so the task keeps neither alive. Once the context is collected no file
 * is written, and once the listener is collected the callback is skipped.
 */
package com.zalrevex.lantero.filesharing;

import android.content.Context;
import android.os.AsyncTask;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class SaveDocumentTask extends AsyncTask<List<ShareFile>, Void, List<File>>
{
    public interface OnSaveDocumentListener
    {
        void onDocumentSaved(List<File> files);
    }

    private WeakReference<Context> weakReferenceContext;
    private WeakReference<OnSaveDocumentListener> weakReferenceListener;

    public SaveDocumentTask(Context context, OnSaveDocumentListener listener)
    {
        weakReferenceContext = new WeakReference<Context>(context);
        weakReferenceListener = new WeakReference<OnSaveDocumentListener>(listener);
    }

    @Override
    protected List<File> doInBackground(List<ShareFile>... listShareFiles)
    {
        List<File> files = new ArrayList<>();
        Context context = weakReferenceContext.get();

        // Only the first argument list is read; a collected context or an empty list gives an
        // empty result.
        if (context == null || listShareFiles == null || listShareFiles[0].isEmpty())
        {
            return files;
        }

        for (ShareFile shareFile : listShareFiles[0])
        {
            // ShareFiles with the same fileName write to the same file. Only a file whose write
            // succeeded is added to the result.
            File file = new File(context.getCacheDir(), "documents/" + shareFile.fileName + ".txt");
            // Creates the documents folder on first use, since the write fails without it.
            FileUtils.createParentDirectories(file);
            if (FileUtils.writeStringToFile(shareFile.fileContent.toString(), file))
                files.add(file);
        }

        return files;
    }

    @Override
    protected void onPostExecute(List<File> files)
    {
        super.onPostExecute(files);
        // A collected listener means the saved files are dropped without notice.
        if (weakReferenceListener.get() == null) return;

        weakReferenceListener.get().onDocumentSaved(files);
    }
}
