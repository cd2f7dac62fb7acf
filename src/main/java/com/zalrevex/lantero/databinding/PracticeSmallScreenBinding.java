/*
 * Binds the practice_small_screen layout, whose root is a LinearLayout, to nine typed, non-null
 * child references so callers need neither findViewById calls nor casts. Both inflate overloads
 * pass their inflated view to bind. bind resolves every child by id in a fixed order and throws,
 * naming the first id it cannot find. The constructor is private, so bind is the only way to get
 * an instance, and the fields stay fixed after that.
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

public final class PracticeSmallScreenBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView algoImageIv;

  @NonNull
  public final TextView algoTextTv;

  @NonNull
  public final TextView instructionsTv;

  @NonNull
  public final TextView nextTv;

  @NonNull
  public final ImageView rawImageIv;

  @NonNull
  public final ImageView seperator1;

  @NonNull
  public final ImageView seperator2;

  @NonNull
  public final ImageView seperator3;

  /**
   * Typed as plain View, so any view class carrying this id passes, whereas seperator1 to
   * seperator3 must be ImageViews.
   */
  @NonNull
  public final View seperator4;

  private PracticeSmallScreenBinding(@NonNull LinearLayout rootView, @NonNull ImageView algoImageIv,
      @NonNull TextView algoTextTv, @NonNull TextView instructionsTv, @NonNull TextView nextTv,
      @NonNull ImageView rawImageIv, @NonNull ImageView seperator1, @NonNull ImageView seperator2,
      @NonNull ImageView seperator3, @NonNull View seperator4) {
    this.rootView = rootView;
    this.algoImageIv = algoImageIv;
    this.algoTextTv = algoTextTv;
    this.instructionsTv = instructionsTv;
    this.nextTv = nextTv;
    this.rawImageIv = rawImageIv;
    this.seperator1 = seperator1;
    this.seperator2 = seperator2;
    this.seperator3 = seperator3;
    this.seperator4 = seperator4;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PracticeSmallScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so layout attributes that need a parent are not applied, and the
    // caller adds the root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PracticeSmallScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns this layout's root rather than the parent, which
    // is what bind needs. The parent still supplies layout params.
    View root = inflater.inflate(R.layout.practice_small_screen, parent, false);
    if (attachToParent) {
      // attachToParent set to true needs a non-null parent, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PracticeSmallScreenBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one breaks out with its id.
    int id;
    // A failed lookup breaks out of this block with id still set to the id just tried. If next_tv
    // and seperator2 were both absent, the message would name next_tv, because it is checked
    // first.
    missingId: {
      id = R.id.algo_image_iv;
      ImageView algoImageIv = ViewBindings.findChildViewById(rootView, id);
      if (algoImageIv == null) {
        break missingId;
      }

      id = R.id.algo_text_tv;
      TextView algoTextTv = ViewBindings.findChildViewById(rootView, id);
      if (algoTextTv == null) {
        break missingId;
      }

      id = R.id.instructions_tv;
      TextView instructionsTv = ViewBindings.findChildViewById(rootView, id);
      if (instructionsTv == null) {
        break missingId;
      }

      id = R.id.next_tv;
      TextView nextTv = ViewBindings.findChildViewById(rootView, id);
      if (nextTv == null) {
        break missingId;
      }

      id = R.id.raw_image_iv;
      ImageView rawImageIv = ViewBindings.findChildViewById(rootView, id);
      if (rawImageIv == null) {
        break missingId;
      }

      id = R.id.seperator1;
      ImageView seperator1 = ViewBindings.findChildViewById(rootView, id);
      if (seperator1 == null) {
        break missingId;
      }

      id = R.id.seperator2;
      ImageView seperator2 = ViewBindings.findChildViewById(rootView, id);
      if (seperator2 == null) {
        break missingId;
      }

      id = R.id.seperator3;
      ImageView seperator3 = ViewBindings.findChildViewById(rootView, id);
      if (seperator3 == null) {
        break missingId;
      }

      id = R.id.seperator4;
      View seperator4 = ViewBindings.findChildViewById(rootView, id);
      if (seperator4 == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a LinearLayout, even after every
      // child was found.
      return new PracticeSmallScreenBinding((LinearLayout) rootView, algoImageIv, algoTextTv,
          instructionsTv, nextTv, rawImageIv, seperator1, seperator2, seperator3, seperator4);
    }
    // getResourceName gives the package:type/name form, so the error names the layout entry
    // instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
