/*
 * Wraps the content_act_permissions_problem layout, a ConstraintLayout root with a required Button
 * btnOK and a required TextView tvProblemDesc. inflate builds the tree and delegates to bind. bind
 * finds both views and returns a binding that holds them, or it throws a NullPointerException
 * naming the first view it could not find.
 */
package com.zalrevex.lantero.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalrevex.lantero.R;

public final class ContentActPermissionsProblemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnOK;

  @NonNull
  public final TextView tvProblemDesc;

  private ContentActPermissionsProblemBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnOK, @NonNull TextView tvProblemDesc) {
    this.rootView = rootView;
    this.btnOK = btnOK;
    this.tvProblemDesc = tvProblemDesc;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentActPermissionsProblemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentActPermissionsProblemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the inflater only reads layout params from parent;
    // attaching, when requested, happens in the branch below.
    View root = inflater.inflate(R.layout.content_act_permissions_problem, parent, false);
    if (attachToParent) {
      // If attachToParent is true, parent has to be non-null, or addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentActPermissionsProblemBinding bind(@NonNull View rootView) {
    // Holds the ID of the view being looked up, reported if it is missing.
    int id = R.id.btnOK;
    // The button is searched before the text view. If both are missing, only the button's ID is
    // reported, because the second lookup never runs.
    Button btnOK = ViewBindings.findChildViewById(rootView, R.id.btnOK);
    if (btnOK != null) {
      id = R.id.tvProblemDesc;
      TextView tvProblemDesc = ViewBindings.findChildViewById(rootView, R.id.tvProblemDesc);
      if (tvProblemDesc != null) {
        // This point is reached only when both lookups succeeded; the cast requires a
        // ConstraintLayout root.
        return new ContentActPermissionsProblemBinding((ConstraintLayout) rootView, btnOK,
            tvProblemDesc);
      }
    }
    // id names whichever lookup failed; for example, when btnOK is found but tvProblemDesc is not,
    // the message names tvProblemDesc.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
