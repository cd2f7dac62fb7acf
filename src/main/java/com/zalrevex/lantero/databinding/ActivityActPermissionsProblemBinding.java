/*
 * Binds the activity_act_permissions_problem layout, holding only its ConstraintLayout root.
 * inflate builds the tree, attaches it when requested, and calls bind. bind refuses a null view
 * and casts the root, with no child lookups.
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

public final class ActivityActPermissionsProblemBinding implements ViewBinding {
  /**
   * The only reference held, so inner views must be reached through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  private ActivityActPermissionsProblemBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityActPermissionsProblemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityActPermissionsProblemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the layout root itself, not the parent, which the cast in bind
    // expects.
    View root = inflater.inflate(R.layout.activity_act_permissions_problem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityActPermissionsProblemBinding bind(@NonNull View rootView) {
    // The explicit check gives a NullPointerException for a null root, since nothing else here
    // would dereference it.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a ConstraintLayout causes a ClassCastException here.
    return new ActivityActPermissionsProblemBinding((ConstraintLayout) rootView);
  }
}
