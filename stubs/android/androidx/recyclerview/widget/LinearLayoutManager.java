// Stand-in for AndroidX LinearLayoutManager: the vertical list that the RecyclerView stand-in
// always lays out; it holds no state of its own.
package androidx.recyclerview.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public LinearLayoutManager(Context context) {
    }
}
