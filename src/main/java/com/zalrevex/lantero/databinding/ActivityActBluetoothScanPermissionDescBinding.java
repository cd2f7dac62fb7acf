/*
 * Binds the activity_act_bluetooth_scan_permission_desc layout by holding only its
 * ConstraintLayout root; it exposes no child views. inflate builds the tree, optionally attaches
 * it to a parent, and passes it to bind, which checks for null and casts.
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

public final class ActivityActBluetoothScanPermissionDescBinding implements ViewBinding {
  /**
   * The only reference kept, so callers needing inner views must look them up from getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  private ActivityActBluetoothScanPermissionDescBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityActBluetoothScanPermissionDescBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityActBluetoothScanPermissionDescBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the layout root rather than the parent, which the cast in bind
    // relies on.
    View root = inflater.inflate(R.layout.activity_act_bluetooth_scan_permission_desc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityActBluetoothScanPermissionDescBinding bind(@NonNull View rootView) {
    // With no children to look up, this check is what turns a null root into an immediate
    // exception.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws a ClassCastException if the layout's root is not a ConstraintLayout.
    return new ActivityActBluetoothScanPermissionDescBinding((ConstraintLayout) rootView);
  }
}
