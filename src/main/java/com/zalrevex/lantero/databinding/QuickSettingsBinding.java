/*
 * Binds the quick_settings layout, whose root is a ScrollView, to nineteen typed, non-null child
 * references. Both inflate overloads funnel the inflated view into bind. bind looks up every child
 * by id in a fixed order and builds the binding only when all of them are found; otherwise it
 * throws, naming the first missing view. The private constructor makes bind the only way to obtain
 * an instance, and the fields never change once it returns.
 */
package com.zalrevex.lantero.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalrevex.lantero.R;

public final class QuickSettingsBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, which returns it already typed as ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final RelativeLayout cloudConnectionRl;

  @NonNull
  public final TextView connectToCloudTitle;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final RelativeLayout languageSelectionRl;

  @NonNull
  public final TextView leftHandTv;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final TextView quickSettingsNext;

  @NonNull
  public final TextView rightHandTv;

  @NonNull
  public final RelativeLayout rlQuickSettingsLogo;

  @NonNull
  public final TextView selectedLangTv;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final SeekBar ttsSpeedBar;

  @NonNull
  public final RelativeLayout ttsSpeedRl;

  /**
   * Plain View, so any view class with this id is accepted. QuickSettingsSmallScreenBinding has no
   * matching field, so code using this field cannot be shared unchanged between the two bindings.
   */
  @NonNull
  public final View tvActivationSeparator;

  @NonNull
  public final TextView tvCloudOff;

  @NonNull
  public final TextView tvCloudOn;

  @NonNull
  public final TextView tvInputLanguage;

  /**
   * Must be a LinearLayout in the layout; a view of another class under this id makes the
   * assignment in bind throw ClassCastException.
   */
  @NonNull
  public final LinearLayout tvOnOffCloud;

  @NonNull
  public final TextView tvScanningHand;

  private QuickSettingsBinding(@NonNull ScrollView rootView,
      @NonNull RelativeLayout cloudConnectionRl, @NonNull TextView connectToCloudTitle,
      @NonNull LinearLayout container, @NonNull RelativeLayout languageSelectionRl,
      @NonNull TextView leftHandTv, @NonNull LinearLayout linearLayout,
      @NonNull TextView quickSettingsNext, @NonNull TextView rightHandTv,
      @NonNull RelativeLayout rlQuickSettingsLogo, @NonNull TextView selectedLangTv,
      @NonNull TextView textView1, @NonNull SeekBar ttsSpeedBar, @NonNull RelativeLayout ttsSpeedRl,
      @NonNull View tvActivationSeparator, @NonNull TextView tvCloudOff,
      @NonNull TextView tvCloudOn, @NonNull TextView tvInputLanguage,
      @NonNull LinearLayout tvOnOffCloud, @NonNull TextView tvScanningHand) {
    this.rootView = rootView;
    this.cloudConnectionRl = cloudConnectionRl;
    this.connectToCloudTitle = connectToCloudTitle;
    this.container = container;
    this.languageSelectionRl = languageSelectionRl;
    this.leftHandTv = leftHandTv;
    this.linearLayout = linearLayout;
    this.quickSettingsNext = quickSettingsNext;
    this.rightHandTv = rightHandTv;
    this.rlQuickSettingsLogo = rlQuickSettingsLogo;
    this.selectedLangTv = selectedLangTv;
    this.textView1 = textView1;
    this.ttsSpeedBar = ttsSpeedBar;
    this.ttsSpeedRl = ttsSpeedRl;
    this.tvActivationSeparator = tvActivationSeparator;
    this.tvCloudOff = tvCloudOff;
    this.tvCloudOn = tvCloudOn;
    this.tvInputLanguage = tvInputLanguage;
    this.tvOnOffCloud = tvOnOffCloud;
    this.tvScanningHand = tvScanningHand;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static QuickSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching, so the root gets no
    // parent-based layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuickSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while keeping attachToRoot false lets the parent supply layout params,
    // yet inflate still returns the quick_settings root, which bind must receive.
    View root = inflater.inflate(R.layout.quick_settings, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuickSettingsBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one breaks out with its id.
    int id;
    // Nineteen lookups run in field order. The first null breaks out with id holding that view's
    // id, and the views after it are not looked up at all. If ttsSpeedBar and tvCloudOn are both
    // absent, the error names ttsSpeedBar.
    missingId: {
      id = R.id.cloud_connection_rl;
      RelativeLayout cloudConnectionRl = ViewBindings.findChildViewById(rootView, id);
      if (cloudConnectionRl == null) {
        break missingId;
      }

      id = R.id.connect_to_cloud_title;
      TextView connectToCloudTitle = ViewBindings.findChildViewById(rootView, id);
      if (connectToCloudTitle == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.language_selection_rl;
      RelativeLayout languageSelectionRl = ViewBindings.findChildViewById(rootView, id);
      if (languageSelectionRl == null) {
        break missingId;
      }

      id = R.id.left_hand_tv;
      TextView leftHandTv = ViewBindings.findChildViewById(rootView, id);
      if (leftHandTv == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.quick_settings_next;
      TextView quickSettingsNext = ViewBindings.findChildViewById(rootView, id);
      if (quickSettingsNext == null) {
        break missingId;
      }

      id = R.id.right_hand_tv;
      TextView rightHandTv = ViewBindings.findChildViewById(rootView, id);
      if (rightHandTv == null) {
        break missingId;
      }

      id = R.id.rlQuickSettingsLogo;
      RelativeLayout rlQuickSettingsLogo = ViewBindings.findChildViewById(rootView, id);
      if (rlQuickSettingsLogo == null) {
        break missingId;
      }

      id = R.id.selected_lang_tv;
      TextView selectedLangTv = ViewBindings.findChildViewById(rootView, id);
      if (selectedLangTv == null) {
        break missingId;
      }

      id = R.id.textView1;
      TextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      id = R.id.ttsSpeedBar;
      // findChildViewById is generic, so the SeekBar type is enforced by an implicit cast here. A
      // view of another class under this id throws ClassCastException instead of taking the null
      // branch.
      SeekBar ttsSpeedBar = ViewBindings.findChildViewById(rootView, id);
      if (ttsSpeedBar == null) {
        break missingId;
      }

      id = R.id.tts_speed_rl;
      RelativeLayout ttsSpeedRl = ViewBindings.findChildViewById(rootView, id);
      if (ttsSpeedRl == null) {
        break missingId;
      }

      id = R.id.tvActivationSeparator;
      View tvActivationSeparator = ViewBindings.findChildViewById(rootView, id);
      if (tvActivationSeparator == null) {
        break missingId;
      }

      id = R.id.tvCloudOff;
      TextView tvCloudOff = ViewBindings.findChildViewById(rootView, id);
      if (tvCloudOff == null) {
        break missingId;
      }

      id = R.id.tvCloudOn;
      TextView tvCloudOn = ViewBindings.findChildViewById(rootView, id);
      if (tvCloudOn == null) {
        break missingId;
      }

      id = R.id.tvInputLanguage;
      TextView tvInputLanguage = ViewBindings.findChildViewById(rootView, id);
      if (tvInputLanguage == null) {
        break missingId;
      }

      id = R.id.tvOnOffCloud;
      LinearLayout tvOnOffCloud = ViewBindings.findChildViewById(rootView, id);
      if (tvOnOffCloud == null) {
        break missingId;
      }

      id = R.id.tvScanningHand;
      TextView tvScanningHand = ViewBindings.findChildViewById(rootView, id);
      if (tvScanningHand == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups succeeded; the cast still fails if the layout root
      // is not a ScrollView.
      return new QuickSettingsBinding((ScrollView) rootView, cloudConnectionRl,
          connectToCloudTitle, container, languageSelectionRl, leftHandTv, linearLayout,
          quickSettingsNext, rightHandTv, rlQuickSettingsLogo, selectedLangTv, textView1,
          ttsSpeedBar, ttsSpeedRl, tvActivationSeparator, tvCloudOff, tvCloudOn, tvInputLanguage,
          tvOnOffCloud, tvScanningHand);
    }
    // Converts the saved id to its package:type/name string, giving a readable message for the
    // NullPointerException below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
