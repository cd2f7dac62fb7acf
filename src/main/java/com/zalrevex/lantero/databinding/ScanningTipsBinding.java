/*
 * Binds the scanning_tips layout: a RelativeLayout root with twelve required child views, namely a
 * ScrollView, two ImageViews, seven TextViews and two plain Views. inflate builds the tree and
 * hands its root to bind, which looks up the twelve views in field order and passes them to the
 * private constructor. If any view is absent, bind throws a NullPointerException naming the first
 * missing resource, so a binding that exists never holds a null view.
 */
package com.zalrevex.lantero.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalrevex.lantero.R;

public final class ScanningTipsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed only as View, so any widget class declared under this ID passes the lookup, and callers
   * get no widget-specific methods from this field.
   */
  @NonNull
  public final View horLineView;

  @NonNull
  public final ImageView nextBtn;

  @NonNull
  public final ImageView scanTipsAnimation;

  @NonNull
  public final ScrollView svTipsContent;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView tipText1;

  @NonNull
  public final TextView tipText2;

  @NonNull
  public final TextView tipText3;

  @NonNull
  public final TextView tipText5;

  @NonNull
  public final TextView tipText6;

  @NonNull
  public final TextView tipTextLabel;

  @NonNull
  public final View view;

  private ScanningTipsBinding(@NonNull RelativeLayout rootView, @NonNull View horLineView,
      @NonNull ImageView nextBtn, @NonNull ImageView scanTipsAnimation,
      @NonNull ScrollView svTipsContent, @NonNull TextView textView, @NonNull TextView tipText1,
      @NonNull TextView tipText2, @NonNull TextView tipText3, @NonNull TextView tipText5,
      @NonNull TextView tipText6, @NonNull TextView tipTextLabel, @NonNull View view) {
    this.rootView = rootView;
    this.horLineView = horLineView;
    this.nextBtn = nextBtn;
    this.scanTipsAnimation = scanTipsAnimation;
    this.svTipsContent = svTipsContent;
    this.textView = textView;
    this.tipText1 = tipText1;
    this.tipText2 = tipText2;
    this.tipText3 = tipText3;
    this.tipText5 = tipText5;
    this.tipText6 = tipText6;
    this.tipTextLabel = tipTextLabel;
    this.view = view;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScanningTipsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the root detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScanningTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the returned view is the tips root itself. Attaching is
    // done separately, and with attachToParent true the parent must not be null.
    View root = inflater.inflate(R.layout.scanning_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScanningTipsBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each search, so a break leaves it naming the view that failed. Lookups
    // run top to bottom, so only the first missing view in this order is reported.
    missingId: {
      id = R.id.horLineView;
      View horLineView = ViewBindings.findChildViewById(rootView, id);
      if (horLineView == null) {
        break missingId;
      }

      // Unlike the other lookups, this resource ID is written in snake case while the field is
      // nextBtn, so searching the layout for the field name will not find this view.
      id = R.id.next_btn;
      ImageView nextBtn = ViewBindings.findChildViewById(rootView, id);
      if (nextBtn == null) {
        break missingId;
      }

      id = R.id.scanTipsAnimation;
      ImageView scanTipsAnimation = ViewBindings.findChildViewById(rootView, id);
      if (scanTipsAnimation == null) {
        break missingId;
      }

      id = R.id.svTipsContent;
      ScrollView svTipsContent = ViewBindings.findChildViewById(rootView, id);
      if (svTipsContent == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.tipText1;
      TextView tipText1 = ViewBindings.findChildViewById(rootView, id);
      if (tipText1 == null) {
        break missingId;
      }

      id = R.id.tipText2;
      TextView tipText2 = ViewBindings.findChildViewById(rootView, id);
      if (tipText2 == null) {
        break missingId;
      }

      id = R.id.tipText3;
      TextView tipText3 = ViewBindings.findChildViewById(rootView, id);
      if (tipText3 == null) {
        break missingId;
      }

      id = R.id.tipText5;
      TextView tipText5 = ViewBindings.findChildViewById(rootView, id);
      if (tipText5 == null) {
        break missingId;
      }

      id = R.id.tipText6;
      TextView tipText6 = ViewBindings.findChildViewById(rootView, id);
      if (tipText6 == null) {
        break missingId;
      }

      id = R.id.tipTextLabel;
      TextView tipTextLabel = ViewBindings.findChildViewById(rootView, id);
      if (tipTextLabel == null) {
        break missingId;
      }

      // Like horLineView, this lookup accepts any View subclass because its target type is View.
      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // Runs only after all twelve lookups succeed; the cast throws ClassCastException if the root
      // is not a RelativeLayout.
      return new ScanningTipsBinding((RelativeLayout) rootView, horLineView, nextBtn,
          scanTipsAnimation, svTipsContent, textView, tipText1, tipText2, tipText3, tipText5,
          tipText6, tipTextLabel, view);
    }
    // Resolves the ID to its full resource name for the message, for example one ending in
    // id/tipText3 when only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
