/*
 * Binds the show_translate_content layout, whose root is a LinearLayout, to its single required
 * TextView. inflate creates the tree and delegates to bind, which fails at once when
 * tvTranslatedText is absent.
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

public final class ShowTranslateContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTranslatedText;

  private ShowTranslateContentBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvTranslatedText) {
    this.rootView = rootView;
    this.tvTranslatedText = tvTranslatedText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShowTranslateContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShowTranslateContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so bind receives the inflated root; attaching happens below only when
    // asked, and then parent must be non-null.
    View root = inflater.inflate(R.layout.show_translate_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShowTranslateContentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tvTranslatedText;
      // With only one lookup, a failing bind always reports tvTranslatedText in the exception
      // below.
      TextView tvTranslatedText = ViewBindings.findChildViewById(rootView, id);
      if (tvTranslatedText == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new ShowTranslateContentBinding((LinearLayout) rootView, tvTranslatedText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
