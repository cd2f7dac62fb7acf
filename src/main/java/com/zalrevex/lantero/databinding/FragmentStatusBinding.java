/*
 * Binds the fragment_status layout, whose root is a RelativeLayout holding three ImageViews,
 * btnStatusSettings, imgBatteryCharge and imgStatusBattery, and one TextView, tvStatusBT. inflate
 * creates the view tree and hands its root to bind. bind resolves the four children in that order
 * and returns the binding, or throws a NullPointerException naming the first id not found. getRoot
 * returns the same RelativeLayout that bind received.
 */
package com.zalrevex.lantero.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalrevex.lantero.R;

public final class FragmentStatusBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as ImageView, so the view under btnStatusSettings in the layout must be an ImageView or
   * a subclass. Any other type makes the typed lookup in bind fail with ClassCastException on
   * assignment.
   */
  @NonNull
  public final ImageView btnStatusSettings;

  @NonNull
  public final ImageView imgBatteryCharge;

  @NonNull
  public final ImageView imgStatusBattery;

  @NonNull
  public final TextView tvStatusBT;

  private FragmentStatusBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView btnStatusSettings, @NonNull ImageView imgBatteryCharge,
      @NonNull ImageView imgStatusBattery, @NonNull TextView tvStatusBT) {
    this.rootView = rootView;
    this.btnStatusSettings = btnStatusSettings;
    this.imgBatteryCharge = imgBatteryCharge;
    this.imgStatusBattery = imgStatusBattery;
    this.tvStatusBT = tvStatusBT;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that addView below attaches it at most once; a null parent is allowed
    // only when attachToParent is false.
    View root = inflater.inflate(R.layout.fragment_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStatusBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnStatusSettings;
      ImageView btnStatusSettings = ViewBindings.findChildViewById(rootView, id);
      if (btnStatusSettings == null) {
        break missingId;
      }

      id = R.id.imgBatteryCharge;
      ImageView imgBatteryCharge = ViewBindings.findChildViewById(rootView, id);
      if (imgBatteryCharge == null) {
        break missingId;
      }

      id = R.id.imgStatusBattery;
      ImageView imgStatusBattery = ViewBindings.findChildViewById(rootView, id);
      if (imgStatusBattery == null) {
        break missingId;
      }

      id = R.id.tvStatusBT;
      TextView tvStatusBT = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusBT == null) {
        break missingId;
      }

      // The cast to RelativeLayout throws ClassCastException if the root is of another type.
      return new FragmentStatusBinding((RelativeLayout) rootView, btnStatusSettings,
          imgBatteryCharge, imgStatusBattery, tvStatusBT);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
