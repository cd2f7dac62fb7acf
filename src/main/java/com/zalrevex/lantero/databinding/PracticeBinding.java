/*
 * Binds the practice layout, a LinearLayout root holding five ImageViews, three TextViews and one
 * plain View. inflate builds the tree and hands its root to bind. bind looks up all nine children
 * in field order and returns a binding only when every one is found; otherwise it throws a
 * NullPointerException naming the first missing id. The binding keeps no state other than these
 * view references.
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

public final class PracticeBinding implements ViewBinding {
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
   * Unlike seperator1 to seperator3, this one is typed only as View. The layout may use any view
   * class for it, but callers get no ImageView methods.
   */
  @NonNull
  public final View seperator4;

  private PracticeBinding(@NonNull LinearLayout rootView, @NonNull ImageView algoImageIv,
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
  public static PracticeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PracticeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed only so LayoutInflater can build matching layout params. Attaching
    // happens through addView below when attachToParent is true, which then needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.practice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PracticeBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching. A break from this block therefore leaves id on the
    // view that was not found, and the code after the block reports it.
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

      // seperator4 is fetched as a plain View, so its type cannot cause a ClassCastException here,
      // unlike the typed lookups above.
      id = R.id.seperator4;
      View seperator4 = ViewBindings.findChildViewById(rootView, id);
      if (seperator4 == null) {
        break missingId;
      }

      // Reached only when all nine lookups found a view; the cast to LinearLayout still throws if
      // the root is of another type.
      return new PracticeBinding((LinearLayout) rootView, algoImageIv, algoTextTv, instructionsTv,
          nextTv, rawImageIv, seperator1, seperator2, seperator3, seperator4);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
