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

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.ListFragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import app.document.DocumentListAdapter;
import app.ocr2.DefaultShareAppChecker;
import com.zalrevex.lantero.air.R;
import com.zalrevex.lantero.filesharing.ShareFile;
import com.zalrevex.lantero.filesharing.SharingProvider;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Lists stored documents and reloads them through a loader when the search state changes; the host
 * activity must implement both listener interfaces.
 */
public class DocumentListFragment extends ListFragment implements LoaderManager.LoaderCallbacks {

    public static final String TAG = "com.zalrevex.lantero.DocumentListFragment";

    private DocumentListAdapter adapter;
    private Boolean searchEnabled = false;
    private String searchQuery = "";

    private OnCountChangedListener countListener;
    private OnItemIdSelectedListener itemClickListener;

	/**
	 * One instance serves the fragment's whole life; its selectedCount is reset whenever an action
	 * mode starts or is ended from a menu or dialog.
	 */
	private AbsListView.MultiChoiceModeListener multiChoiceListener = new DocumentMultiChoiceListener(this);
	private AdapterView.OnItemLongClickListener itemLongClickListener = new AdapterView.OnItemLongClickListener() {
		@Override
		public boolean onItemLongClick(AdapterView parent, View view, int index, long id) {
			// Toggles the row using the adapter's selection, which is keyed by row id rather than
			// by position. Returning false leaves the long press unconsumed.
			getListView().setItemChecked(index, !adapter.isSelected((int) id));
			return false;
		}
	};

    public interface OnItemIdSelectedListener {
        void onItemIdSelected(String id);
    }

    public interface OnCountChangedListener {
        void onCountChanged(int count);
    }

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Both casts must succeed, so an activity implementing only one of the interfaces fails on
		// attach.
		try {
			itemClickListener = (OnItemIdSelectedListener) activity;
			countListener = (OnCountChangedListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString() + " must implement OnFragmentInteractionListener");
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Let the superclass do all the default inflating etc.
        View view = super.onCreateView(inflater, container, savedInstanceState);

	    // Now inflate our extra stuff which we need in addition to the supeclass.
        ViewGroup rootView = (ViewGroup)inflater.inflate(R.layout.fragment_documentitem_list, container, false /* attachToRoot */);

        // Add the view created by the superclass to our custom view layout.
        rootView.addView(view, 0);

        // Let's create the adapter used to
        // represent the document data inside the UI.
        adapter = new DocumentListAdapter(getActivity(), null);
        // The adapter starts with no cursor, so rows appear only once the loader delivers one to
        // showCursor.
        setListAdapter(adapter);

        // Return our custom view.
		return rootView;
	}


