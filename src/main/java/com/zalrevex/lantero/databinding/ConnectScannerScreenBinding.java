/*
 * Wraps the connect_scanner_screen layout, a RelativeLayout root that holds one required
 * FrameLayout, content_frame. You can call inflate, which builds the view tree and passes its root
 * to bind, or you can call bind on a tree that is already inflated. bind looks up the frame once
 * and keeps both views in final fields, so callers read them directly with no further searches.
 */
package com.zalrevex.lantero.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalrevex.lantero.R;

public final class ConnectScannerScreenBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout contentFrame;

  private ConnectScannerScreenBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout contentFrame) {
    this.rootView = rootView;
    this.contentFrame = contentFrame;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConnectScannerScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build layout params from, so the root's
    // layout attributes from the XML are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConnectScannerScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from parent
    // without adding the view, so attaching happens only in the branch below.
    View root = inflater.inflate(R.layout.connect_scanner_screen, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConnectScannerScreenBinding bind(@NonNull View rootView) {
    // A null result means no view under rootView has this ID, and bind throws at once instead of
    // returning a binding with an empty field.
    FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, R.id.content_frame);
    if (contentFrame == null) {
      String missingId = rootView.getResources().getResourceName(R.id.content_frame);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The cast requires the root to be a RelativeLayout; any other root type throws
    // ClassCastException.
    return new ConnectScannerScreenBinding((RelativeLayout) rootView, contentFrame);
  }
}
