/*
 * Binds the help_dialog layout, a LinearLayout root holding three TextViews: cancelOptions, item1
 * and item2. inflate builds the tree from the layout and passes its root to bind. bind looks each
 * view up in that order and returns the binding, or throws a NullPointerException naming the first
 * id it did not find.
 */
package com.zalrevex.lantero.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalrevex.lantero.R;

public final class HelpDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancelOptions;

  @NonNull
  public final TextView item1;

  @NonNull
  public final TextView item2;

  private HelpDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView cancelOptions,
      @NonNull TextView item1, @NonNull TextView item2) {
    this.rootView = rootView;
    this.cancelOptions = cancelOptions;
    this.item1 = item1;
    this.item2 = item2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HelpDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is returned unattached;
    // the caller must add it to a view hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HelpDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.help_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HelpDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cancelOptions;
      TextView cancelOptions = ViewBindings.findChildViewById(rootView, id);
      if (cancelOptions == null) {
        break missingId;
      }

      id = R.id.item1;
      TextView item1 = ViewBindings.findChildViewById(rootView, id);
      if (item1 == null) {
        break missingId;
      }

      id = R.id.item2;
      TextView item2 = ViewBindings.findChildViewById(rootView, id);
      if (item2 == null) {
        break missingId;
      }

      // All three lookups succeeded here. The root is cast to LinearLayout, which fails with
      // ClassCastException for any other root type.
      return new HelpDialogBinding((LinearLayout) rootView, cancelOptions, item1, item2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
