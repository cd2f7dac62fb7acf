/*
 * Lists the saved documents from the application's dbScans store in a ListFragment fed by a
 * CursorLoader. The loader's loadInBackground reads searchMode and mQuery at load time and asks
 * for either matching or all documents. setSearchQuery and onResume set those fields and restart
 * the loader, and onLoadFinished swaps the new cursor into DocumentsAdapter. The host activity
 * must implement both listener interfaces: it receives clicked document ids and, outside search
 * mode, the document count after each load. A modal multi-choice action mode tracks checked rows
 * in the adapter and offers share, which needs the application's internet flag, and delete after
 * confirmation; both end by clearing the selection.
 */
package com.zalrevex.lantero;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.ListFragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.zalrevex.lantero.ListItems.DocumentsAdapter;
import com.zalrevex.lantero.filesharing.ShareFile;
import com.zalrevex.lantero.filesharing.SharingProvider;
import app.ocr2.DefaultShareAppChecker;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class DocumentFragmentList extends ListFragment implements
        LoaderManager.LoaderCallbacks<Cursor> {

    public static final String TAG = DocumentFragmentList.class.getName();

    private DocumentsAdapter mAdapter;
    private OnDocumentListItemClickerListener mListItemClickerListener;
    private OnDocumentListListUpdatedListener mListUpdatedListener;
    /**
     * Written on the UI thread by setSearchQuery and read on the loader's background thread, so
     * the mode is fixed when a load starts.
     */
    private Boolean searchMode = false;
    /**
     * Trimmed search text; used only while searchMode is true.
     */
    private String mQuery = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The ListFragment's own view, which holds the list and its progress indicator, is added
        // as the first child of the custom layout, before the layout's own views.
        View listView = super.onCreateView(inflater, container, savedInstanceState);
        ViewGroup root = (ViewGroup) inflater.inflate(R.layout.fragment_documentitem_list, container, false);
        root.addView(listView, 0);
        // The adapter starts without a cursor; rows appear only once onLoadFinished swaps one in.
        setListAdapter(mAdapter = new DocumentsAdapter(getActivity(), null));
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Modal multiple choice starts the contextual action mode on a long press, and check
        // changes are routed to mMultiChoiceModeListener.
        getListView().setChoiceMode(ListView.CHOICE_MODE_MULTIPLE_MODAL);
        getListView().setMultiChoiceModeListener(mMultiChoiceModeListener);
        getListView().setOnItemLongClickListener(mOnItemLongClickListener);
        getListView().requestFocus();
        // Shows the progress indicator instead of the list until the first load finishes.
        setListShown(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        ActionBar ab = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (ab != null)
            ab.setTitle(R.string.app_name);
        // restartLoader discards any earlier loader 0 and starts a fresh query, so changes made
        // while the fragment was paused appear. The initLoader that follows finds that same loader
        // and reuses it.
        getLoaderManager().restartLoader(0, null, this);
        getLoaderManager().initLoader(0, null, this);
    }

    @Override
    public void onAttach(Activity activity) {
        // The casts enforce that the host implements both listener interfaces; a host missing
        // either one fails here during attach.
        super.onAttach(activity);

        try {
            /* Sets the activity implementing OnDocumentListItemClickerListener the same listener in the fragment. */
            mListItemClickerListener = (OnDocumentListItemClickerListener) activity;
            /* Sets the activity implementing OnDocumentListListUpdatedListener the same listener in the fragment. */
            mListUpdatedListener = (OnDocumentListListUpdatedListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that clicks or loads arriving after detach don't call into a departed
        // activity; onListItemClick and onLoadFinished check for null.
        mListItemClickerListener = null;
        mListUpdatedListener = null;
    }

    /**
     * search switches search mode on or off, and query must not be null. Leading and trailing
     * whitespace is trimmed from query. A detached fragment ignores the call.
     */
    public void setSearchQuery(Boolean search, String query) {
        if (isDetached())
            return;

        searchMode = search;
        // For example, "  invoice  " becomes "invoice", while spaces inside the text are kept.
        mQuery = query.replaceAll("^\\s+|\\s+$", "");

        LoaderManager lm = LoaderManager.getInstance(DocumentFragmentList.this);
        if (lm != null) {
            Loader<Cursor> loader = null;
            try {
                // Restarting drops the old loader, and forceLoad runs loadInBackground at once
                // with the mode and query just set. initLoader then returns that same loader and
                // forces one more load. Any failure is only logged, leaving the list as it was.
                loader = lm.restartLoader(0, null, DocumentFragmentList.this);
                loader.forceLoad();
                loader = lm.initLoader(0, null, DocumentFragmentList.this);
                loader.forceLoad();
            } catch (Exception e) {
                Log.e(TAG, "Exception occurred in setSearchQuery(), while trying to restart loader: " + e.getMessage());
            }
        }
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        if (mListItemClickerListener != null) {
            // id is the row id the adapter reports for the clicked position, passed on as a
            // string.
            mListItemClickerListener.onDocumentListItemClick(String.valueOf(id));
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // The content URI and query arguments are left null because loadInBackground is overridden
        // to query dbScans directly on the loader's background thread.
        return new CursorLoader(getActivity(), null, null, null, null, null) {
            @Override
            public Cursor loadInBackground() {
                if (searchMode) {
                    return ((LanteroApplication) getActivity().getApplication()).dbScans.fetchDocuments(mQuery);
                } else {
                    return ((LanteroApplication) getActivity().getApplication()).dbScans.fetchAllDocuments();
                }
            }
        };
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        mAdapter.swapCursor(data);

        // The count is reported only for the full list, so the host sees the total number of
        // documents rather than the number of search hits.
        if (!searchMode && mListUpdatedListener != null) {
            mListUpdatedListener.onDocumentListListUpdated(data.getCount());
        }

        // The list fades in only when the fragment is resumed; otherwise it is shown at once
        // without animation.
        if (isResumed()) {
            setListShown(true);
        } else {
            setListShownNoAnimation(true);
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // Removes the adapter's cursor when the loader resets, so the adapter no longer uses it.
        mAdapter.swapCursor(null);
    }

    public interface OnDocumentListItemClickerListener {
        void onDocumentListItemClick(String documentId);
    }

    public interface OnDocumentListListUpdatedListener {
        void onDocumentListListUpdated(int size);
    }

    /* This is a contextual action bar for the listView.
     * It will handle the checking and unchecking of the list items */
    private AbsListView.MultiChoiceModeListener mMultiChoiceModeListener = new AbsListView.MultiChoiceModeListener() {

        // Number of checked rows, shown in the action mode title; reset when the mode starts and
        // after share or delete.
        private int checkedCount = 0;

        @Override
        public boolean onCreateActionMode(final ActionMode actionMode, final Menu menu) {
            checkedCount = 0;
            MenuInflater inflater = getActivity().getMenuInflater();
            inflater.inflate(R.menu.menu_contextual_documents, menu);
            // Tells the adapter that selection mode is active; onDestroyActionMode clears the flag
            // and the selection.
            mAdapter.InActionMode = true;
            return true;
        }

        @Override
        public void onDestroyActionMode(ActionMode actionMode) {
            mAdapter.InActionMode = false;
            mAdapter.clearSelection();
        }

        @Override
        public boolean onActionItemClicked(final ActionMode actionMode, MenuItem item) {
            switch (item.getItemId()) {

                case R.id.menu_contextual_item_share:
                    // Sharing needs the application's internet flag; without it a toast is shown,
                    // and the selection is still cleared and the mode closed below.
                    if (((LanteroApplication) getActivity().getApplication()).canAccessToInternet) {
                        /* Warn the user first if a default share app is set */
                        if (DefaultShareAppChecker.isDefaultShareApp(getContext())) {
                            // Read now: the selection is cleared below, before OK is pressed.
                            final Collection<DocumentsAdapter.DocumentContent> collection = new ArrayList<>(mAdapter.getCurrentCheckedDocuments());
                            // The dialog can't be cancelled, so it stays until OK is pressed.
                            // Sharing then happens in that callback, after the action mode below
                            // has already closed.
                            new AlertDialog.Builder(getActivity())
                                    .setIcon(android.R.drawable.ic_dialog_alert)
                                    .setTitle(R.string.ad_default_share_app_title)
                                    .setMessage(R.string.ad_default_share_app_message)
                                    .setCancelable(false)
                                    .setPositiveButton(R.string.ad_btn_ok, (dialogInterface, i) -> {
                                        List<ShareFile> listShareFiles = new ArrayList<>();
                                        for (DocumentsAdapter.DocumentContent document : collection) {
                                            listShareFiles.add(new ShareFile(document.DocumentName, document.DocumentContent));
                                        }

                                        // With nothing checked, nothing is handed to the sharing
                                        // provider.
                                        if (listShareFiles.size() != 0) {
                                            SharingProvider.getInstance(getActivity())
                                                    .shareFiles(listShareFiles);
                                        }
                                    }).show();
                        } else {
                            // No copy is needed here because the files are shared before the
                            // selection is cleared below.
                            Collection<DocumentsAdapter.DocumentContent> collection = mAdapter.getCurrentCheckedDocuments();
                            List<ShareFile> listShareFiles = new ArrayList<>();
                            for (DocumentsAdapter.DocumentContent document : collection) {
                                listShareFiles.add(new ShareFile(document.DocumentName, document.DocumentContent));
                            }

                            if (listShareFiles.size() != 0) {
                                SharingProvider.getInstance(getActivity())
                                        .shareFiles(listShareFiles);
                            }
                        }
                    } else {
                        Toast.makeText(getActivity(), getString(R.string.error_no_internet_connection), Toast.LENGTH_LONG).show();
                    }

                    // Runs for every share outcome: the selection is cleared and the mode ends
                    // right after the dialog, share sheet or toast.
                    checkedCount = 0;
                    mAdapter.clearSelection();

                    actionMode.finish();
                    break;

                case R.id.menu_contextual_item_delete:
                    // The selection and the action mode stay open while this dialog is up. Cancel
                    // clears both, and Delete removes each checked document by its DocumentID.
                    // Dismissing the dialog with back runs neither button, so the selection
                    // remains.
                    AlertDialog.Builder alert = new AlertDialog.Builder(getActivity())
                            .setTitle(R.string.ad_delete_documents_title)
                            .setMessage(R.string.ad_delete_documents_message).setNegativeButton(R.string.ad_btn_cancel, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    checkedCount = 0;
                                    mAdapter.clearSelection();
                                    actionMode.finish();
                                }
                            }).setPositiveButton(R.string.ad_btn_delete, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    // The selection is still intact here because the delete case
                                    // clears nothing before the dialog; actionMode.finish below
                                    // clears it through onDestroyActionMode.
                                    for (DocumentsAdapter.DocumentContent document : mAdapter.getCurrentCheckedDocuments()) {
                                        ((LanteroApplication) getActivity().getApplication()).dbScans
                                                .deleteDocument(document.DocumentID);
                                    }

                                    checkedCount = 0;
                                    mAdapter.notifyDataSetChanged();
                                    getListView().invalidateViews();
                                    // Restarting the loader queries dbScans again, so the deleted
                                    // rows disappear and the host receives the new count.
                                    getLoaderManager().restartLoader(0, null,
                                            DocumentFragmentList.this);
                                    getLoaderManager().initLoader(0, null, DocumentFragmentList.this);

                                    actionMode.finish();
                                }
                            });
                    alert.show();
                    break;
            }
            return false;
        }

        /**
         * I add/remove the ID of the selected item.
         */
        @Override
        public void onItemCheckedStateChanged(ActionMode actionMode, int position, long id, boolean checked) {
            // Row ids are narrowed to int before they reach the adapter, so only the low 32 bits
            // of a row id are kept.
            if (checked) {
                checkedCount++;
                mAdapter.setNewSelection((int) id, checked);
            } else {
                checkedCount--;
                mAdapter.removeSelection((int) id);
            }

            // Set the CAB title according to total checked items
            actionMode.setTitle(checkedCount + " selected");
        }

        public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
            // Returning false means the menu inflated in onCreateActionMode needs no change.
            return false;
        }
    };

    /* Add selection also when user long clicks an item in listview */
    private AdapterView.OnItemLongClickListener mOnItemLongClickListener = new AdapterView.OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            // Flips the row's checked state according to the adapter's own record of it;
            // setItemChecked then triggers onItemCheckedStateChanged, which updates the count and
            // the adapter.
            getListView().setItemChecked(position, !mAdapter.isDocumentChecked((int) id));
            return false;
        }
    };
}