	@Override
	public void onDetach() {
		super.onDetach();
		// Release the activity listeners.
		itemClickListener = null;
		countListener = null;
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {

		// This is null after onDetach has run, and clicks arriving then are dropped.
		if(null != itemClickListener) {
			// The row id is passed as a decimal string; for example, id 42 becomes "42".
			itemClickListener.onItemIdSelected(String.valueOf(id));
		}
	}

	@Override
	public void onResume() {
        super.onResume();

        // Set the title to the correct resource.
		androidx.appcompat.app.ActionBar actionBar = ((AppCompatActivity)getActivity()).getSupportActionBar();
		// Without a support action bar the title is left unchanged.
		if(null != actionBar) {
			actionBar.setTitle(R.string.app_name);
		}

		// Load the documents.
		getLoaderManager().restartLoader(0, null, this);
        getLoaderManager().initLoader(0, null, this);
    }


	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

        // Now we can start interaction with the controls of the UI.
        getListView().setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE_MODAL);
		getListView().setMultiChoiceModeListener(multiChoiceListener);
		getListView().setOnItemLongClickListener(itemLongClickListener);
		getListView().requestFocus();
        setListShown(false);
	}

	public void setSearchQuery(Boolean searchEnabled, String query) {

		// When isDetached() is true the new query is dropped, not kept for later.
		if (isDetached()) {
			return;
		}
		this.searchEnabled = searchEnabled;
		// Perform trimming all whitespace
		this.searchQuery = query.replaceAll("^\\s+|\\s+$", "");
		LoaderManager loaderManager = LoaderManager.getInstance(this);

		if (null != loaderManager) {
			// Reload failures are logged and swallowed, never rethrown to the caller.
			try {
				loaderManager.restartLoader(0, null, this).forceLoad();
				loaderManager.initLoader(0, null, this).forceLoad();
			} catch (Exception e) {
				Log.e(TAG, "Exception occurred in setSearchQuery(), while trying to restart loader: " + e.getMessage());
			}
		}
	}



    /** Creates the loader that queries either the search results or all documents. */
    @Override
    public Loader onCreateLoader(int id, Bundle args) {

        // The id and args are ignored. searchEnabled and searchQuery are read only when the query
        // runs, so they must be set before the reload is triggered.
        return new CursorLoader(getActivity(), null, null, null, null, null) {
            @Override
            public Cursor loadInBackground() {

				if(true == searchEnabled) {
					return ((LanteroApplication)DocumentListFragment.this.getActivity().getApplication()).dbScans.fetchDocuments(searchQuery);
				} else {
					return ((LanteroApplication)DocumentListFragment.this.getActivity().getApplication()).dbScans.fetchAllDocuments();
				}
            }
        };
    }

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        showCursor(loader, (Cursor)data);
    }

    @Override
    public void onLoaderReset(Loader loader) {
        // Drops the adapter's cursor so it stops reading from data the loader is releasing.
        adapter.swapCursor(null);
    }

    public void showCursor(Loader loader, Cursor data) {
        adapter.swapCursor(data);

		// The count is reported only for unfiltered loads, so it reflects all documents, not
		// search hits.
		if (false == searchEnabled) {
			// No search query ongoing, this subsequently was a request
			// to reload/regenerate the full data set. In this case
			// we can update the count as well.

			if (null != countListener) {
				countListener.onCountChanged(data.getCount());
			}
		}

		// The list should now be shown.
		if (isResumed()) {
			setListShown(true);
		} else {
			setListShownNoAnimation(true);
        }
    }

	/**
	 * Keeps the checked-row count for the contextual action bar and runs delete and share on the
	 * adapter's selection.
	 */
	class DocumentMultiChoiceListener implements AbsListView.MultiChoiceModeListener {

		private int selectedCount;
		final DocumentListFragment fragment;

		DocumentMultiChoiceListener(DocumentListFragment fragment) {
            this.fragment = fragment;
            this.selectedCount = 0;
		}

		@Override
		public boolean onCreateActionMode(ActionMode mode, Menu menu) {
			// Inflate the menu for the CAB
			selectedCount = 0;
			MenuInflater inflater = fragment.getActivity().getMenuInflater();
			inflater.inflate(R.menu.menu_contextual_documents, menu);
			adapter.selectionMode = true;
			return true;
		}

		@Override
		public void onDestroyActionMode(ActionMode mode) {
			adapter.selectionMode = false;
			adapter.clearSelection();
		}

		@Override
		public void onItemCheckedStateChanged(ActionMode mode, int position, long id, boolean checked) {
			// Set item view checked status to checked state

			if (checked) {
				selectedCount++;
				// Adapter selection is keyed by the row id narrowed to int.
				adapter.setSelected((int) id, checked);
			} else {
				selectedCount--;
				adapter.removeSelection((int) id);
			}
			final String SELECTED = " selected";
			// For example, three checked rows give the title "3 selected".
			mode.setTitle(selectedCount + SELECTED);
		}

		@Override
		public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
			// Respond to clicks on the actions in the CAB
			switch (item.getItemId()) {
			case R.id.menu_contextual_item_delete:
                // Use an Alert Dialog to confirm the Delete request.
				new AlertDialog.Builder(fragment.getActivity())
                .setTitle(R.string.ad_delete_documents_title)
                .setMessage(R.string.ad_delete_documents_message)
                .setNegativeButton(R.string.ad_btn_cancel, new DeleteCancelListener(this, mode))
                .setPositiveButton(R.string.ad_btn_delete, new DeleteConfirmListener(this, mode))
                .show();
				break;
			case R.id.menu_contextual_item_share:
				// Sharing happens only with internet access; otherwise a toast shows, and the
				// selection is still cleared below.
				if(((LanteroApplication)fragment.getActivity().getApplication()).canAccessToInternet) {
					boolean isDefaultShareApp;

					try {
						isDefaultShareApp = DefaultShareAppChecker.isDefaultShareApp(getContext());
					} catch (Exception e) {
						Log.e(TAG, "Error checking default share app: " + e.getMessage(), e);
						// A failed check counts as not the default app, so sharing goes ahead
						// directly.
						isDefaultShareApp = false;
					}

					if (true == isDefaultShareApp) {
						// The dialog cannot be cancelled; sharing on this path happens only from
						// its OK button.
						AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity())
								.setIcon(android.R.drawable.ic_dialog_alert)
								.setTitle(R.string.ad_default_share_app_title)
								.setMessage(R.string.ad_default_share_app_message)
								.setCancelable(false);
						builder.setPositiveButton(R.string.ad_btn_ok,
								new ShareConfirmListener(this));
						builder.show();
					} else {
						// Collect the selected documents and share them.
						Collection<DocumentListAdapter.SelectedItem> selectedItems = adapter.getSelectedItems();
						List<ShareFile> items = new ArrayList<>();

						for (DocumentListAdapter.SelectedItem selectedItem : selectedItems) {
							items.add(new ShareFile(selectedItem.name, selectedItem.content));
						}

						// An empty selection shares nothing.
						if (0 != items.size()) {
							SharingProvider.getInstance(fragment.getActivity())
									.shareFiles(items);
						}
					}
				} else {
					Toast.makeText(fragment.getActivity(), fragment.getString(R.string.error_no_internet_connection),
							Toast.LENGTH_LONG).show();
				}

				// Whichever share branch ran, the count and selection are cleared and the action
				// mode ends here.
				selectedCount = 0;
				adapter.clearSelection();
				mode.finish();
				break;

			default:
				break;
			}

			return false;
		}

		class ShareConfirmListener implements DialogInterface.OnClickListener {
			final DocumentMultiChoiceListener listener;
			// Read when the dialog is built: the selection is cleared before OK is pressed.
			final Collection<DocumentListAdapter.SelectedItem> selectedItems = new ArrayList<DocumentListAdapter.SelectedItem>(adapter.getSelectedItems());

			ShareConfirmListener(DocumentMultiChoiceListener listener) {
				this.listener = listener;
			}

			@Override
			public void onClick(DialogInterface dialogInterface, int i) {
				// Share the selected documents.
				List<ShareFile> items = new ArrayList<>();

				for (DocumentListAdapter.SelectedItem selectedItem : selectedItems) {
					items.add(new ShareFile(selectedItem.name, selectedItem.content));
				}

				if (0 != items.size()) {
					SharingProvider.getInstance(listener.fragment.getActivity())
							.shareFiles(items);
				}
			}
		}

		class DeleteConfirmListener implements DialogInterface.OnClickListener {
			final DocumentMultiChoiceListener listener;
			final ActionMode mode;

			DeleteConfirmListener(DocumentMultiChoiceListener listener, ActionMode mode) {
				this.listener = listener;
				this.mode = mode;
			}

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Deletes one document per selected item, using its documentId.
				Collection<DocumentListAdapter.SelectedItem> selectedItems = adapter.getSelectedItems();

				// Now get the IDs of the selected items and
				// perform the delete.
				for (DocumentListAdapter.SelectedItem selectedItem : selectedItems) {
					((LanteroApplication) fragment.getActivity().getApplication()).dbScans.deleteDocument(selectedItem.documentId);
				}

				// Clean up.
				selectedCount = 0;
				// After deleting, the views refresh and the same loader calls used in onResume run again
				// so the list reflects the removal.
				adapter.notifyDataSetChanged();
				fragment.getListView().invalidateViews();
				fragment.getLoaderManager().restartLoader(0, null, fragment);
                fragment.getLoaderManager().initLoader(0, null, fragment);
				mode.finish();
			}
		}

		class DeleteCancelListener implements DialogInterface.OnClickListener {
			final DocumentMultiChoiceListener listener;
			final ActionMode mode;

			DeleteCancelListener(DocumentMultiChoiceListener listener, ActionMode mode) {
				this.listener = listener;
				this.mode = mode;
			}

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Clean up.
				selectedCount = 0;
				// Cancel only clears the selection; nothing is deleted.
				adapter.clearSelection();
				mode.finish();
			}
		}


		@Override
		public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
			// Here you can perform updates to the CAB due to
			// an invalidate() request
			return false;
		}
	}
}
