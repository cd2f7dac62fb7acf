/*
 * Binds the activity_act_read_write_permission_desc layout by holding its ConstraintLayout root
 * only. inflate builds the tree, optionally attaches it to a parent, then calls bind, which
 * rejects null and casts the root.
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

public final class ActivityActReadWritePermissionDescBinding implements ViewBinding {
  /**
   * The only field, so any inner view must be found from getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  private ActivityActReadWritePermissionDescBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityActReadWritePermissionDescBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityActReadWritePermissionDescBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the layout root, which bind casts. Attaching happens
    // just below when requested.
    View root = inflater.inflate(R.layout.activity_act_read_write_permission_desc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityActReadWritePermissionDescBinding bind(@NonNull View rootView) {
    // The explicit check ensures a null root fails here, since a cast of null succeeds silently.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a ConstraintLayout causes a ClassCastException.
    return new ActivityActReadWritePermissionDescBinding((ConstraintLayout) rootView);
  }
}
