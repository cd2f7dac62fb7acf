/*
 * Binds the fragment_document_body layout to typed fields. inflate builds the view tree from the
 * layout resource and passes its root to bind. bind looks up each required child in turn and
 * returns a binding only when all of them are present. Three children, the translate bar, the
 * translated text area and the share bar, are wrapped in their own binding types rather than kept
 * as plain views. The root must be a ConstraintLayout, and mainContent refers to that same root
 * object.
 */
package com.zalrevex.lantero.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.zalrevex.lantero.R;

public final class FragmentDocumentBodyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TranslateBarBinding TranslateBar;

  @NonNull
  public final ShowTranslateContentLandBinding TranslatedText;

  @NonNull
  public final FloatingActionButton btnDecreaseFont;

  @NonNull
  public final FloatingActionButton btnIncreaseFont;

  @NonNull
  public final FloatingActionButton btnStopSpeakAll;

  @NonNull
  public final EditText etDocumentContent;

  @NonNull
  public final ConstraintLayout mainContent;

  @NonNull
  public final ImageView newDocumentImage;

  @NonNull
  public final TextView newDocumentMessage;

  @NonNull
  public final RelativeLayout rlBody;

  @NonNull
  public final ShareBarBinding shareBar;

  @NonNull
  public final ScrollView svDocumentContent;

  private FragmentDocumentBodyBinding(@NonNull ConstraintLayout rootView,
      @NonNull TranslateBarBinding TranslateBar,
      @NonNull ShowTranslateContentLandBinding TranslatedText,
      @NonNull FloatingActionButton btnDecreaseFont,
      @NonNull FloatingActionButton btnIncreaseFont,
      @NonNull FloatingActionButton btnStopSpeakAll, @NonNull EditText etDocumentContent,
      @NonNull ConstraintLayout mainContent, @NonNull ImageView newDocumentImage,
      @NonNull TextView newDocumentMessage, @NonNull RelativeLayout rlBody,
      @NonNull ShareBarBinding shareBar, @NonNull ScrollView svDocumentContent) {
    this.rootView = rootView;
    this.TranslateBar = TranslateBar;
    this.TranslatedText = TranslatedText;
    this.btnDecreaseFont = btnDecreaseFont;
    this.btnIncreaseFont = btnIncreaseFont;
    this.btnStopSpeakAll = btnStopSpeakAll;
    this.etDocumentContent = etDocumentContent;
    this.mainContent = mainContent;
    this.newDocumentImage = newDocumentImage;
    this.newDocumentMessage = newDocumentMessage;
    this.rlBody = rlBody;
    this.shareBar = shareBar;
    this.svDocumentContent = svDocumentContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDocumentBodyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDocumentBodyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_document_body, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDocumentBodyBinding bind(@NonNull View rootView) {
    // id is updated before every lookup, so when a lookup fails and control breaks out of the
    // block, it still holds the id that was not found.
    int id;
    // Any break out of this labelled block skips the return and falls through to the exception
    // below. The checks run in field order, so only the first missing view is reported even if
    // several are absent.
    missingId: {
      id = R.id.TranslateBar;
      // findChildViewById searches below rootView and does not match rootView itself.
      View TranslateBar = ViewBindings.findChildViewById(rootView, id);
      if (TranslateBar == null) {
        break missingId;
      }
      // The nested binding is built right after its container is found, so an exception from it is
      // thrown before the remaining lookups run.
      TranslateBarBinding binding_TranslateBar = TranslateBarBinding.bind(TranslateBar);

      id = R.id.TranslatedText;
      View TranslatedText = ViewBindings.findChildViewById(rootView, id);
      if (TranslatedText == null) {
        break missingId;
      }
      ShowTranslateContentLandBinding binding_TranslatedText = ShowTranslateContentLandBinding.bind(TranslatedText);

      id = R.id.btnDecreaseFont;
      FloatingActionButton btnDecreaseFont = ViewBindings.findChildViewById(rootView, id);
      if (btnDecreaseFont == null) {
        break missingId;
      }

      id = R.id.btnIncreaseFont;
      FloatingActionButton btnIncreaseFont = ViewBindings.findChildViewById(rootView, id);
      if (btnIncreaseFont == null) {
        break missingId;
      }

      id = R.id.btnStopSpeakAll;
      FloatingActionButton btnStopSpeakAll = ViewBindings.findChildViewById(rootView, id);
      if (btnStopSpeakAll == null) {
        break missingId;
      }

      id = R.id.etDocumentContent;
      EditText etDocumentContent = ViewBindings.findChildViewById(rootView, id);
      if (etDocumentContent == null) {
        break missingId;
      }

      // The root view itself is the main content layout.
      ConstraintLayout mainContent = (ConstraintLayout) rootView;

      id = R.id.newDocumentImage;
      ImageView newDocumentImage = ViewBindings.findChildViewById(rootView, id);
      if (newDocumentImage == null) {
        break missingId;
      }

      id = R.id.newDocumentMessage;
      TextView newDocumentMessage = ViewBindings.findChildViewById(rootView, id);
      if (newDocumentMessage == null) {
        break missingId;
      }

      id = R.id.rlBody;
      RelativeLayout rlBody = ViewBindings.findChildViewById(rootView, id);
      if (rlBody == null) {
        break missingId;
      }

      id = R.id.share_bar;
      View share_bar = ViewBindings.findChildViewById(rootView, id);
      if (share_bar == null) {
        break missingId;
      }
      ShareBarBinding binding_share_bar = ShareBarBinding.bind(share_bar);

      id = R.id.svDocumentContent;
      ScrollView svDocumentContent = ViewBindings.findChildViewById(rootView, id);
      if (svDocumentContent == null) {
        break missingId;
      }

      // rootView was already cast to ConstraintLayout for mainContent, so this cast cannot fail
      // here. A root of another type throws ClassCastException at that earlier cast, before
      // newDocumentImage is looked up.
      return new FragmentDocumentBodyBinding((ConstraintLayout) rootView, binding_TranslateBar,
          binding_TranslatedText, btnDecreaseFont, btnIncreaseFont, btnStopSpeakAll,
          etDocumentContent, mainContent, newDocumentImage, newDocumentMessage, rlBody,
          binding_share_bar, svDocumentContent);
    }
    // getResourceName returns the "package:type/entry" form, for example
    // "com.zalrevex.lantero:id/rlBody".
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException signals that the inflated layout lacks a required child; callers
    // never receive a partial binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
