/*
 * Binds one row_document_list_item view, rooted in a RelativeLayout, to six typed child
 * references: two LinearLayouts and four TextViews. Either inflate overload passes the inflated
 * root to bind, which finds each child by id and throws on the first one absent. The private
 * constructor leaves bind as the only way to build an instance.
 */
package com.zalrevex.lantero.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalrevex.lantero.R;

public final class RowDocumentListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout firstRowListDocument;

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

  private RowDocumentListItemBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout firstRowListDocument, @NonNull TextView listRowCreatedAt,
      @NonNull TextView listRowDocumentName, @NonNull TextView listRowFirstCharsFromContent,
      @NonNull TextView listRowNumberOfScans, @NonNull LinearLayout secondRowListDocument) {
    this.rootView = rootView;
    this.firstRowListDocument = firstRowListDocument;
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
  public static RowDocumentListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent, so the root gets no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowDocumentListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the row's own root rather than the parent, which is
    // what bind needs, while the parent still shapes the layout params.
    View root = inflater.inflate(R.layout.row_document_list_item, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowDocumentListItemBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one breaks out with its id.
    int id;
    // Six lookups run in field order, and id keeps the one just tried. If listRowCreatedAt and
    // listRowNumberOfScans are both missing, the error names listRowCreatedAt.
    missingId: {
      id = R.id.firstRowListDocument;
      LinearLayout firstRowListDocument = ViewBindings.findChildViewById(rootView, id);
      if (firstRowListDocument == null) {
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

      // The cast throws ClassCastException if the row root is not a RelativeLayout.
      return new RowDocumentListItemBinding((RelativeLayout) rootView, firstRowListDocument,
          listRowCreatedAt, listRowDocumentName, listRowFirstCharsFromContent,
          listRowNumberOfScans, secondRowListDocument);
    }
    // getResourceName gives the package:type/name form of the failing id, so the message points at
    // the layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
