/*
 * Wraps a view tree built from the act_documents layout and exposes ten of its descendant views as
 * typed final fields, so callers reach them without repeated lookups. Both inflate overloads build
 * the tree and then pass it to bind, and bind can also be called directly on a tree that already
 * exists. bind finds each required child by ID and hands them all to the private constructor. If
 * any child is absent, bind stops with a NullPointerException naming that ID, so every returned
 * instance has all its fields set.
 */
package com.zalrevex.lantero.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalrevex.lantero.R;

public final class ActDocumentsBinding implements ViewBinding {
  /**
   * The inflated top-level view. bind casts it to RelativeLayout, so a layout whose root has
   * another type fails there with a ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView aNew;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final TextView document;

  @NonNull
  public final RelativeLayout emptyTextLayout;

  @NonNull
  public final LinearLayout llDocumentsList;

  @NonNull
  public final LinearLayout llSearch;

  @NonNull
  public final RelativeLayout rlNewDocument;

  @NonNull
  public final SearchView searchDocument;

  @NonNull
  public final TextView start;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private ActDocumentsBinding(@NonNull RelativeLayout rootView, @NonNull TextView aNew,
      @NonNull ImageView arrow, @NonNull FrameLayout container, @NonNull TextView document,
      @NonNull RelativeLayout emptyTextLayout, @NonNull LinearLayout llDocumentsList,
      @NonNull LinearLayout llSearch, @NonNull RelativeLayout rlNewDocument,
      @NonNull SearchView searchDocument, @NonNull TextView start) {
    this.rootView = rootView;
    this.aNew = aNew;
    this.arrow = arrow;
    this.container = container;
    this.document = document;
    this.emptyTextLayout = emptyTextLayout;
    this.llDocumentsList = llDocumentsList;
    this.llSearch = llSearch;
    this.rlNewDocument = rlNewDocument;
    this.searchDocument = searchDocument;
    this.start = start;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no layout params from a container and stays detached.
   */
  @NonNull
  public static ActDocumentsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing attachToParent true with a null parent throws a NullPointerException at addView.
   */
  @NonNull
  public static ActDocumentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent with false lets the parent supply the layout params. The
    // inflater then returns the inflated root itself rather than the parent, and bind needs that
    // root.
    View root = inflater.inflate(R.layout.act_documents, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActDocumentsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A break from anywhere inside this labelled block skips the return and falls through to the
    // error path below.
    missingId: {
      // id is set before each lookup so that, after a break, it still holds the ID that failed.
      // For example, if searchDocument is absent, the message reports R.id.searchDocument and not
      // an earlier ID.
      id = R.id.a_new;
      TextView aNew = ViewBindings.findChildViewById(rootView, id);
      if (aNew == null) {
        break missingId;
      }

      id = R.id.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.document;
      TextView document = ViewBindings.findChildViewById(rootView, id);
      if (document == null) {
        break missingId;
      }

      id = R.id.empty_text_layout;
      RelativeLayout emptyTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyTextLayout == null) {
        break missingId;
      }

      id = R.id.llDocumentsList;
      LinearLayout llDocumentsList = ViewBindings.findChildViewById(rootView, id);
      if (llDocumentsList == null) {
        break missingId;
      }

      id = R.id.llSearch;
      LinearLayout llSearch = ViewBindings.findChildViewById(rootView, id);
      if (llSearch == null) {
        break missingId;
      }

      id = R.id.rlNewDocument;
      RelativeLayout rlNewDocument = ViewBindings.findChildViewById(rootView, id);
      if (rlNewDocument == null) {
        break missingId;
      }

      id = R.id.searchDocument;
      SearchView searchDocument = ViewBindings.findChildViewById(rootView, id);
      if (searchDocument == null) {
        break missingId;
      }

      id = R.id.start;
      TextView start = ViewBindings.findChildViewById(rootView, id);
      if (start == null) {
        break missingId;
      }

      return new ActDocumentsBinding((RelativeLayout) rootView, aNew, arrow, container, document,
          emptyTextLayout, llDocumentsList, llSearch, rlNewDocument, searchDocument, start);
    }
    // getResourceName turns the numeric ID into its resource name, so the exception message says
    // which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
