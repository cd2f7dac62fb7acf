/*
 * Wraps the content_act_bluetooth_scan_permission_desc layout, a ConstraintLayout root whose only
 * bound child is the TextView textView4. inflate creates the tree and passes its root to bind.
 * bind looks up that TextView and either returns a binding that holds both views or throws if the
 * TextView is absent.
 */
package com.zalrevex.lantero.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalrevex.lantero.R;

public final class ContentActBluetoothScanPermissionDescBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView textView4;

  private ContentActBluetoothScanPermissionDescBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView textView4) {
    this.rootView = rootView;
    this.textView4 = textView4;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentActBluetoothScanPermissionDescBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentActBluetoothScanPermissionDescBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater take layout params from parent
    // without adding the view; attaching is done separately below.
    View root = inflater.inflate(R.layout.content_act_bluetooth_scan_permission_desc, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must not be null, or this line throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentActBluetoothScanPermissionDescBinding bind(@NonNull View rootView) {
    // A null here means no view below rootView carries R.id.textView4, so bind throws rather than
    // build a binding with a null field.
    TextView textView4 = ViewBindings.findChildViewById(rootView, R.id.textView4);
    if (textView4 == null) {
      String missingId = rootView.getResources().getResourceName(R.id.textView4);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The root must be a ConstraintLayout; any other type fails this cast with ClassCastException.
    return new ContentActBluetoothScanPermissionDescBinding((ConstraintLayout) rootView,
        textView4);
  }
}
