/*
 * Wraps the custom_dynamic_dlg_layout layout, a LinearLayout root with four required views: cancel
 * and OK buttons, a progress bar and a text view. inflate builds the tree and passes its root to
 * bind. bind resolves the four IDs in a fixed order, stops at the first one that is missing, and
 * creates the binding only when all four are found. bind checks only the IDs and the root type,
 * not which layout file produced the tree.
 */
package com.zalrevex.lantero.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalrevex.lantero.R;

public final class CustomDynamicDlgLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final Button okButton;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView txtView;

  private CustomDynamicDlgLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull Button cancelButton, @NonNull Button okButton, @NonNull ProgressBar progressBar,
      @NonNull TextView txtView) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.okButton = okButton;
    this.progressBar = progressBar;
    this.txtView = txtView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomDynamicDlgLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomDynamicDlgLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only supplies layout params; adding the view is left to the
    // following branch.
    View root = inflater.inflate(R.layout.custom_dynamic_dlg_layout, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomDynamicDlgLayoutBinding bind(@NonNull View rootView) {
    // Holds the ID of the view being looked up, reported if it is missing.
    int id = R.id.cancel_button;
    // Order of lookups: cancel_button, ok_button, progress_bar, txt_view. id is updated before
    // each lookup, so a miss leaves it naming the view that failed.
    Button cancelButton = ViewBindings.findChildViewById(rootView, R.id.cancel_button);
    if (cancelButton != null) {
      id = R.id.ok_button;
      Button okButton = ViewBindings.findChildViewById(rootView, R.id.ok_button);
      if (okButton != null) {
        id = R.id.progress_bar;
        // Example: if both buttons are found but nothing has R.id.progress_bar, the nesting
        // unwinds with id equal to R.id.progress_bar, and txt_view is never searched.
        ProgressBar progressBar = ViewBindings.findChildViewById(rootView, R.id.progress_bar);
        if (progressBar != null) {
          id = R.id.txt_view;
          TextView txtView = ViewBindings.findChildViewById(rootView, R.id.txt_view);
          if (txtView != null) {
            // This point is reached only when all four lookups returned non-null; the cast
            // requires a LinearLayout root and throws ClassCastException otherwise.
            return new CustomDynamicDlgLayoutBinding((LinearLayout) rootView, cancelButton, okButton,
                progressBar, txtView);
          }
        }
      }
    }
    // All four failure paths share this throw; getResourceName converts the numeric ID into a
    // readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
