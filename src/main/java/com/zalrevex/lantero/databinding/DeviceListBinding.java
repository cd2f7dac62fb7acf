/*
 * Wraps the device_list layout, a LinearLayout root with a required title TextView and a required
 * RecyclerView. inflate builds the tree and hands its root to bind. bind finds both children in
 * order and returns a binding that holds all three views, or it throws a NullPointerException
 * naming the first missing ID.
 */
package com.zalrevex.lantero.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalrevex.lantero.R;

public final class DeviceListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView deviceListTitle;

  @NonNull
  public final RecyclerView recyclerView;

  private DeviceListBinding(@NonNull LinearLayout rootView, @NonNull TextView deviceListTitle,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.deviceListTitle = deviceListTitle;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, parent only provides layout params to the inflated root; the add to
    // parent is done by the branch below.
    View root = inflater.inflate(R.layout.device_list, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceListBinding bind(@NonNull View rootView) {
    // Holds the ID of the view being looked up, reported if it is missing.
    int id = R.id.device_list_title;
    // The title is searched first. If it is absent, the RecyclerView is not searched and id still
    // names device_list_title.
    TextView deviceListTitle = ViewBindings.findChildViewById(rootView, R.id.device_list_title);
    if (deviceListTitle != null) {
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, R.id.recycler_view);
      if (recyclerView != null) {
        // This point is reached only when both lookups succeeded; the cast requires a LinearLayout
        // root and throws ClassCastException otherwise.
        return new DeviceListBinding((LinearLayout) rootView, deviceListTitle, recyclerView);
      }
    }
    // id names the failed lookup; for example, it is R.id.recycler_view when the title was found
    // but the list was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
