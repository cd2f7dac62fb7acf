/*
 * Wraps the inflated settings screen layout, whose root is a ScrollView, and exposes its child
 * views as typed final fields so callers can reach them without their own id lookups. Callers
 * either inflate the layout through one of the two inflate methods or pass an already inflated
 * view to bind. Both paths end in bind, which resolves each required id under the root in turn. It
 * either builds the binding or throws an exception naming the first id it could not find. The only
 * state is the set of view references stored once at construction, and each successful bind call
 * creates a new binding over the views it is given.
 */
package com.zalrevex.lantero.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalrevex.lantero.R;

/**
 * Implements ViewBinding so that generic code can call getRoot. An instance holds strong
 * references to the whole bound view tree, so keeping it past the life of its screen keeps every
 * one of those views reachable too.
 */
public final class SettingsBinding implements ViewBinding {
    /**
     * Kept private and reached only through getRoot, which returns it with its ScrollView type. It
     * is the view that was passed to bind, cast only after every child lookup has succeeded.
     */
    private final ScrollView rootView;
    /**
     * Every public field below is final and assigned once in the constructor. The constructor is
     * reachable only from bind, after all null checks pass, so none of these fields is null on a
     * constructed binding. The references point at the views found at bind time, and later changes
     * to the view tree, such as removing or replacing a child, are not reflected here.
     */
    public final ImageView batteryStatIv;
    public final TextView batteryStatTv;
    public final TextView btStatTv;
    public final RelativeLayout cloudConnectionRl;
    public final TextView connectToCloudTitle;
    public final TextView connectedTv;

    public final LinearLayout container;

    /**
     * The two EditText fields are the only text inputs held by the binding. This class only stores
     * the references; reading their text or attaching listeners happens in callers.
     */
    public final EditText edtNAMESPACE;
    public final EditText edtServerURL;

    public final LinearLayout iconsLl;
    public final ImageView imgBgrImg;
    public final ImageView imgScannerConnected;
    public final RelativeLayout languageSelectionRl;
    public final TextView leftHandTv;
    public final LinearLayout linearLayout;

    public final LinearLayout llNAMESPACE;
    public final LinearLayout llServerURL;

    public final TextView rightHandTv;
    public final RelativeLayout rlIcons;
    public final RelativeLayout rlServer;
    public final LinearLayout scannerNameContainer;
    public final TextView selectedLangTv;
    public final LinearLayout serialNumContainer;
    public final TextView textView2;
    public final TextView textView3;
    /**
     * This is the only SeekBar in the binding. Its range and progress come from the layout and
     * from whatever code sets them, not from this class.
     */
    public final SeekBar ttsSpeedBar;
    public final RelativeLayout ttsSpeedRl;
    public final TextView turningCloudOffNotice;

    /**
     * Typed as plain View, like the other separator fields and vwServer, so the lookup in bind
     * accepts any view class under this id. Callers can use only View methods, such as visibility,
     * without casting.
     */
    public final View tvActivationSeparator;

    public final TextView tvAppVersion;
    public final TextView tvCloudOff;
    public final TextView tvCloudOn;
    public final TextView tvFirmwareVersion;
    public final TextView tvInputLanguage;
    /**
     * Despite its tv prefix, this field is a LinearLayout, and the lookup in bind casts to that
     * type. The layout must therefore keep a LinearLayout, or a subclass of it, under this id.
     */
    public final LinearLayout tvOnOffCloud;

    public final View tvScannerNameSeparator;

    public final TextView tvScanningHand;

    public final View tvSerialNumSeparator;

    public final View vwServer;

