/*
 * Binds the connect_scanner layout, exposing its ScrollView root and eight descendants: two
 * TextViews, a LinearLayout, a FrameLayout, an ImageView, two Buttons and a ProgressBar. inflate
 * builds the tree, attaches it to a parent when asked, and calls bind. bind looks up the views in
 * a fixed order and creates the binding only if all eight exist. At the first missing view it
 * throws a NullPointerException naming that view's ID.
 */
package com.zalrevex.lantero.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalrevex.lantero.R;

public final class ConnectScannerBinding implements ViewBinding {
  /**
   * Cast from the view given to bind, so a layout whose root is not a ScrollView fails with a
   * ClassCastException.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView connectScannerDesc;

  @NonNull
  public final LinearLayout connectScannerScanningHolder;

  @NonNull
  public final TextView connectScannerTitle;

  @NonNull
  public final FrameLayout deviceList;

  @NonNull
  public final ImageView imageAnimation;

  @NonNull
  public final Button nextButton;

  @NonNull
  public final ProgressBar progressBar1;

  @NonNull
  public final Button tryAgainButton;

  /**
   * Private constructor, reached only from bind once every argument has passed its null check.
   */
  private ConnectScannerBinding(@NonNull ScrollView rootView,
      @NonNull TextView connectScannerDesc, @NonNull LinearLayout connectScannerScanningHolder,
      @NonNull TextView connectScannerTitle, @NonNull FrameLayout deviceList,
      @NonNull ImageView imageAnimation, @NonNull Button nextButton,
      @NonNull ProgressBar progressBar1, @NonNull Button tryAgainButton) {
    this.rootView = rootView;
    this.connectScannerDesc = connectScannerDesc;
    this.connectScannerScanningHolder = connectScannerScanningHolder;
    this.connectScannerTitle = connectScannerTitle;
    this.deviceList = deviceList;
    this.imageAnimation = imageAnimation;
    this.nextButton = nextButton;
    this.progressBar1 = progressBar1;
    this.tryAgainButton = tryAgainButton;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ConnectScannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConnectScannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the ScrollView root instead of the parent, which the cast in
    // bind requires.
    View root = inflater.inflate(R.layout.connect_scanner, parent, false);
    if (attachToParent) {
      // Throws a NullPointerException if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConnectScannerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Any break from this labelled block skips the constructor call and lands on the error path
    // below.
    missingId: {
      // Each id assignment precedes its lookup, so after a break id holds the view that was not
      // found. For example, if nextButton is absent, R.id.nextButton is reported, and the later
      // progressBar1 and tryAgainButton lookups never run.
      id = R.id.connect_scanner_desc;
      TextView connectScannerDesc = ViewBindings.findChildViewById(rootView, id);
      if (connectScannerDesc == null) {
        break missingId;
      }

      id = R.id.connect_scanner_scanning_holder;
      LinearLayout connectScannerScanningHolder = ViewBindings.findChildViewById(rootView, id);
      if (connectScannerScanningHolder == null) {
        break missingId;
      }

      id = R.id.connect_scanner_title;
      TextView connectScannerTitle = ViewBindings.findChildViewById(rootView, id);
      if (connectScannerTitle == null) {
        break missingId;
      }

      id = R.id.device_list;
      FrameLayout deviceList = ViewBindings.findChildViewById(rootView, id);
      if (deviceList == null) {
        break missingId;
      }

      id = R.id.imageAnimation;
      ImageView imageAnimation = ViewBindings.findChildViewById(rootView, id);
      if (imageAnimation == null) {
        break missingId;
      }

      id = R.id.nextButton;
      Button nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.progressBar1;
      ProgressBar progressBar1 = ViewBindings.findChildViewById(rootView, id);
      if (progressBar1 == null) {
        break missingId;
      }

      id = R.id.tryAgainButton;
      Button tryAgainButton = ViewBindings.findChildViewById(rootView, id);
      if (tryAgainButton == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned non-null views, so every field of the new
      // binding is set.
      return new ConnectScannerBinding((ScrollView) rootView, connectScannerDesc,
          connectScannerScanningHolder, connectScannerTitle, deviceList, imageAnimation, nextButton,
          progressBar1, tryAgainButton);
    }
    // getResourceName converts the numeric ID into its resource name so the message identifies the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
