/*
 * Activity for the wake lock permission step. onCreate sets up the window and starts the request
 * through WakeLockPermission, and onRequestPermissionsResult passes the system's answer back to
 * that class. The package-private methods are the outcomes for that request: a rationale dialog
 * that answers the PermissionRequest, two denial dialogs that close the screen, and
 * openNextScreen, which leaves either for the documents screen or for the scanner connection
 * screen. onResume hides the system bars again and reports a visit every time the screen returns.
 */
package com.zalrevex.lantero;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.zalrevex.stat.Statistics;

import com.miderex.lantero.connect.ConnectScannerActivity;
import com.zalrevex.lantero.air.R;

import settings2.Settings;

import permissions.dispatcher.PermissionRequest;

/**
 * Explains the wake lock permission, the last permission step. The request starts in onCreate,
 * and results go to WakeLockPermission.
 */
public class actWakeLockPermissionDesc extends AppCompatActivity {
    /**
     * Not cancelable, and OK closes this screen without moving on.
     */
    private void showDeniedDialog(int title, int message) {
        new AlertDialog.Builder(this)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(R.string.ad_btn_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only this activity closes and nothing else starts, so the permission
                        // steps stop at this dialog.
                        finish();
                    }
                })
                .show();
    }

    /**
     * Not cancelable, so exactly one of callback.proceed or callback.cancel runs for each dialog.
     */
    private void showRationaleDialog(int title, int message, PermissionRequest callback) {
        new AlertDialog.Builder(this)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(R.string.ad_btn_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // proceed lets the request go on to the system prompt.
                        callback.proceed();
                    }
                })
                .setNegativeButton(R.string.ad_btn_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // cancel stops the request before the system prompt is shown.
                        callback.cancel();
                    }
                })
                .show();
    }

    /**
     * Package-private so that WakeLockPermission, in the same package, can call it; it differs
     * from the never-ask-again method only in its strings.
     */
    void showWakeLockDeniedDialog() {
        showDeniedDialog(R.string.ad_wake_lock_permission_denied_title, R.string.ad_wake_lock_permission_denied_message);
    }

    /**
     * After first-time setup, go straight to documents. On the first run, connect the scanner
     * first. finish() keeps this screen out of the back stack.
     */
    void openNextScreen() {
        Intent intent;
        // The first-time flag is read at the moment of leaving, not when the screen opened, so its
        // value at that point picks the target.
        if (!Settings.getInstance(this).isFirstTime()) {
            intent = new Intent(this, actDocuments.class);
        } else {
            intent = new Intent(this, ConnectScannerActivity.class);
        }
        this.startActivity(intent);
        this.finish();
    }

    void showWakeLockRationale(PermissionRequest callback) {
        showRationaleDialog(R.string.ad_wake_lock_permission_needed_title, R.string.ad_wake_lock_permission_needed_message, callback);
    }

    /**
     * The system will not show its prompt for this permission again, so the dialog only lets the
     * user close the screen.
     */
    void showWakeLockNeverAskAgainDialog() {
        showDeniedDialog(R.string.ad_wake_lock_permission_denied_never_ask_again_title, R.string.ad_wake_lock_permission_denied_never_ask_again_message);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On API 35+ draw behind the system bars and pad the content by the window insets
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            // Only on API 35 and up. Content is drawn behind the system bars and padded by the
            // insets the listener receives.
            getWindow().setDecorFitsSystemWindows(false);
            ViewCompat.setOnApplyWindowInsetsListener(findViewById(android.R.id.content), (v, insets) -> {
                // Each side is padded by that bar's thickness: 63 px of status bar on top and 126
                // px of navigation bar below give a top padding of 63 and a bottom padding of 126,
                // so the content stays clear of both.
                Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                v.setPadding(bars.left, bars.top, bars.right, bars.bottom);
                // Returning the insets without consuming them lets views inside the content read
                // them too.
                return insets;
            });
        }
        setContentView(R.layout.activity_act_wake_lock_permission_desc);

        // Runs on every onCreate, so the request is made again after the activity is recreated.
        WakeLockPermission.requestPermissions(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the request code and results are passed on; the permission names are not used.
        WakeLockPermission.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    protected void onResume() {
        // After super, the flags below are set again: with IMMERSIVE_STICKY a swipe shows the bars
        // for a moment and they then hide by themselves, while the LAYOUT flags keep the layout
        // sized as if the bars were hidden.
        super.onResume();
        // Applied again on every resume, because the system can clear these flags while the screen
        // is away.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_LOW_PROFILE
                        | View.SYSTEM_UI_FLAG_FULLSCREEN); // hide status bar

        // This also runs after the system permission prompt closes, so a single stay can send more
        // than one visit; the simple class name tells the screens apart.
        Statistics.sendFormVisitStatisticsRequest(
                Settings.getInstance(this).getScannerSerialNumber(),
                Settings.getInstance(this).getScannerName(),
                actWakeLockPermissionDesc.class.getSimpleName()
        );
    }
}
