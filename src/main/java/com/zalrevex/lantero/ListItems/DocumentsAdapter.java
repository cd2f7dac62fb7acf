package com.zalrevex.lantero.ListItems;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ResourceCursorAdapter;
import android.widget.TextView;

import com.zalrevex.lantero.R;
import com.zalrevex.lantero.LanteroApplication;
import com.zalrevex.lantero.database.DBScans;

import java.util.Collection;
import java.util.HashMap;
import java.util.Set;

public class DocumentsAdapter extends ResourceCursorAdapter {
    private Context mContext;
    private int mLayout;
    private int mLayoutInActionMode;
    private PlaceHolder mPlaceHolder;
    private HashMap<Integer, Boolean> mSelection = new HashMap<>();
    private HashMap<Integer, DocumentContent> mDocumentSelected = new HashMap<>();
    public boolean InActionMode = false;
    public DocumentsAdapter(Context context, Cursor cur) {
        super(context, R.layout.row_document_list_item, cur, -1);
        mContext = context;
        mLayout = R.layout.row_document_list_item;
        mLayoutInActionMode = R.layout.row_selecting_document_list_item;
        mPlaceHolder = new PlaceHolder();
    }

    @Override
    public void bindView(View v, Context context, Cursor cursor) {
        if (v != null) {
            LanteroApplication app = (LanteroApplication)mContext.getApplicationContext();

            PlaceHolder holder = (PlaceHolder) v.getTag();
            if (holder != null && holder.imgSelectionCheckbox != null) {
                if (InActionMode) {
                    holder.imgSelectionCheckbox.setVisibility(View.VISIBLE);
                } else {
                    holder.imgSelectionCheckbox.setVisibility(View.GONE);
                }
            }

            int id = cursor.getInt(cursor.getColumnIndex(app.dbScans.C_ID));
            String docName = cursor.getString(cursor.getColumnIndex(app.dbScans.C_DNAME));
            long createdAt = cursor.getLong(cursor.getColumnIndex(app.dbScans.C_CREATED_AT.toUpperCase()));
            String content = cursor.getString(cursor.getColumnIndex(app.dbScans.C_CONTENT.toUpperCase()));
            int numberOfScans = cursor.getInt(cursor.getColumnIndex(app.dbScans.C_NUM_OF_SCANS.toUpperCase()));
            String languageScan = cursor.getString(cursor.getColumnIndex(app.dbScans.C_LANGUAGE_SCAN.toUpperCase()));

            DocumentItem rowItem = new DocumentItem(id, docName, createdAt, content, numberOfScans, languageScan);

            holder.listRowDocumentName.setText(rowItem.firstCharsFromDocumentName);
            holder.listRowCreatedAt.setText(rowItem.createdAt);
            holder.listRowFirstCharsFromContent.setText(rowItem.firstCharsFromContent);
            holder.listRowNumberOfScans.setText(String.valueOf(rowItem.numberOfScans));


            //Add empty check mark image
            if (holder != null && holder.imgSelectionCheckbox != null) {
                holder.imgSelectionCheckbox.setImageResource(R.drawable.chekbox_empty);
            }

            v.setBackgroundColor(mContext.getResources().getColor(android.R.color.background_light));

            /* Selection */
            //Set color for selected row if needed
            int rowId = cursor.getInt(cursor.getColumnIndex(app.dbScans.C_ID));
            Boolean isSelected = mSelection.get(rowId);
            if (isSelected != null && isSelected) {
                DocumentContent documentContent = new DocumentContent(rowItem.id, rowItem.documentName, rowItem.content);
                mDocumentSelected.put(rowId, documentContent);

                //set blue background on selected items
                v.setBackgroundColor(mContext.getResources().getColor(android.R.color.holo_blue_light));

                //Add check mark image
                if (holder != null && holder.imgSelectionCheckbox != null) {
                    holder.imgSelectionCheckbox.setImageResource(R.drawable.chekbox);
                }
            }
        }
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        PlaceHolder holder = new PlaceHolder();
        View v = LayoutInflater.from(context).inflate(mLayoutInActionMode, parent, false);
        if (v != null) {
            holder.imgSelectionCheckbox = v.findViewById(R.id.imgSelectionCheckbox);
            holder.listRowDocumentName = v.findViewById(R.id.listRowDocumentName);
            holder.listRowCreatedAt = v.findViewById(R.id.listRowCreatedAt);
            holder.listRowFirstCharsFromContent = v.findViewById(R.id.listRowFirstCharsFromContent);
            holder.listRowNumberOfScans = v.findViewById(R.id.listRowNumberOfScans);

            if (holder.imgSelectionCheckbox != null && !InActionMode) {
                holder.imgSelectionCheckbox.setVisibility(View.GONE);
            }
        }
        v.setTag(holder);
        bindView(v, context, cursor);
        return v;
    }

    public void setNewSelection(int documentId, boolean value) {
        mSelection.put(documentId, value);
        if (!value) {
            mDocumentSelected.remove(documentId);
        }
        notifyDataSetChanged();
    }

    public boolean isDocumentChecked(int documentId) {
        Boolean result = mSelection.get(documentId);
        return result == null ? false : result;
    }

    public Set<Integer> getCurrentCheckedDocumentIds() {
        return mSelection.keySet();
    }

    public Collection<DocumentContent> getCurrentCheckedDocuments() {
        return mDocumentSelected.values();
    }

    public void removeSelection(int documentId) {
        mSelection.remove(documentId);
        mDocumentSelected.remove(documentId);

        notifyDataSetChanged();
    }

    public void clearSelection() {
        mSelection = new HashMap<>();
        mDocumentSelected = new HashMap<>();
        notifyDataSetChanged();
    }

    private static class PlaceHolder {
        public TextView listRowDocumentName, listRowCreatedAt, listRowFirstCharsFromContent, listRowNumberOfScans;
        public ImageView imgSelectionCheckbox;
    }

    public static class DocumentContent {
        public int DocumentID;
        public String DocumentName;
        public String DocumentContent;

        public DocumentContent(int DocumentID, String DocumentName, String DocumentContent) {
            this.DocumentID = DocumentID;
            this.DocumentName = DocumentName;
            this.DocumentContent = DocumentContent;
        }
    }
}
