/*
 * Binds the connect layout, exposing its RelativeLayout root, an ImageView and four TextViews.
 * inflate builds the tree and optionally attaches it to a parent before passing it to bind. bind
 * looks each child up by ID in a fixed order and constructs the binding only when all five are
 * found. Otherwise it throws a NullPointerException naming the first ID that was missing.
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

public final class ConnectBinding implements ViewBinding {
  /**
   * Cast from the view given to bind, so a root that is not a RelativeLayout fails with a
   * ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imageAnimation;

  @NonNull
  public final TextView nextLabelConnectActivity;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView text2;

  @NonNull
  public final TextView text3;

  /**
   * Private, so every instance comes from bind after all five lookups have returned non-null
   * views.
   */
  private ConnectBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imageAnimation,
      @NonNull TextView nextLabelConnectActivity, @NonNull TextView text1, @NonNull TextView text2,
      @NonNull TextView text3) {
    this.rootView = rootView;
    this.imageAnimation = imageAnimation;
    this.nextLabelConnectActivity = nextLabelConnectActivity;
    this.text1 = text1;
    this.text2 = text2;
    this.text3 = text3;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConnectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConnectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent false keeps the layout root as the returned view, and addView attaches it
    // afterwards if requested.
    View root = inflater.inflate(R.layout.connect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConnectBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // id is reassigned before each lookup, so after a break it names the failing view. For
      // example, if text1 and text3 are both absent, text1 is reported because the search stops at
      // the first miss.
      id = R.id.imageAnimation;
      ImageView imageAnimation = ViewBindings.findChildViewById(rootView, id);
      if (imageAnimation == null) {
        break missingId;
      }

      id = R.id.nextLabelConnectActivity;
      TextView nextLabelConnectActivity = ViewBindings.findChildViewById(rootView, id);
      if (nextLabelConnectActivity == null) {
        break missingId;
      }

      id = R.id.text1;
      TextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = R.id.text2;
      TextView text2 = ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }

      id = R.id.text3;
      TextView text3 = ViewBindings.findChildViewById(rootView, id);
      if (text3 == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded.
      return new ConnectBinding((RelativeLayout) rootView, imageAnimation, nextLabelConnectActivity,
          text1, text2, text3);
    }
    // Turns the numeric ID left by the last lookup into a resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
