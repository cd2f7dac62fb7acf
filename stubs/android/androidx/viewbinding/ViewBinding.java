// Stand-in for AndroidX ViewBinding's ViewBinding: the generated bindings implement it.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