    /**
     * Private, so bind is the only way to build an instance. It stores the arguments as given
     * without checking them and relies on bind's null checks. The parameter order must match the
     * argument order in bind exactly. Because many parameters share a type, swapping two TextViews
     * would still compile and would silently bind the wrong views.
     */
    private SettingsBinding(ScrollView rootView, ImageView batteryStatIv, TextView batteryStatTv, TextView btStatTv, RelativeLayout cloudConnectionRl, TextView connectToCloudTitle, TextView connectedTv, LinearLayout container, EditText edtNAMESPACE, EditText edtServerURL,  LinearLayout iconsLl, ImageView imgBgrImg, ImageView imgScannerConnected, RelativeLayout languageSelectionRl, TextView leftHandTv, LinearLayout linearLayout, LinearLayout llNAMESPACE, LinearLayout llServerURL, TextView rightHandTv, RelativeLayout rlIcons, RelativeLayout rlServer, LinearLayout scannerNameContainer, TextView selectedLangTv, LinearLayout serialNumContainer, TextView textView2, TextView textView3, SeekBar ttsSpeedBar, RelativeLayout ttsSpeedRl, TextView turningCloudOffNotice, View tvActivationSeparator, TextView tvAppVersion, TextView tvCloudOff, TextView tvCloudOn, TextView tvFirmwareVersion, TextView tvInputLanguage, LinearLayout tvOnOffCloud, View tvScannerNameSeparator, TextView tvScanningHand, View tvSerialNumSeparator, View vwServer) {
        this.rootView = rootView;
        this.batteryStatIv = batteryStatIv;
        this.batteryStatTv = batteryStatTv;
        this.btStatTv = btStatTv;
        this.cloudConnectionRl = cloudConnectionRl;
        this.connectToCloudTitle = connectToCloudTitle;
        this.connectedTv = connectedTv;
        this.container = container;
        this.edtNAMESPACE = edtNAMESPACE;
        this.edtServerURL = edtServerURL;
        this.iconsLl = iconsLl;
        this.imgBgrImg = imgBgrImg;
        this.imgScannerConnected = imgScannerConnected;
        this.languageSelectionRl = languageSelectionRl;
        this.leftHandTv = leftHandTv;
        this.linearLayout = linearLayout;
        this.llNAMESPACE  = llNAMESPACE;
        this.llServerURL  = llServerURL;
        this.rightHandTv = rightHandTv;
        this.rlIcons = rlIcons;
        this.rlServer = rlServer;
        this.scannerNameContainer = scannerNameContainer;
        this.selectedLangTv = selectedLangTv;
        this.serialNumContainer = serialNumContainer;
        this.textView2 = textView2;
        this.textView3 = textView3;
        this.ttsSpeedBar = ttsSpeedBar;
        this.ttsSpeedRl = ttsSpeedRl;
        this.turningCloudOffNotice = turningCloudOffNotice;
        this.tvActivationSeparator = tvActivationSeparator;
        this.tvAppVersion = tvAppVersion;
        this.tvCloudOff = tvCloudOff;
        this.tvCloudOn = tvCloudOn;
        this.tvFirmwareVersion = tvFirmwareVersion;
        this.tvInputLanguage = tvInputLanguage;
        this.tvOnOffCloud = tvOnOffCloud;
        this.tvScannerNameSeparator = tvScannerNameSeparator;
        this.tvScanningHand = tvScanningHand;
        this.tvSerialNumSeparator = tvSerialNumSeparator;

        // vwServer is assigned last, matching its position as the final parameter. Adding a field
        // needs a parameter, an assignment here and an argument in bind; a final field left
        // unassigned does not compile.
        this.vwServer = vwServer;
    }

    /**
     * Narrows the return type of ViewBinding's getRoot from View to ScrollView, which Java allows
     * as a covariant override, so callers get scroll methods without a cast.
     */
    @Override
    public ScrollView getRoot() {
        return this.rootView;
    }

    /**
     * Inflates without a parent, so the new tree is not attached anywhere. Because no parent is
     * given, the layout parameters declared on the layout's root element are not turned into
     * LayoutParams.
     */
    public static SettingsBinding inflate(LayoutInflater inflater) {
        // Passes a null parent with false. Passing true here instead would reach parent.addView
        // with a null parent.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the layout and can add it to parent. When attachToParent is true, parent must not
     * be null, because parent.addView is then called and a null parent throws NullPointerException
     * before bind runs.
     */
    public static SettingsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // False is passed to the inflater even when attachToParent is true. The inflater then uses
        // parent only to build layout parameters and returns the layout's own root rather than
        // parent. With true, inflate would return parent itself, and bind would search and cast
        // the wrong view.
        View root = inflater.inflate(R.layout.settings, parent, false);
        // When attachToParent is false the root stays detached, and the caller is responsible for
        // adding it to a view tree; getRoot is how the caller gets it.
        if (attachToParent) {
            // addView appends the root after parent's existing children, keeping the layout
            // parameters the inflater created from parent. It runs before bind, so if bind then
            // throws, the view stays attached to parent.
            parent.addView(root);
        }
        // The binding is built from the freshly inflated root, so the same required-view checks
        // apply here as for a view that was inflated elsewhere and passed to bind directly.
        return bind(root);
    }

