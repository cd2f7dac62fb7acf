// Stand-in for AndroidX Fragment: the platform Fragment does the work; the loader manager is the
// AndroidX one over the platform's.
package androidx.fragment.app;

import androidx.loader.app.LoaderManager;

public class Fragment extends android.app.Fragment {
    @Override
    public LoaderManager getLoaderManager() {
        return LoaderManager.getInstance(this);
    }

    /** The platform manager that the AndroidX LoaderManager stand-in wraps. */
    public android.app.LoaderManager getPlatformLoaderManager() {
        return super.getLoaderManager();
    }
}
