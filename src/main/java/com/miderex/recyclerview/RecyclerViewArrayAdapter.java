/*
 * Holds the caller's list and binds each item's string form into the row's text view. add and
 * clear change that list, then have the RecyclerView rebind every row.
 */
package com.miderex.recyclerview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * A list of items shown one per row: each row is the given layout, and the item's text goes into
 * its android.R.id.text1 view.
 */
public class RecyclerViewArrayAdapter<T> extends RecyclerView.Adapter<RecyclerViewArrayAdapter.ViewHolder> {

    private final Context context;
    private final int layout;
    private final List<T> items;

    public RecyclerViewArrayAdapter(Context context, int layout, List<T> items) {
        this.context = context;
        this.layout = layout;
        // The list is kept as given, not copied, so it must be mutable for add and clear; changes
        // made to it elsewhere show only after a notify.
        this.items = items;
    }

    public void add(T item) {
        items.add(item);
        notifyDataSetChanged();
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // String.valueOf shows a null item as "null" instead of failing.
        holder.text.setText(String.valueOf(items.get(position)));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView text;

        ViewHolder(View itemView) {
            super(itemView);
            // The row layout must contain android.R.id.text1, or text is null and binding fails.
            text = itemView.findViewById(android.R.id.text1);
        }
    }
}
