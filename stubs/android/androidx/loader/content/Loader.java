// Stand-in for AndroidX Loader: the platform Loader does the work.
package androidx.loader.content;

import android.content.Context;

/**
 * In this stub it extends the platform Loader, while AndroidX's Loader has no framework
 * superclass.
 */
public class Loader<D> extends android.content.Loader<D> {
    public Loader(Context context) {
        super(context);
    }
}
