/*
 * Shows the welcome layout, starts an OCR engine fetch for the stored language, and after a delay
 * of 1.5 seconds moves on to either a permission explanation screen or the documents screen. The
 * delayed runnable is created and posted in each onResume and removed in onPause, so leaving
 * before the delay ends cancels the move, and coming back starts the full delay again. On a first
 * run, the permission screen is chosen by API level; otherwise the documents screen opens. Both
 * paths finish the splash, so Back does not return to it.
 */
package com.miderex.lantero;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.zalrevex.stat.Statistics;
import app.ocr.EngineFetcher;
import app.ocr2.OcrLanguages;
import com.zalrevex.lantero.actBluetoothScanPermissionDesc;
import com.zalrevex.lantero.actDocuments;
import com.zalrevex.lantero.actLocationPermissionDesc;
import com.zalrevex.lantero.air.R;
import settings2.Settings;

public class SplashActivity extends AppCompatActivity {
    /**
     * The no-argument Handler uses the looper of the thread that builds the activity, the main
     * thread, so the runnable runs on the UI thread.
     */
    private Handler handler = new Handler();
    private Runnable launchRunnable;

    /**
     * These static helpers let the anonymous runnable call the private navigation methods.
     */
    static void launchDocuments(SplashActivity activity) {
        activity.openDocuments();
    }

    static void launchPermissionFlow(SplashActivity activity) {
        activity.openPermissionScreen();
    }

    private void openDocuments() {
        startActivity(new Intent(this, actDocuments.class));
        finish();
    }

    private void openPermissionScreen() {
        // API 24 to 30 get the location permission explanation, and API 31 to 36 get the Bluetooth
        // scan one. A level below 24 gets the location one and a level above 36 the Bluetooth one.
        switch (Build.VERSION.SDK_INT) {
            case 24:
            case 25:
            case 26:
            case 27:
            case 28:
            case 29:
            case 30:
                startActivity(new Intent(this, actLocationPermissionDesc.class));
                finish();
                return;
            case 31:
            case 32:
            case 33:
            case 34:
            case 35:
            case 36:
                startActivity(new Intent(this, actBluetoothScanPermissionDesc.class));
                finish();
                return;
            default:
                // Levels outside both ranges still get a screen: API 23 gets the location
                // explanation and API 37 the Bluetooth scan one.
                startActivity(new Intent(this, Build.VERSION.SDK_INT < 24 ? actLocationPermissionDesc.class : actBluetoothScanPermissionDesc.class));
                finish();
                return;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.welcome_screen);
        // The fetch starts once per creation of the activity, not once per resume, and does not
        // wait for the delay.
        new EngineFetcher(this, OcrLanguages.getInstance().getLanguageId(Settings.getInstance(this).getLanguage())).fetch();
    }

    @Override
    protected void onPause() {
        super.onPause();
        this.handler.removeCallbacks(this.launchRunnable);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The immersive flags hide the status and navigation bars; they are set again on each
        // resume because the system can clear them while the screen is away.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_LOW_PROFILE
                        | View.SYSTEM_UI_FLAG_FULLSCREEN);
        this.launchRunnable = new Runnable() {
            @Override
            public void run() {
                // The first-run flag alone chooses the route.
                if (Settings.getInstance(SplashActivity.this).isFirstTime()) {
                    SplashActivity.launchPermissionFlow(SplashActivity.this);
                } else {
                    SplashActivity.launchDocuments(SplashActivity.this);
                }
            }
        };
        // A visit is recorded on each resume, before the delay starts.
        Statistics.sendFormVisitStatisticsRequest(Settings.getInstance(this).getScannerSerialNumber(), Settings.getInstance(this).getScannerName(), SplashActivity.class.getSimpleName());
        // The move happens 1500 ms after this resume unless onPause removes the runnable first.
        this.handler.postDelayed(this.launchRunnable, 1500L);
    }
}
