/*
 * Shows scanning tips with a looping practice animation and a next button that opens
 * PracticeActivity. Unlike ConnectActivity, the animation player is built in every onResume and
 * dropped in every onPause, and the tips scroll view is hidden while the screen is paused. Battery
 * messages copy the level and the scanner status values into fields of the application object.
 */
package com.miderex.lantero.connect;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.miderex.lantero.PracticeActivity;
import com.miderex.lantero.bluetooth.BluetoothActivity;
import com.miderex.lantero.bluetooth.BluetoothService;
import com.miderex.lantero.bluetooth.BluetoothStatus;
import com.zalrevex.lantero.LanteroApplication;
import com.zalrevex.lantero.air.R;

import com.zalrevex.stat.Statistics;
import settings2.Settings;
import com.miderex.utils.FrameAnimation;

public class ScanningTipsActivity extends BluetoothActivity implements View.OnClickListener {

    private ScrollView tipsScroll;
    private ImageView animationView;
    private FrameAnimation animationPlayer;
    private ImageView nextButton;

    @Override
    protected boolean autoConnect() {
        return true;
    }

    @Override
    protected void onBluetoothScanningStart() {

    }

    /**
     * Stores the level from the message, plus the current charger status and firmware values from
     * the BluetoothStatus singleton, on the application object, which outlives this activity.
     */
    @Override
    protected void onBatteryMessage(double p) {
        ((LanteroApplication) getApplication()).batteryLevel =p;
        ((LanteroApplication) getApplication()).chargerStatus =BluetoothStatus.getInstance().getChargerStatus();
        ((LanteroApplication) getApplication()).firmwareVersion =BluetoothStatus.getInstance().getVersion();
        ((LanteroApplication) getApplication()).firmwareVersionMajor =BluetoothStatus.getInstance().getVersionMajor();
        ((LanteroApplication) getApplication()).firmwareVersionMinor =BluetoothStatus.getInstance().getVersionMinor();


    }

    @Override
    protected void onBluetoothError(BluetoothService.BluetoothListener.BluetoothError error) {

    }

    @Override
    protected void onBluetoothTurningOff() {

    }

    @Override
    protected void onBluetoothOn() {

    }

    @Override
    protected void onBluetoothOff() {

    }

    @Override
    protected void onBluetoothTurningOn() {

    }

    @Override
    protected void onConnected() {

    }

    @Override
    protected void onDataMessage(byte[] data) {

    }

    @Override
    protected void onReturnPrevFragment() {

    }

    @Override
    protected void onScannerReplaced() {

    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this, PracticeActivity.class);
        startActivity(intent);
        // Finishing means Back from PracticeActivity does not return to the tips.
        finish();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scanning_tips);
        tipsScroll = findViewById(R.id.svTipsContent);
        nextButton = findViewById(R.id.next_btn);
        // Only the next button uses this listener, so onClick needs no view id check.
        nextButton.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    protected void onPause() {
        // Hides the tips while paused; the null check covers a missing view in the layout.
        if (tipsScroll != null) tipsScroll.setVisibility(View.INVISIBLE);
        // onPause always follows an onResume, so the player built there exists here.
        animationPlayer.stop();
        // Dropping the reference lets the player and its frames be collected; System.gc only asks
        // the runtime to collect.
        animationPlayer = null;

        System.gc();
        super.onPause();
    }

    @Override
    protected void onResume() {
        if (tipsScroll != null) tipsScroll.setVisibility(View.VISIBLE);
        animationView = findViewById(R.id.scanTipsAnimation);
        // A new player is built on every resume because onPause set the field to null.
        animationPlayer = new FrameAnimation(
                this,
                animationView,
                "animation_practice000",
                37,
                60);
        animationPlayer.start();

        super.onResume();

        // Sent after the base resume on every resume, so each return to the tips counts as a
        // visit.
        Statistics.sendFormVisitStatisticsRequest(
                Settings.getInstance(this).getScannerSerialNumber(),
                Settings.getInstance(this).getScannerName(),
                ScanningTipsActivity.class.getSimpleName());
    }
}
