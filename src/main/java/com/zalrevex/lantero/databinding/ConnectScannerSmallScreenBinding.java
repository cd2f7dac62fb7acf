/*
 * Wraps the connect_scanner_small_screen layout, which has a ScrollView root and eight required
 * child views: title and description text, a scanning holder, a device list frame, an image, a
 * progress bar, and next and try-again buttons. inflate builds the tree and hands its root to
 * bind. bind resolves each child in a fixed order and creates the binding only when every one is
 * found. The constructor is private and is called only from bind, so all nine final fields come
 * from views found under the same root.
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

public final class ConnectScannerSmallScreenBinding implements ViewBinding {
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

  private ConnectScannerSmallScreenBinding(@NonNull ScrollView rootView,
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
  public static ConnectScannerSmallScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConnectScannerSmallScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when a parent is given, so the parent only supplies layout
    // params; adding the view is left to the next branch.
    View root = inflater.inflate(R.layout.connect_scanner_small_screen, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConnectScannerSmallScreenBinding bind(@NonNull View rootView) {
    // Holds the ID of the view being looked up, reported if it is missing.
    int id = R.id.connect_scanner_desc;
    // Lookups run in a fixed order and stop at the first miss; id is advanced just before each
    // lookup, so on failure it names the view that was not found.
    TextView connectScannerDesc = ViewBindings.findChildViewById(rootView, R.id.connect_scanner_desc);
    if (connectScannerDesc != null) {
      id = R.id.connect_scanner_scanning_holder;
      LinearLayout connectScannerScanningHolder = ViewBindings.findChildViewById(rootView, R.id.connect_scanner_scanning_holder);
      if (connectScannerScanningHolder != null) {
        id = R.id.connect_scanner_title;
        TextView connectScannerTitle = ViewBindings.findChildViewById(rootView, R.id.connect_scanner_title);
        if (connectScannerTitle != null) {
          id = R.id.device_list;
          FrameLayout deviceList = ViewBindings.findChildViewById(rootView, R.id.device_list);
          if (deviceList != null) {
            id = R.id.imageAnimation;
            // Example: suppose the description, scanning holder, title and device list are all
            // found but nothing has R.id.imageAnimation. The nesting unwinds with id equal to
            // R.id.imageAnimation, and the message names that resource; nextButton, progressBar1
            // and tryAgainButton are never searched.
            ImageView imageAnimation = ViewBindings.findChildViewById(rootView, R.id.imageAnimation);
            if (imageAnimation != null) {
              id = R.id.nextButton;
              Button nextButton = ViewBindings.findChildViewById(rootView, R.id.nextButton);
              if (nextButton != null) {
                id = R.id.progressBar1;
                ProgressBar progressBar1 = ViewBindings.findChildViewById(rootView, R.id.progressBar1);
                if (progressBar1 != null) {
                  id = R.id.tryAgainButton;
                  Button tryAgainButton = ViewBindings.findChildViewById(rootView, R.id.tryAgainButton);
                  if (tryAgainButton != null) {
                    // This point is reached only when all eight lookups returned non-null. The
                    // cast requires a ScrollView root and throws ClassCastException otherwise.
                    return new ConnectScannerSmallScreenBinding((ScrollView) rootView, connectScannerDesc,
                        connectScannerScanningHolder, connectScannerTitle, deviceList, imageAnimation, nextButton,
                        progressBar1, tryAgainButton);
                  }
                }
              }
            }
          }
        }
      }
    }
    // Every failed lookup falls through to this point, so one throw covers all eight cases;
    // getResourceName turns the numeric ID into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
