/*
 * Binds translate_bar9, a LinearLayout root with two TextViews for the current and translated
 * language, to typed fields. It uses the same ids as TranslateBarBinding but has none of that
 * binding's share and speak images, so code written against one cannot use the other's image
 * fields.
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

public final class TranslateBar9Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView currentLangauge;

  @NonNull
  public final TextView translatedLangauge;

  private TranslateBar9Binding(@NonNull LinearLayout rootView,
      @NonNull TextView currentLangauge, @NonNull TextView translatedLangauge) {
    this.rootView = rootView;
    this.currentLangauge = currentLangauge;
    this.translatedLangauge = translatedLangauge;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TranslateBar9Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TranslateBar9Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so bind receives the inflated root rather than parent; parent must be
    // non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.translate_bar9, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TranslateBar9Binding bind(@NonNull View rootView) {
    int id;
    // current_langauge is checked before translated_langauge, so if both are missing the exception
    // names current_langauge.
    missingId: {
      id = R.id.current_langauge;
      TextView currentLangauge = ViewBindings.findChildViewById(rootView, id);
      if (currentLangauge == null) {
        break missingId;
      }

      id = R.id.translated_langauge;
      TextView translatedLangauge = ViewBindings.findChildViewById(rootView, id);
      if (translatedLangauge == null) {
        break missingId;
      }

      // Requires a LinearLayout root; any other type throws ClassCastException here.
      return new TranslateBar9Binding((LinearLayout) rootView, currentLangauge,
          translatedLangauge);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
