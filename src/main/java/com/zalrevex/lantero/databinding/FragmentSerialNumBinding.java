/*
 * Binds the fragment_serial_num layout, a LinearLayout root with two TextViews: serialNumValueTxt,
 * from the id serial_num_value_txt, and tvSerialStaticText. inflate creates the tree and passes
 * its root to bind, which finds both children and returns the binding. If either is absent, bind
 * throws a NullPointerException naming the id of the first one missing.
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

public final class FragmentSerialNumBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView serialNumValueTxt;

  @NonNull
  public final TextView tvSerialStaticText;

  private FragmentSerialNumBinding(@NonNull LinearLayout rootView,
      @NonNull TextView serialNumValueTxt, @NonNull TextView tvSerialStaticText) {
    this.rootView = rootView;
    this.serialNumValueTxt = serialNumValueTxt;
    this.tvSerialStaticText = tvSerialStaticText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSerialNumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSerialNumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_serial_num, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSerialNumBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in field order, so with both views absent the message names
      // serial_num_value_txt, not tvSerialStaticText.
      id = R.id.serial_num_value_txt;
      // findChildViewById skips rootView itself and searches only below it.
      TextView serialNumValueTxt = ViewBindings.findChildViewById(rootView, id);
      if (serialNumValueTxt == null) {
        break missingId;
      }

      id = R.id.tvSerialStaticText;
      TextView tvSerialStaticText = ViewBindings.findChildViewById(rootView, id);
      if (tvSerialStaticText == null) {
        break missingId;
      }

      // rootView is cast here; a root that is not a LinearLayout throws ClassCastException even
      // after both children were found.
      return new FragmentSerialNumBinding((LinearLayout) rootView, serialNumValueTxt,
          tvSerialStaticText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
