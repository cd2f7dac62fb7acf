/*
 * onCreateView inflates the subclass's layout without attaching it, finds the list by id and
 * passes it to onRecyclerInit before returning the view, so the list is ready when the fragment
 * shows it.
 */
package com.miderex.recyclerview;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrevex.lantero.utils.DividerItemDecoration;

/**
 * A fragment showing one vertical list. Subclasses name the layout, the RecyclerView inside it and
 * the adapter; onRecyclerInit sets up the list and may be extended.
 */
public abstract class RecyclerViewFragment extends Fragment {

    protected abstract int getLayoutResourceID();

    protected abstract int getRecycleViewId();

    protected abstract RecyclerView.Adapter<? extends RecyclerView.ViewHolder> getAdapter();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutResourceID(), container, false);
        // The id must name a RecyclerView in this layout, or onRecyclerInit gets null or the cast
        // fails.
        onRecyclerInit(view.findViewById(getRecycleViewId()));
        return view;
    }

    /**
     * Vertical layout, the theme's divider between rows, and the adapter from getAdapter.
     */
    protected void onRecyclerInit(RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL_LIST));
        // getAdapter is called again each time the view is made, e.g. when the fragment returns
        // from the back stack.
        recyclerView.setAdapter(getAdapter());
    }
}
