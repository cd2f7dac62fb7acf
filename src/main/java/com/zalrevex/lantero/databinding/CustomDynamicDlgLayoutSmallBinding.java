/*
 * Wraps the custom_dynamic_dlg_layout_small layout, a LinearLayout root with four required views:
 * cancel and OK buttons, a progress bar and a text view. It looks them up by the same IDs as the
 * CustomDynamicDlgLayoutBinding class shown above. inflate creates the tree and delegates to bind.
 * bind searches the four IDs in order and returns a binding only when every one is found;
 * otherwise it throws a NullPointerException naming the first missing ID.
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

public final class CustomDynamicDlgLayoutSmallBinding implements ViewBinding {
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

  private CustomDynamicDlgLayoutSmallBinding(@NonNull LinearLayout rootView,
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
  public static CustomDynamicDlgLayoutSmallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomDynamicDlgLayoutSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout params here because attachToRoot is false;
    // attaching is done by the branch below.
    View root = inflater.inflate(R.layout.custom_dynamic_dlg_layout_small, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true makes this call throw
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomDynamicDlgLayoutSmallBinding bind(@NonNull View rootView) {
    // Holds the ID of the view being looked up, reported if it is missing.
    int id = R.id.cancel_button;
    // Lookups run in the order cancel_button, ok_button, progress_bar, txt_view, and stop at the
    // first miss; id is set just before each one so that it names the failure.
    Button cancelButton = ViewBindings.findChildViewById(rootView, R.id.cancel_button);
    if (cancelButton != null) {
      id = R.id.ok_button;
      Button okButton = ViewBindings.findChildViewById(rootView, R.id.ok_button);
      if (okButton != null) {
        id = R.id.progress_bar;
        ProgressBar progressBar = ViewBindings.findChildViewById(rootView, R.id.progress_bar);
        if (progressBar != null) {
          id = R.id.txt_view;
          // Example: if cancel_button, ok_button and progress_bar are found but txt_view is not,
          // id is R.id.txt_view when control falls through to the throw.
          TextView txtView = ViewBindings.findChildViewById(rootView, R.id.txt_view);
          if (txtView != null) {
            // This point is reached only when all four views were found. The root must be a
            // LinearLayout, or the cast throws ClassCastException.
            return new CustomDynamicDlgLayoutSmallBinding((LinearLayout) rootView, cancelButton, okButton,
                progressBar, txtView);
          }
        }
      }
    }
    // Every failed lookup lands here, so one message format covers all four views; the resource
    // name is resolved from whichever ID id holds.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
