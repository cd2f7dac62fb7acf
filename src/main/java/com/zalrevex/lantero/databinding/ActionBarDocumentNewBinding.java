/*
 * Binds the action_bar_document_new layout, whose root view is itself an EditText. inflate builds
 * that view and bind wraps it, so the binding holds the same object twice: once as the root and
 * once as etNewDocument.
 */
package com.zalrevex.lantero.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalrevex.lantero.R;

public final class ActionBarDocumentNewBinding implements ViewBinding {
  /**
   * Same instance as etNewDocument, because the layout consists of the edit text alone.
   */
  @NonNull
  private final EditText rootView;

  @NonNull
  public final EditText etNewDocument;

  private ActionBarDocumentNewBinding(@NonNull EditText rootView,
      @NonNull EditText etNewDocument) {
    this.rootView = rootView;
    this.etNewDocument = etNewDocument;
  }

  @Override
  @NonNull
  public EditText getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionBarDocumentNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActionBarDocumentNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false returns the EditText itself, which bind casts. A true
    // value there would return the parent and make the cast fail.
    View root = inflater.inflate(R.layout.action_bar_document_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionBarDocumentNewBinding bind(@NonNull View rootView) {
    // There is no child lookup here to catch a null root, so this check makes null fail at once
    // instead of yielding a binding with null fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No search is needed: the root is the edit text, so the cast simply reinterprets it and
    // throws a ClassCastException for any other view type.
    EditText etNewDocument = (EditText) rootView;

    return new ActionBarDocumentNewBinding((EditText) rootView, etNewDocument);
  }
}
