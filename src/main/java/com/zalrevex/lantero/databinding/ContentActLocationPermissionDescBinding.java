/*
 * Wraps the content_act_location_permission_desc layout, a ConstraintLayout root with two required
 * TextViews, textView4 and textView5. inflate builds the tree, attaches it if asked, and calls
 * bind. bind checks the two IDs in order and builds the binding only when both are present, so the
 * public fields are never null.
 */
package com.zalrevex.lantero.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalrevex.lantero.R;

public final class ContentActLocationPermissionDescBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView textView5;

  private ContentActLocationPermissionDescBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView textView4, @NonNull TextView textView5) {
    this.rootView = rootView;
    this.textView4 = textView4;
    this.textView5 = textView5;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentActLocationPermissionDescBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentActLocationPermissionDescBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, because attachToRoot is false; attaching is
    // done by the next branch.
    View root = inflater.inflate(R.layout.content_act_location_permission_desc, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentActLocationPermissionDescBinding bind(@NonNull View rootView) {
    // Holds the ID of the view being looked up, reported if it is missing.
    int id = R.id.textView4;
    // textView4 is checked first. If it is missing, textView5 is never searched and id still holds
    // R.id.textView4, so the message names textView4 even when both views are absent.
    TextView textView4 = ViewBindings.findChildViewById(rootView, R.id.textView4);
    if (textView4 != null) {
      id = R.id.textView5;
      TextView textView5 = ViewBindings.findChildViewById(rootView, R.id.textView5);
      if (textView5 != null) {
        // The cast requires a ConstraintLayout root and throws ClassCastException for any other
        // type.
        return new ContentActLocationPermissionDescBinding((ConstraintLayout) rootView, textView4,
            textView5);
      }
    }
    // This point is reached whenever either lookup fails; id holds the failed ID, for example
    // R.id.textView5 when textView4 was found but textView5 was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
