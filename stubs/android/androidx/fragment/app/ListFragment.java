// Stand-in for AndroidX ListFragment: a ListView with an empty view and a progress view, as the
// platform ListFragment builds them.
package androidx.fragment.app;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;

public class ListFragment extends Fragment {
    private ListAdapter adapter;
    private ListView list;
    private View progress;
    private View listContainer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(getActivity());
        progress = new ProgressBar(getActivity());
        progress.setVisibility(View.GONE);
        root.addView(progress, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        FrameLayout listFrame = new FrameLayout(getActivity());
        ListView listView = new ListView(getActivity());
        listView.setId(android.R.id.list);
        listFrame.addView(listView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        root.addView(listFrame, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        list = view.findViewById(android.R.id.list);
        listContainer = (View) list.getParent();
        View empty = view.findViewById(android.R.id.empty);
        if (empty != null) {
            list.setEmptyView(empty);
        }
        if (adapter != null) {
            list.setAdapter(adapter);
        }
        list.setOnItemClickListener((parent, v, position, id) -> onListItemClick((ListView) parent, v, position, id));
    }

    @Override
    public void onDestroyView() {
        list = null;
        super.onDestroyView();
    }

    public void setListAdapter(ListAdapter adapter) {
        this.adapter = adapter;
        if (list != null) {
            list.setAdapter(adapter);
        }
    }

    public void onListItemClick(ListView l, View v, int position, long id) {
    }

    public ListView getListView() {
        return list;
    }

    public void setListShown(boolean shown) {
        setListShownNoAnimation(shown);
    }

    public void setListShownNoAnimation(boolean shown) {
        if (progress != null) {
            progress.setVisibility(shown ? View.GONE : View.VISIBLE);
            listContainer.setVisibility(shown ? View.VISIBLE : View.GONE);
        }
    }
}
