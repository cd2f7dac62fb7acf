// Stand-in for AndroidX CursorLoader: loadInBackground runs on an AsyncTask and its cursor is delivered
// on the main thread. Subclasses override loadInBackground; the content query is the default.
package androidx.loader.content;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;

public class CursorLoader extends Loader<Cursor> {
    private final Uri uri;
    private final String[] projection;
    private final String selection;
    private final String[] selectionArgs;
    private final String sortOrder;
    private Cursor cursor;

    public CursorLoader(Context context, Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        super(context);
        this.uri = uri;
        this.projection = projection;
        this.selection = selection;
        this.selectionArgs = selectionArgs;
        this.sortOrder = sortOrder;
    }

    public Cursor loadInBackground() {
        return getContext().getContentResolver().query(uri, projection, selection, selectionArgs, sortOrder);
    }

    @Override
    protected void onStartLoading() {
        if (cursor != null) {
            deliverResult(cursor);
        }
        if (takeContentChanged() || cursor == null) {
            forceLoad();
        }
    }

    @Override
    protected void onForceLoad() {
        new AsyncTask<Void, Void, Cursor>() {
            @Override
            protected Cursor doInBackground(Void... voids) {
                return loadInBackground();
            }

            @Override
            protected void onPostExecute(Cursor result) {
                if (isReset()) {
                    if (result != null) {
                        result.close();
                    }
                    return;
                }
                Cursor old = cursor;
                cursor = result;
                if (isStarted()) {
                    deliverResult(result);
                }
                if (old != null && old != result && !old.isClosed()) {
                    old.close();
                }
            }
        }.execute();
    }

    @Override
    protected void onReset() {
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        cursor = null;
    }
}
