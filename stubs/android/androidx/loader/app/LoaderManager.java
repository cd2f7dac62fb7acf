// Stand-in for AndroidX LoaderManager: hands each call on to the platform LoaderManager of the
// fragment, with the AndroidX callbacks wrapped as platform ones.
package androidx.loader.app;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.loader.content.Loader;

import java.io.FileDescriptor;
import java.io.PrintWriter;

public class LoaderManager extends android.app.LoaderManager {
    private final android.app.LoaderManager manager;

    private LoaderManager(android.app.LoaderManager manager) {
        this.manager = manager;
    }

    public static LoaderManager getInstance(Fragment fragment) {
        return new LoaderManager(fragment.getPlatformLoaderManager());
    }

    public <D> Loader<D> initLoader(int id, Bundle args, LoaderCallbacks<D> callbacks) {
        return (Loader<D>) manager.initLoader(id, args, wrap(callbacks));
    }

    public <D> Loader<D> restartLoader(int id, Bundle args, LoaderCallbacks<D> callbacks) {
        return (Loader<D>) manager.restartLoader(id, args, wrap(callbacks));
    }

    private static <D> android.app.LoaderManager.LoaderCallbacks<D> wrap(LoaderCallbacks<D> callbacks) {
        return new android.app.LoaderManager.LoaderCallbacks<D>() {
            @Override
            public android.content.Loader<D> onCreateLoader(int id, Bundle args) {
                return callbacks.onCreateLoader(id, args);
            }

            @Override
            public void onLoadFinished(android.content.Loader<D> loader, D data) {
                callbacks.onLoadFinished((Loader<D>) loader, data);
            }

            @Override
            public void onLoaderReset(android.content.Loader<D> loader) {
                callbacks.onLoaderReset((Loader<D>) loader);
            }
        };
    }

    @Override
    public <D> android.content.Loader<D> initLoader(int id, Bundle args, android.app.LoaderManager.LoaderCallbacks<D> callback) {
        return manager.initLoader(id, args, callback);
    }

    @Override
    public <D> android.content.Loader<D> restartLoader(int id, Bundle args, android.app.LoaderManager.LoaderCallbacks<D> callback) {
        return manager.restartLoader(id, args, callback);
    }

    @Override
    public void destroyLoader(int id) {
        manager.destroyLoader(id);
    }

    @Override
    public <D> android.content.Loader<D> getLoader(int id) {
        return manager.getLoader(id);
    }

    @Override
    public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
        manager.dump(prefix, fd, writer, args);
    }

    public interface LoaderCallbacks<D> {
        Loader<D> onCreateLoader(int id, Bundle args);

        void onLoadFinished(Loader<D> loader, D data);

        void onLoaderReset(Loader<D> loader);
    }
}
