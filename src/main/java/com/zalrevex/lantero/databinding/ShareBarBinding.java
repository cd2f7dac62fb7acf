/*
 * Binds the share bar layout, whose root is a LinearLayout, to typed fields for a cancel text, a
 * title text and three image buttons, so callers can reach them without their own lookups. Both
 * inflate overloads end in bind, which checks the five ids in order and then calls the private
 * constructor.
 */
package com.zalrevex.lantero.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalrevex.lantero.R;

public final class ShareBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancelBtn;

  @NonNull
  public final ImageView shareDriveBtn;

  @NonNull
  public final ImageView shareDropboxBtn;

  @NonNull
  public final ImageView shareEmailBtn;

  @NonNull
  public final TextView tvShareThisTitle;

  /**
   * shareDriveBtn, shareDropboxBtn and shareEmailBtn share the type ImageView, so their order here
   * and in bind's call must agree, or the fields would point at each other's views.
   */
  private ShareBarBinding(@NonNull LinearLayout rootView, @NonNull TextView cancelBtn,
      @NonNull ImageView shareDriveBtn, @NonNull ImageView shareDropboxBtn,
      @NonNull ImageView shareEmailBtn, @NonNull TextView tvShareThisTitle) {
    this.rootView = rootView;
    this.cancelBtn = cancelBtn;
    this.shareDriveBtn = shareDriveBtn;
    this.shareDropboxBtn = shareDropboxBtn;
    this.shareEmailBtn = shareEmailBtn;
    this.tvShareThisTitle = tvShareThisTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShareBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShareBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is kept false so the inflated root, not the parent, is returned and passed to bind;
    // the parent still supplies layout parameters.
    View root = inflater.inflate(R.layout.share_bar, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShareBarBinding bind(@NonNull View rootView) {
    int id;
    // The first id whose lookup returns null leaves the block with id still set to it, skipping
    // the constructor; for example, a layout lacking share_dropbox_btn stops there and
    // share_email_btn is never looked up.
    missingId: {
      id = R.id.cancel_btn;
      TextView cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.share_drive_btn;
      ImageView shareDriveBtn = ViewBindings.findChildViewById(rootView, id);
      if (shareDriveBtn == null) {
        break missingId;
      }

      id = R.id.share_dropbox_btn;
      ImageView shareDropboxBtn = ViewBindings.findChildViewById(rootView, id);
      if (shareDropboxBtn == null) {
        break missingId;
      }

      id = R.id.share_email_btn;
      ImageView shareEmailBtn = ViewBindings.findChildViewById(rootView, id);
      if (shareEmailBtn == null) {
        break missingId;
      }

      id = R.id.tvShareThisTitle;
      TextView tvShareThisTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvShareThisTitle == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a LinearLayout; otherwise
      // ClassCastException follows even though every child was found.
      return new ShareBarBinding((LinearLayout) rootView, cancelBtn, shareDriveBtn, shareDropboxBtn,
          shareEmailBtn, tvShareThisTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
