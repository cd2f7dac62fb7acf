/*
 * Binds the fragment_license_activation layout, a LinearLayout root holding two TextViews:
 * activateBtnTv, found under the id activate_btn_tv, and tvActivationStatusText. inflate creates
 * the tree from the layout and passes its root to bind. bind resolves both children and returns
 * the binding, or throws a NullPointerException naming the first missing id.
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

public final class FragmentLicenseActivationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView activateBtnTv;

  @NonNull
  public final TextView tvActivationStatusText;

  private FragmentLicenseActivationBinding(@NonNull LinearLayout rootView,
      @NonNull TextView activateBtnTv, @NonNull TextView tvActivationStatusText) {
    this.rootView = rootView;
    this.activateBtnTv = activateBtnTv;
    this.tvActivationStatusText = tvActivationStatusText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLicenseActivationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLicenseActivationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_license_activation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLicenseActivationBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup so the exception message after the block can name the
    // view that was not found.
    int id;
    missingId: {
      // The field name and the id differ in style. The lookup uses R.id.activate_btn_tv, so
      // renaming that id in the layout means changing this line.
      id = R.id.activate_btn_tv;
      TextView activateBtnTv = ViewBindings.findChildViewById(rootView, id);
      if (activateBtnTv == null) {
        break missingId;
      }

      id = R.id.tvActivationStatusText;
      TextView tvActivationStatusText = ViewBindings.findChildViewById(rootView, id);
      if (tvActivationStatusText == null) {
        break missingId;
      }

      // Casting to LinearLayout throws ClassCastException if bind is given a root of another type,
      // even after both children were found.
      return new FragmentLicenseActivationBinding((LinearLayout) rootView, activateBtnTv,
          tvActivationStatusText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
