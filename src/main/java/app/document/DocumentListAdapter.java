/*
 * Binds rows from a cursor of documents to list views and tracks which document ids are selected.
 * Selection lives in two maps keyed by document _id: selected holds the flags set by callers, and
 * selectedItems is filled only inside bindView when a row with a true flag is bound, so
 * setSelected relies on its notifyDataSetChanged to rebind. selectionMode decides checkbox
 * visibility and takes effect only when rows are next created or bound.
 */
package app.document;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ResourceCursorAdapter;
import android.widget.TextView;

import com.zalrevex.lantero.LanteroApplication;
import com.zalrevex.lantero.air.R;

import com.zalrevex.lantero.database.DBScans;

import java.util.Collection;
import java.util.HashMap;

public class DocumentListAdapter extends ResourceCursorAdapter {
    private int normalLayout;
    private int selectingLayout;
    /**
     * Document _id to flag; a false entry and a missing one both read as unselected.
     */
    private HashMap<Integer, Boolean> selected = new HashMap<>();
    /**
     * Document _id to a snapshot of a selected row, added in bindView and dropped by
     * removeSelection, setSelected with false or clearSelection.
     */
    private HashMap<Integer, SelectedItem> selectedItems = new HashMap<>();
    public boolean selectionMode = false;
    private Context context;
    private ViewHolder holder;

    public DocumentListAdapter(final Context context, final Cursor cursor) {
        super(context, R.layout.row_document_list_item, cursor, -1);
        this.context = context;
        this.normalLayout = R.layout.row_document_list_item;
        this.selectingLayout = R.layout.row_selecting_document_list_item;
        this.holder = new ViewHolder();
    }

    public void clearSelection() {
        // Fresh maps are assigned instead of clearing, so a collection returned earlier by
        // getSelectedItems keeps its old contents.
        this.selected = new HashMap<>();
        this.selectedItems = new HashMap<>();
        this.notifyDataSetChanged();
    }

    public Collection<SelectedItem> getSelectedItems() {
        // Returns a live view in HashMap order that changes as rows are bound or deselected, until
        // clearSelection replaces the map.
        return this.selectedItems.values();
    }

    @Override
    public void bindView(final View view, final Context context, final Cursor cursor) {
        if (view != null) {
            final LanteroApplication application = (LanteroApplication)this.context.getApplicationContext();
            // newView attached this holder; its checkbox is null when the inflated layout has no
            // such view.
            final ViewHolder theHolder = (ViewHolder)view.getTag();
            if (theHolder != null && theHolder.checkBox != null) {
                if (this.selectionMode) {
                    theHolder.checkBox.setVisibility(View.VISIBLE);
                }
                else {
                    theHolder.checkBox.setVisibility(View.GONE);
                }
            }
            final DBScans dbScans = application.dbScans;
            final int documentId = cursor.getInt(cursor.getColumnIndex("_id"));
            final String documentName = cursor.getString(cursor.getColumnIndex("DocName"));
            // These four column names are looked up in upper case, while _id and DocName are used
            // as written.
            final long createdAt = cursor.getLong(cursor.getColumnIndex("CreatedAt".toUpperCase()));
            final String content = cursor.getString(cursor.getColumnIndex("Content".toUpperCase()));
            final int scanCount = cursor.getInt(cursor.getColumnIndex("NumOfScans".toUpperCase()));
            final String language = cursor.getString(cursor.getColumnIndex("LanguageScan".toUpperCase()));
            final DocumentItem item = new DocumentItem(documentId, documentName, createdAt, content, scanCount, language);
            theHolder.nameView.setText(item.shortName);
            theHolder.dateView.setText(item.dateText);
            theHolder.contentView.setText(item.shortContent);
            theHolder.scanCountView.setText(String.valueOf(item.scanCount));
            // Checkbox image and background are reset first because a recycled view may still show
            // another row's selection.
            if (theHolder.checkBox != null) {
                theHolder.checkBox.setImageResource(R.drawable.chekbox_empty);
            }
            view.setBackgroundColor(this.context.getResources().getColor(android.R.color.background_light));
            // The document _id, the same key used by selected.
            final int rowId = cursor.getInt(cursor.getColumnIndex("_id"));
            // Boolean.TRUE.equals treats a missing entry and a false one alike, so only rows
            // flagged true are highlighted and recorded; binding the same id again replaces its
            // SelectedItem.
            if (Boolean.TRUE.equals(this.selected.get(rowId))) {
                final SelectedItem selectedDoc = new SelectedItem(item.documentId, item.name, item.content);
                this.selectedItems.put(rowId, selectedDoc);
                view.setBackgroundColor(this.context.getResources().getColor(android.R.color.holo_blue_light));
                if (theHolder.checkBox != null) {
                    theHolder.checkBox.setImageResource(R.drawable.chekbox);
                }
            }
        }
    }

    public boolean isSelected(final int documentId) {
        final Boolean s = this.selected.get(documentId);
        if (s == null) {
            return false;
        }
        return s;
    }

    public void removeSelection(final int documentId) {
        this.selected.remove(Integer.valueOf(documentId));
        this.selectedItems.remove(Integer.valueOf(documentId));
        this.notifyDataSetChanged();
    }

    public void setSelected(final int documentId, final boolean newValue) {
        this.selected.put(documentId, newValue);
        // Deselecting leaves a false entry in selected rather than removing the key; only
        // removeSelection drops both entries.
        if (!newValue) {
            this.selectedItems.remove(Integer.valueOf(documentId));
        }
        // Rebinding the visible rows is what brings selectedItems up to date for a selected row.
        this.notifyDataSetChanged();
    }

    @Override
    public View newView(final Context context, final Cursor cursor, final ViewGroup parent) {
        final ViewHolder theHolder = new ViewHolder();
        final LayoutInflater inflater = LayoutInflater.from(context);
        // The selecting layout is always inflated, and outside selection mode its checkbox is
        // hidden instead of switching layouts.
        final View newView = inflater.inflate(this.selectingLayout, parent, false);
        if (newView != null) {
            theHolder.checkBox = newView.findViewById(R.id.imgSelectionCheckbox);
            theHolder.nameView = newView.findViewById(R.id.listRowDocumentName);
            theHolder.dateView = newView.findViewById(R.id.listRowCreatedAt);
            theHolder.contentView = newView.findViewById(R.id.listRowFirstCharsFromContent);
            theHolder.scanCountView = newView.findViewById(R.id.listRowNumberOfScans);
            if (theHolder.checkBox != null && !this.selectionMode) {
                theHolder.checkBox.setVisibility(View.GONE);
            }
        }
        newView.setTag(theHolder);
        // Binding here fills the new row from the cursor's current position right away.
        this.bindView(newView, context, cursor);
        return newView;
    }

    /**
     * Caches a row's child views in its tag so bindView need not look them up on every bind.
     */
    private static class ViewHolder
    {
        public ImageView checkBox;
        public TextView nameView;
        public TextView dateView;
        public TextView contentView;
        public TextView scanCountView;
    }

    /**
     * Snapshot of a selected document with its full name and content, not the shortened display
     * forms.
     */
    public static class SelectedItem
    {
        public int documentId;
        public String name;
        public String content;

        public SelectedItem(final int docId, final String docName, final String docContent) {
            super();
            this.documentId = docId;
            this.name = docName;
            this.content = docContent;
        }
    }
}
