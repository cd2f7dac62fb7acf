/*
 * Binds the activity_act_read_phone_state_permission_desc layout, keeping only its
 * ConstraintLayout root. inflate creates the tree, attaches it to the parent if asked, and passes
 * it to bind. bind checks for null and casts the root, with no child views to find.
 */
package com.zalrevex.lantero.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zalrevex.lantero.R;

public final class ActivityActReadPhoneStatePermissionDescBinding implements ViewBinding {
  /**
   * Sole field, so inner views have to be located through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  private ActivityActReadPhoneStatePermissionDescBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityActReadPhoneStatePermissionDescBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityActReadPhoneStatePermissionDescBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent false keeps the inflated root as the return value. Attaching is done
    // separately below.
    View root = inflater.inflate(R.layout.activity_act_read_phone_state_permission_desc, parent, false);
    if (attachToParent) {
      // Throws a NullPointerException when attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityActReadPhoneStatePermissionDescBinding bind(@NonNull View rootView) {
    // Needed because a cast alone accepts null and would produce a binding with a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActivityActReadPhoneStatePermissionDescBinding((ConstraintLayout) rootView);
  }
}
