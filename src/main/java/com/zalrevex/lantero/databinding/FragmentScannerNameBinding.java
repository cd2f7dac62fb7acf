/*
 * Binds the fragment_scanner_name layout: a LinearLayout root with one TextView looked up as
 * scanner_name_value_txt and exposed as scannerNameValueTxt, and another exposed as
 * tvScannerNameStaticText. inflate builds the view tree and passes the root to bind. bind either
 * returns a binding holding both views or throws a NullPointerException naming the first id it
 * could not find.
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

public final class FragmentScannerNameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView scannerNameValueTxt;

  @NonNull
  public final TextView tvScannerNameStaticText;

  private FragmentScannerNameBinding(@NonNull LinearLayout rootView,
      @NonNull TextView scannerNameValueTxt, @NonNull TextView tvScannerNameStaticText) {
    this.rootView = rootView;
    this.scannerNameValueTxt = scannerNameValueTxt;
    this.tvScannerNameStaticText = tvScannerNameStaticText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentScannerNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentScannerNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params during inflation, but the view is not attached there.
    // addView below attaches it when requested, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_scanner_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentScannerNameBinding bind(@NonNull View rootView) {
    int id;
    // A break from this block skips the return. id then still holds the failed lookup, which
    // getResourceName turns into the name shown in the message.
    missingId: {
      id = R.id.scanner_name_value_txt;
      TextView scannerNameValueTxt = ViewBindings.findChildViewById(rootView, id);
      if (scannerNameValueTxt == null) {
        break missingId;
      }

      id = R.id.tvScannerNameStaticText;
      TextView tvScannerNameStaticText = ViewBindings.findChildViewById(rootView, id);
      if (tvScannerNameStaticText == null) {
        break missingId;
      }

      return new FragmentScannerNameBinding((LinearLayout) rootView, scannerNameValueTxt,
          tvScannerNameStaticText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
