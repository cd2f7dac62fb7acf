/*
 * Holds typed references to the views of one selectable document row, built from the
 * row_selecting_document_list_item layout. Callers either inflate the layout through an inflate
 * overload or pass an already inflated view to bind, and both paths end in bind. bind looks up
 * eight required child views by ID and passes them, with the root, to the private constructor. If
 * any of those views is missing, no binding is created and a NullPointerException names the first
 * missing ID, so every public field is non-null once an instance exists.
 */
package com.zalrevex.lantero.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalrevex.lantero.R;

public final class RowSelectingDocumentListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout firstRowListDocument;

  @NonNull
  public final ImageView imgSelectionCheckbox;

  @NonNull
  public final LinearLayout listRowContentContainer;

  @NonNull
  public final TextView listRowCreatedAt;

  @NonNull
  public final TextView listRowDocumentName;

  @NonNull
  public final TextView listRowFirstCharsFromContent;

  @NonNull
  public final TextView listRowNumberOfScans;

  @NonNull
  public final LinearLayout secondRowListDocument;

  private RowSelectingDocumentListItemBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout firstRowListDocument, @NonNull ImageView imgSelectionCheckbox,
      @NonNull LinearLayout listRowContentContainer, @NonNull TextView listRowCreatedAt,
      @NonNull TextView listRowDocumentName, @NonNull TextView listRowFirstCharsFromContent,
      @NonNull TextView listRowNumberOfScans, @NonNull LinearLayout secondRowListDocument) {
    this.rootView = rootView;
    this.firstRowListDocument = firstRowListDocument;
    this.imgSelectionCheckbox = imgSelectionCheckbox;
    this.listRowContentContainer = listRowContentContainer;
    this.listRowCreatedAt = listRowCreatedAt;
    this.listRowDocumentName = listRowDocumentName;
    this.listRowFirstCharsFromContent = listRowFirstCharsFromContent;
    this.listRowNumberOfScans = listRowNumberOfScans;
    this.secondRowListDocument = secondRowListDocument;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowSelectingDocumentListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the row root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowSelectingDocumentListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, even when attaching, so the inflater returns the
    // row root itself rather than the parent. The parent still supplies layout params. Attaching
    // is then done by hand with addView, which needs a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.row_selecting_document_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowSelectingDocumentListItemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching, so breaking out of this labelled block
    // leaves id holding the view that was not found. The checks run in field order, so when
    // several views are missing only the earliest one is reported.
    missingId: {
      id = R.id.firstRowListDocument;
      LinearLayout firstRowListDocument = ViewBindings.findChildViewById(rootView, id);
      if (firstRowListDocument == null) {
        break missingId;
      }

      id = R.id.imgSelectionCheckbox;
      ImageView imgSelectionCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (imgSelectionCheckbox == null) {
        break missingId;
      }

      id = R.id.listRowContentContainer;
      LinearLayout listRowContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (listRowContentContainer == null) {
        break missingId;
      }

      id = R.id.listRowCreatedAt;
      TextView listRowCreatedAt = ViewBindings.findChildViewById(rootView, id);
      if (listRowCreatedAt == null) {
        break missingId;
      }

      id = R.id.listRowDocumentName;
      TextView listRowDocumentName = ViewBindings.findChildViewById(rootView, id);
      if (listRowDocumentName == null) {
        break missingId;
      }

      id = R.id.listRowFirstCharsFromContent;
      TextView listRowFirstCharsFromContent = ViewBindings.findChildViewById(rootView, id);
      if (listRowFirstCharsFromContent == null) {
        break missingId;
      }

      id = R.id.listRowNumberOfScans;
      TextView listRowNumberOfScans = ViewBindings.findChildViewById(rootView, id);
      if (listRowNumberOfScans == null) {
        break missingId;
      }

      id = R.id.secondRowListDocument;
      LinearLayout secondRowListDocument = ViewBindings.findChildViewById(rootView, id);
      if (secondRowListDocument == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded; the cast throws ClassCastException if the
      // supplied root is not a RelativeLayout.
      return new RowSelectingDocumentListItemBinding((RelativeLayout) rootView,
          firstRowListDocument, imgSelectionCheckbox, listRowContentContainer, listRowCreatedAt,
          listRowDocumentName, listRowFirstCharsFromContent, listRowNumberOfScans,
          secondRowListDocument);
    }
    // Turns the numeric ID into its package:type/entry resource name for the message, for example
    // one ending in id/listRowCreatedAt when only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