    /**
     * Walks a fixed list of 39 ids in a fixed order and stops at the first lookup that returns
     * null. Only when all 39 succeed is the root cast to ScrollView and the constructor called;
     * otherwise control falls out of the nested blocks to the throw at the end.
     */
    public static SettingsBinding bind(View rootView) {
        // Every view is required; the id of the first one not found is reported.
        int id = R.id.battery_stat_iv;
        // findChildViewById returns a generic type, so assigning its result to ImageView inserts a
        // cast. If the layout holds a different view class under this id, a ClassCastException is
        // thrown here rather than the missing-view message.
        ImageView batteryStatIv = ViewBindings.findChildViewById(rootView, id);
        if (batteryStatIv != null) {
            // id is overwritten just before each lookup. If a lookup returns null and control
            // falls out of the nested blocks, id still holds the id of that failed lookup, and the
            // throw at the end relies on this.
            id = R.id.battery_stat_tv;
            TextView batteryStatTv = ViewBindings.findChildViewById(rootView, id);
            if (batteryStatTv != null) {
                id = R.id.bt_stat_tv;
                 TextView btStatTv = ViewBindings.findChildViewById(rootView, id);
                 if (btStatTv != null) {
                     id = R.id.cloud_connection_rl;
                     // Each check adds one nesting level. Reordering the steps changes only which
                     // missing id is reported first when several are absent, not whether binding
                     // succeeds.
                     RelativeLayout cloudConnectionRl = ViewBindings.findChildViewById(rootView, id);
                     if (cloudConnectionRl != null) {
                         id = R.id.connect_to_cloud_title;
                         TextView connectToCloudTitle = ViewBindings.findChildViewById(rootView, id);
                         if (connectToCloudTitle != null) {
                             id = R.id.connected_tv;
                             TextView connectedTv = ViewBindings.findChildViewById(rootView, id);
                             if (connectedTv != null) {
                                 id = R.id.container;
                                 LinearLayout container = ViewBindings.findChildViewById(rootView, id);
                                 if (container != null) {
                                     id = R.id.edtNAMESPACE;
                                     // Like every other step, the two EditText lookups are
                                     // required, so a layout lacking either of these ids makes
                                     // bind throw.
                                     EditText edtNAMESPACE= ViewBindings.findChildViewById(rootView, id);
                                     if (edtNAMESPACE != null) {

                                         id = R.id.edtServerURL;
                                         EditText edtServerURL = ViewBindings.findChildViewById(rootView, id);
                                         if (edtServerURL != null) {
                                                     // Lookups continue in the same pattern. An earlier
                                                     // result is used only as an argument to the
                                                     // constructor at the end, so no step depends on what
                                                     // another step found.
                                                     id = R.id.icons_ll;
                                                     LinearLayout iconsLl = ViewBindings.findChildViewById(rootView, id);
                                                     if (iconsLl != null) {
                                                         id = R.id.imgBgrImg;
                                                         ImageView imgBgrImg = ViewBindings.findChildViewById(rootView, id);
                                                         if (imgBgrImg != null) {
                                                             id = R.id.imgScannerConnected;
                                                             ImageView imgScannerConnected = ViewBindings.findChildViewById(rootView, id);
                                                             if (imgScannerConnected != null) {
                                                                 id = R.id.language_selection_rl;
                                                                 RelativeLayout languageSelectionRl = ViewBindings.findChildViewById(rootView, id);
                                                                 if (languageSelectionRl != null) {
                                                                     id = R.id.left_hand_tv;
                                                                     TextView leftHandTv = ViewBindings.findChildViewById(rootView, id);
                                                                     if (leftHandTv != null) {
                                                                         id = R.id.linearLayout;
                                                                         LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
                                                                         if (linearLayout != null) {
                                                                             id = R.id.llNAMESPACE;
                                                                             LinearLayout llNAMESPACE = ViewBindings.findChildViewById(rootView, id);
                                                                             if (llNAMESPACE != null) {
                                                                                 id = R.id.llServerURL;
                                                                                 LinearLayout llServerURL = ViewBindings.findChildViewById(rootView, id);
                                                                                 if (llServerURL != null) {
                                                                                     id = R.id.right_hand_tv;
                                                                                     TextView rightHandTv = ViewBindings.findChildViewById(rootView, id);
                                                                                     if (rightHandTv != null) {
                                                                                         id = R.id.rlIcons;
                                                                                         // rlIcons and iconsLl are separate lookups with
                                                                                         // separate ids, so finding one says nothing about
                                                                                         // whether the other exists.
                                                                                         RelativeLayout rlIcons  = ViewBindings.findChildViewById(rootView, id);
                                                                                         if (rlIcons  != null) {
                                                                                             id = R.id.rlServer;
                                                                                             RelativeLayout rlServer  = ViewBindings.findChildViewById(rootView, id);
                                                                                             if (rlServer  != null) {
                                                                                                 id = R.id.scanner_name_container;
                                                                                                 // A failed step discards every view already found.
                                                                                                 // Nothing is returned partially, so a caller never
                                                                                                 // receives a binding with only some fields set.
                                                                                                 LinearLayout scannerNameContainer = ViewBindings.findChildViewById(rootView, id);
                                                                                                 if (scannerNameContainer != null) {
                                                                                                     id = R.id.selected_lang_tv;
                                                                                                     TextView selectedLangTv = ViewBindings.findChildViewById(rootView, id);
                                                                                                     if (selectedLangTv != null) {
                                                                                                         id = R.id.serial_num_container;
                                                                                                         LinearLayout serialNumContainer = ViewBindings.findChildViewById(rootView, id);
                                                                                                         if (serialNumContainer != null) {
                                                                                                             id = R.id.textView2;
                                                                                                             TextView textView2 = ViewBindings.findChildViewById(rootView, id);
                                                                                                             if (textView2 != null) {
                                                                                                                 id = R.id.textView3;
                                                                                                                 TextView textView3 = ViewBindings.findChildViewById(rootView, id);
                                                                                                                 if (textView3 != null) {
                                                                                                                     id = R.id.ttsSpeedBar;
                                                                                                                     // The result is cast to SeekBar, so a plain
                                                                                                                     // ProgressBar or any other widget under this id
                                                                                                                     // fails with ClassCastException instead of binding.
                                                                                                                     SeekBar ttsSpeedBar = ViewBindings.findChildViewById(rootView, id);
                                                                                                                     if (ttsSpeedBar != null) {
                                                                                                                         id = R.id.tts_speed_rl;
                                                                                                                         RelativeLayout ttsSpeedRl = ViewBindings.findChildViewById(rootView, id);
                                                                                                                         if (ttsSpeedRl != null) {
                                                                                                                             id = R.id.turningCloudOffNotice;
                                                                                                                             TextView turningCloudOffNotice = ViewBindings.findChildViewById(rootView, id);
                                                                                                                             if (turningCloudOffNotice != null) {
                                                                                                                                 id = R.id.tvActivationSeparator;
                                                                                                                                 // Separator lookups ask for View, the broadest type,
                                                                                                                                 // so any widget the layout puts under this id is
                                                                                                                                 // accepted and only its absence can fail the step.
                                                                                                                                 View tvActivationSeparator = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                 if (tvActivationSeparator != null) {
                                                                                                                                     id = R.id.tvAppVersion;
                                                                                                                                     TextView tvAppVersion = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                     if (tvAppVersion != null) {
                                                                                                                                         id = R.id.tvCloudOff;
                                                                                                                                         TextView tvCloudOff = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                         if (tvCloudOff != null) {
                                                                                                                                             id = R.id.tvCloudOn;
                                                                                                                                             // tvCloudOn and tvCloudOff are bound as two separate
                                                                                                                                             // TextViews. bind does not relate them or read any
                                                                                                                                             // state from them; it only checks that both exist.
                                                                                                                                             TextView tvCloudOn = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                             if (tvCloudOn != null) {
                                                                                                                                                 id = R.id.tvFirmwareVersion;
                                                                                                                                                 TextView tvFirmwareVersion = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                 if (tvFirmwareVersion != null) {
                                                                                                                                                     id = R.id.tvInputLanguage;
                                                                                                                                                     TextView tvInputLanguage = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                     if (tvInputLanguage != null) {
                                                                                                                                                         id = R.id.tvOnOffCloud;
                                                                                                                                                         LinearLayout tvOnOffCloud = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                         if (tvOnOffCloud != null) {
                                                                                                                                                             id = R.id.tvScannerNameSeparator;
                                                                                                                                                             View tvScannerNameSeparator = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                             if (tvScannerNameSeparator != null) {
                                                                                                                                                                 id = R.id.tvScanningHand;
                                                                                                                                                                 TextView tvScanningHand = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                 if (tvScanningHand != null) {
                                                                                                                                                                     id = R.id.tvSerialNumSeparator;
                                                                                                                                                                     View tvSerialNumSeparator = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                     if (tvSerialNumSeparator != null) {
                                                                                                                                                                         id =  R.id.vwServer;
                                                                                                                                                                         // This is the last lookup. If it succeeds, every
                                                                                                                                                                         // local from the chain is non-null and still in
                                                                                                                                                                         // scope, which is why the constructor call sits in
                                                                                                                                                                         // the innermost block.
                                                                                                                                                                         View vwServer = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                         if (vwServer != null) {
                                                                                                                                                                                 // The arguments follow the constructor's parameter
                                                                                                                                                                                 // order one for one. The root is cast to ScrollView
                                                                                                                                                                                 // here, after all lookups, so a root of another type
                                                                                                                                                                                 // that contains every child passes all the null
                                                                                                                                                                                 // checks and then fails with ClassCastException
                                                                                                                                                                                 // instead of the missing-view message.
                                                                                                                                                                                 return new SettingsBinding(
                                                                                                                                                                                         (ScrollView) rootView, batteryStatIv,
                                                                                                                                                                                         batteryStatTv, btStatTv,
                                                                                                                                                                                         cloudConnectionRl, connectToCloudTitle,
                                                                                                                                                                                         connectedTv, container, edtNAMESPACE, edtServerURL,
                                                                                                                                                                                         iconsLl, imgBgrImg,
                                                                                                                                                                                         imgScannerConnected, languageSelectionRl,
                                                                                                                                                                                         leftHandTv, linearLayout,llNAMESPACE, llServerURL, rightHandTv,  rlIcons,
                                                                                                                                                                                         rlServer,  scannerNameContainer, selectedLangTv,
                                                                                                                                                                                         serialNumContainer, textView2, textView3,
                                                                                                                                                                                         ttsSpeedBar, ttsSpeedRl,
                                                                                                                                                                                         turningCloudOffNotice,
                                                                                                                                                                                         tvActivationSeparator, tvAppVersion,
                                                                                                                                                                                         tvCloudOff, tvCloudOn,
                                                                                                                                                                                         tvFirmwareVersion, tvInputLanguage,
                                                                                                                                                                                         tvOnOffCloud, tvScannerNameSeparator,
                                                                                                                                                                                         tvScanningHand, tvSerialNumSeparator, vwServer);
                                                                                                                                                                         }
                                                                                                                                                                     }
                                                                                                                                                                 }
                                                                                                                                                             }
                                                                                                                                                         }
                                                                                                                                                     }
                                                                                                                                                 }
                                                                                                                                             }
                                                                                                                                         }
                                                                                                                                     }
                                                                                                                                 }
                                                                                                                             }
                                                                                                                         }
                                                                                                                     }
                                                                                                                 }
                                                                                                             }
                                                                                                         }
                                                                                                     }
                                                                                                 }
                                                                                             }
                                                                                         }
                                                                                     }
                                                                                 }
                                                                             }
                                                                         }
                                                                     }
                                                                 }
                                                             }
                                                         }
                                                     }
                                         }
                                     }
                                 }
                             }
                         }
                     }
                 }
            }
        }
        // Reached only when some lookup returned null, since every successful path returns from
        // the innermost block. The message uses the resource entry name of id, not its number. For
        // example, if battery_stat_iv and battery_stat_tv are found but bt_stat_tv is absent, id
        // was last set to R.id.bt_stat_tv, the third check fails, and the message ends with that
        // id's full resource name. Only the first missing id is reported even when several are
        // absent.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
