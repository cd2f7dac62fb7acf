/*
 * Wraps the scan_info_popup layout, whose ConstraintLayout root must contain one required
 * TextView. inflate builds the view tree and bind checks for that child, throwing a
 * NullPointerException that names its ID when it is absent.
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

public final class ScanInfoPopupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvScanMsq;

  private ScanInfoPopupBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvScanMsq) {
    this.rootView = rootView;
    this.tvScanMsq = tvScanMsq;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScanInfoPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScanInfoPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater so that the popup root, not the parent, is returned; the parent
    // only lends layout params. Attaching afterwards needs a non-null parent.
    View root = inflater.inflate(R.layout.scan_info_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScanInfoPopupBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tvScanMsq;
      TextView tvScanMsq = ViewBindings.findChildViewById(rootView, id);
      if (tvScanMsq == null) {
        break missingId;
      }

      // The cast fails with ClassCastException when the given root is not a ConstraintLayout.
      return new ScanInfoPopupBinding((ConstraintLayout) rootView, tvScanMsq);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
