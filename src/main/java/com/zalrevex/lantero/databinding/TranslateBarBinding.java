/*
 * Binds translate_bar, a LinearLayout root with two language TextViews and two ImageViews (share
 * and speak), to typed fields. Either inflate overload leads to bind, which requires all four ids
 * before building the instance. The instance holds only view references.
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

public final class TranslateBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView currentLangauge;

  @NonNull
  public final ImageView ivTranslateShare;

  @NonNull
  public final ImageView ivTranslateSpeak;

  @NonNull
  public final TextView translatedLangauge;

  /**
   * Argument order pairs with bind's call: the two TextViews and the two ImageViews each share a
   * type, so a swap compiles silently and crosses the fields.
   */
  private TranslateBarBinding(@NonNull LinearLayout rootView, @NonNull TextView currentLangauge,
      @NonNull ImageView ivTranslateShare, @NonNull ImageView ivTranslateSpeak,
      @NonNull TextView translatedLangauge) {
    this.rootView = rootView;
    this.currentLangauge = currentLangauge;
    this.ivTranslateShare = ivTranslateShare;
    this.ivTranslateSpeak = ivTranslateSpeak;
    this.translatedLangauge = translatedLangauge;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TranslateBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TranslateBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the view passed to bind is the inflated root. If attachToParent is
    // true, the parent must be non-null, and the root is added before bind can throw.
    View root = inflater.inflate(R.layout.translate_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TranslateBarBinding bind(@NonNull View rootView) {
    int id;
    // The first null lookup breaks out with id set to that view; for example, a layout missing
    // ivTranslateSpeak reports it, and translated_langauge is never checked.
    missingId: {
      id = R.id.current_langauge;
      TextView currentLangauge = ViewBindings.findChildViewById(rootView, id);
      if (currentLangauge == null) {
        break missingId;
      }

      id = R.id.ivTranslateShare;
      ImageView ivTranslateShare = ViewBindings.findChildViewById(rootView, id);
      if (ivTranslateShare == null) {
        break missingId;
      }

      id = R.id.ivTranslateSpeak;
      ImageView ivTranslateSpeak = ViewBindings.findChildViewById(rootView, id);
      if (ivTranslateSpeak == null) {
        break missingId;
      }

      id = R.id.translated_langauge;
      TextView translatedLangauge = ViewBindings.findChildViewById(rootView, id);
      if (translatedLangauge == null) {
        break missingId;
      }

      return new TranslateBarBinding((LinearLayout) rootView, currentLangauge, ivTranslateShare,
          ivTranslateSpeak, translatedLangauge);
    }
    // getResourceName supplies the readable name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
