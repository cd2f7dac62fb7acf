/*
 * Binds the activity_act_wake_lock_permission_desc layout, keeping only its ConstraintLayout root.
 * inflate builds the tree, attaches it to a parent on request, and hands it to bind, which rejects
 * null and casts the root without looking up any children.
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

public final class ActivityActWakeLockPermissionDescBinding implements ViewBinding {
  /**
   * Sole reference, so inner views must be reached through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  private ActivityActWakeLockPermissionDescBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityActWakeLockPermissionDescBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityActWakeLockPermissionDescBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, the inflater returns the layout root rather than the parent, which bind's cast
    // needs.
    View root = inflater.inflate(R.layout.activity_act_wake_lock_permission_desc, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true fails here with a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityActWakeLockPermissionDescBinding bind(@NonNull View rootView) {
    // Without this check, the cast would accept null and produce a binding with a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActivityActWakeLockPermissionDescBinding((ConstraintLayout) rootView);
  }
}
