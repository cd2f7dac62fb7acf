/*
 * Binds the landscape translate content layout: a LinearLayout root holding two ScrollViews and
 * two TextViews for original and translated text. Compared with ShowTranslateContentBinding, it
 * adds the original-text views and both scroll containers. It also reuses the tvTranslatedText id,
 * so the field name matches in both bindings.
 */
package com.zalrevex.lantero.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalrevex.lantero.R;

public final class ShowTranslateContentLandBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ScrollView svOriginalText;

  @NonNull
  public final ScrollView svTranslatedText;

  @NonNull
  public final TextView tvOriginalText;

  @NonNull
  public final TextView tvTranslatedText;

  /**
   * The two ScrollView arguments and the two TextView arguments each share a type, so this order
   * must match the call in bind to avoid crossing the original and translated views.
   */
  private ShowTranslateContentLandBinding(@NonNull LinearLayout rootView,
      @NonNull ScrollView svOriginalText, @NonNull ScrollView svTranslatedText,
      @NonNull TextView tvOriginalText, @NonNull TextView tvTranslatedText) {
    this.rootView = rootView;
    this.svOriginalText = svOriginalText;
    this.svTranslatedText = svTranslatedText;
    this.tvOriginalText = tvOriginalText;
    this.tvTranslatedText = tvTranslatedText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShowTranslateContentLandBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShowTranslateContentLandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the inflated root reaches bind; a true attachToParent with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.show_translate_content_land, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShowTranslateContentLandBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run scroll views first, then text views, and the first missing id breaks out with id
    // holding it. For example, a missing svTranslatedText is reported even if tvOriginalText is
    // also absent.
    missingId: {
      id = R.id.svOriginalText;
      ScrollView svOriginalText = ViewBindings.findChildViewById(rootView, id);
      if (svOriginalText == null) {
        break missingId;
      }

      id = R.id.svTranslatedText;
      ScrollView svTranslatedText = ViewBindings.findChildViewById(rootView, id);
      if (svTranslatedText == null) {
        break missingId;
      }

      id = R.id.tvOriginalText;
      TextView tvOriginalText = ViewBindings.findChildViewById(rootView, id);
      if (tvOriginalText == null) {
        break missingId;
      }

      id = R.id.tvTranslatedText;
      TextView tvTranslatedText = ViewBindings.findChildViewById(rootView, id);
      if (tvTranslatedText == null) {
        break missingId;
      }

      return new ShowTranslateContentLandBinding((LinearLayout) rootView, svOriginalText,
          svTranslatedText, tvOriginalText, tvTranslatedText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
