// Stand-in for AppCompat's SearchView: the platform SearchView does the work (its listener
// interfaces are inherited as SearchView.OnQueryTextListener and so on).
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;

public class SearchView extends android.widget.SearchView {
    public SearchView(Context context) {
        super(context);
    }

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
