/*
 * Binds a settings layout whose root is a ScrollView to typed references for twenty-six of its
 * child views, so callers reach them as fields instead of looking each one up. Control runs one
 * way: either inflate overload creates the tree from R.layout.settings_small_screen and hands its
 * root to bind. bind looks up every required id in a fixed order, then calls the private
 * constructor. bind can also be called directly on a tree inflated elsewhere. Once built, the
 * object only holds these references and keeps no other state.
 */
package com.zalrevex.lantero.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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

/**
 * Every public field is final and set once in the constructor, so a binding never points at a
 * different view later; binding a new tree means calling bind or inflate again and getting a new
 * instance.
 */
public final class SettingsSmallScreenBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot; its ScrollView type relies on the cast in bind, so the
   * layout's top element must be a ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView batteryStatIv;

  @NonNull
  public final TextView batteryStatTv;

  @NonNull
  public final TextView btStatTv;

  @NonNull
  public final RelativeLayout cloudConnectionRl;

  @NonNull
  public final TextView connectToCloudTitle;

  @NonNull
  public final TextView connectedTv;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final LinearLayout iconsLl;

  @NonNull
  public final ImageView imgScannerConnected;

  @NonNull
  public final RelativeLayout languageSelectionRl;

  @NonNull
  public final TextView leftHandTv;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final TextView rightHandTv;

  @NonNull
  public final TextView selectedLangTv;

  @NonNull
  public final LinearLayout serialNumContainer;

  @NonNull
  public final SeekBar ttsSpeedBar;

  @NonNull
  public final RelativeLayout ttsSpeedRl;

  /**
   * Declared as plain View, as is tvSerialNumSeparator, so the lookup accepts any widget with this
   * id and no narrower type is required of it.
   */
  @NonNull
  public final View tvActivationSeparator;

  @NonNull
  public final TextView tvAppVersion;

  @NonNull
  public final TextView tvCloudOff;

  @NonNull
  public final TextView tvCloudOn;

  @NonNull
  public final TextView tvFirmwareVersion;

  @NonNull
  public final TextView tvInputLanguage;

  /**
   * Its type here is LinearLayout, so callers get layout methods on it, not TextView ones.
   */
  @NonNull
  public final LinearLayout tvOnOffCloud;

  @NonNull
  public final TextView tvScanningHand;

  @NonNull
  public final View tvSerialNumSeparator;

  /**
   * Arguments are positional and many share the type TextView, so the call in bind must list them
   * in exactly this order; swapping two TextView arguments would still compile but would wire each
   * field to the other's view.
   */
  private SettingsSmallScreenBinding(@NonNull ScrollView rootView, @NonNull ImageView batteryStatIv,
      @NonNull TextView batteryStatTv, @NonNull TextView btStatTv,
      @NonNull RelativeLayout cloudConnectionRl, @NonNull TextView connectToCloudTitle,
      @NonNull TextView connectedTv, @NonNull LinearLayout container, @NonNull LinearLayout iconsLl,
      @NonNull ImageView imgScannerConnected, @NonNull RelativeLayout languageSelectionRl,
      @NonNull TextView leftHandTv, @NonNull LinearLayout linearLayout,
      @NonNull TextView rightHandTv, @NonNull TextView selectedLangTv,
      @NonNull LinearLayout serialNumContainer, @NonNull SeekBar ttsSpeedBar,
      @NonNull RelativeLayout ttsSpeedRl, @NonNull View tvActivationSeparator,
      @NonNull TextView tvAppVersion, @NonNull TextView tvCloudOff, @NonNull TextView tvCloudOn,
      @NonNull TextView tvFirmwareVersion, @NonNull TextView tvInputLanguage,
      @NonNull LinearLayout tvOnOffCloud, @NonNull TextView tvScanningHand,
      @NonNull View tvSerialNumSeparator) {
    this.rootView = rootView;
    this.batteryStatIv = batteryStatIv;
    this.batteryStatTv = batteryStatTv;
    this.btStatTv = btStatTv;
    this.cloudConnectionRl = cloudConnectionRl;
    this.connectToCloudTitle = connectToCloudTitle;
    this.connectedTv = connectedTv;
    this.container = container;
    this.iconsLl = iconsLl;
    this.imgScannerConnected = imgScannerConnected;
    this.languageSelectionRl = languageSelectionRl;
    this.leftHandTv = leftHandTv;
    this.linearLayout = linearLayout;
    this.rightHandTv = rightHandTv;
    this.selectedLangTv = selectedLangTv;
    this.serialNumContainer = serialNumContainer;
    this.ttsSpeedBar = ttsSpeedBar;
    this.ttsSpeedRl = ttsSpeedRl;
    this.tvActivationSeparator = tvActivationSeparator;
    this.tvAppVersion = tvAppVersion;
    this.tvCloudOff = tvCloudOff;
    this.tvCloudOn = tvCloudOn;
    this.tvFirmwareVersion = tvFirmwareVersion;
    this.tvInputLanguage = tvInputLanguage;
    this.tvOnOffCloud = tvOnOffCloud;
    this.tvScanningHand = tvScanningHand;
    this.tvSerialNumSeparator = tvSerialNumSeparator;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    // Returns the same root passed to the constructor on every call.
    return rootView;
  }

  @NonNull
  public static SettingsSmallScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching, so the root's layout
    // parameters are not resolved against a parent and the caller must add the root to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsSmallScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build matching layout parameters, but attach is
    // kept false: with true, LayoutInflater would return the parent rather than the inflated root,
    // and bind would then search and cast the wrong view.
    View root = inflater.inflate(R.layout.settings_small_screen, parent, false);
    if (attachToParent) {
      // Precondition: parent must be non-null whenever attachToParent is true, since addView is
      // called on it directly.
      parent.addView(root);
    }
    // When attachToParent is true, the root is already added to parent before bind runs, so a
    // failure in bind leaves it attached.
    return bind(root);
  }

  @NonNull
  public static SettingsSmallScreenBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the id of the lookup
    // that failed.
    int id;
    // Each step stores the id first and then looks it up; the first null result breaks out of the
    // block, skipping the remaining lookups and the constructor. For example, if battery_stat_iv
    // is found but battery_stat_tv is not, id equals R.id.battery_stat_tv at the break and the
    // exception below names that view.
    missingId: {
      id = R.id.battery_stat_iv;
      // findChildViewById returns null rather than throwing when no view has the id, which is what
      // each null check relies on.
      ImageView batteryStatIv = ViewBindings.findChildViewById(rootView, id);
      if (batteryStatIv == null) {
        break missingId;
      }

      id = R.id.battery_stat_tv;
      TextView batteryStatTv = ViewBindings.findChildViewById(rootView, id);
      if (batteryStatTv == null) {
        break missingId;
      }

      id = R.id.bt_stat_tv;
      TextView btStatTv = ViewBindings.findChildViewById(rootView, id);
      if (btStatTv == null) {
        break missingId;
      }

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

      id = R.id.connected_tv;
      TextView connectedTv = ViewBindings.findChildViewById(rootView, id);
      if (connectedTv == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.icons_ll;
      LinearLayout iconsLl = ViewBindings.findChildViewById(rootView, id);
      if (iconsLl == null) {
        break missingId;
      }

      id = R.id.imgScannerConnected;
      ImageView imgScannerConnected = ViewBindings.findChildViewById(rootView, id);
      if (imgScannerConnected == null) {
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

      id = R.id.right_hand_tv;
      TextView rightHandTv = ViewBindings.findChildViewById(rootView, id);
      if (rightHandTv == null) {
        break missingId;
      }

      id = R.id.selected_lang_tv;
      TextView selectedLangTv = ViewBindings.findChildViewById(rootView, id);
      if (selectedLangTv == null) {
        break missingId;
      }

      id = R.id.serial_num_container;
      LinearLayout serialNumContainer = ViewBindings.findChildViewById(rootView, id);
      if (serialNumContainer == null) {
        break missingId;
      }

      id = R.id.ttsSpeedBar;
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

      id = R.id.tvAppVersion;
      TextView tvAppVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvAppVersion == null) {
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

      id = R.id.tvFirmwareVersion;
      TextView tvFirmwareVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvFirmwareVersion == null) {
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

      id = R.id.tvSerialNumSeparator;
      View tvSerialNumSeparator = ViewBindings.findChildViewById(rootView, id);
      if (tvSerialNumSeparator == null) {
        break missingId;
      }

      // Reached only when all twenty-six lookups succeed. The cast throws ClassCastException if
      // the root is not a ScrollView, so a tree bound directly must have a ScrollView at the top.
      return new SettingsSmallScreenBinding((ScrollView) rootView, batteryStatIv, batteryStatTv,
          btStatTv, cloudConnectionRl, connectToCloudTitle, connectedTv, container, iconsLl,
          imgScannerConnected, languageSelectionRl, leftHandTv, linearLayout, rightHandTv,
          selectedLangTv, serialNumContainer, ttsSpeedBar, ttsSpeedRl, tvActivationSeparator,
          tvAppVersion, tvCloudOff, tvCloudOn, tvFirmwareVersion, tvInputLanguage, tvOnOffCloud,
          tvScanningHand, tvSerialNumSeparator);
    }
    // Turns the numeric id into its resource name so the message is readable; only the first
    // missing view is reported, even if several are absent.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as a NullPointerException carrying that name, never as a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
