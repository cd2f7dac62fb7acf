/*
 * Binds the activity_act_location_permission_desc layout, keeping only its ConstraintLayout root
 * and no child views. inflate creates the tree, attaches it to a parent when asked, and hands it
 * to bind, which rejects null and casts the root.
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

public final class ActivityActLocationPermissionDescBinding implements ViewBinding {
  /**
   * Sole field, so any inner view must be found through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  private ActivityActLocationPermissionDescBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityActLocationPermissionDescBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityActLocationPermissionDescBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent false here keeps the inflated root as the return value for bind.
    View root = inflater.inflate(R.layout.activity_act_location_permission_desc, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true throws a NullPointerException at addView.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityActLocationPermissionDescBinding bind(@NonNull View rootView) {
    // Rejects null explicitly, since no child lookup would otherwise dereference the root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActivityActLocationPermissionDescBinding((ConstraintLayout) rootView);
  }
}
