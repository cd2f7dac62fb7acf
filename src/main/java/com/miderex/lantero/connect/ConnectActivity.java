/*
 * Shows a looping "connected" animation and a tappable label that leads on to the quick settings
 * screen. The animation player is built once in onCreate, started in onResume and stopped in
 * onPause, so onCreate must run before either. Most Bluetooth callbacks are empty; a Bluetooth
 * error only rewrites the label text and does not disable it.
 */
package com.miderex.lantero.connect;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.miderex.lantero.bluetooth.BluetoothActivity;
import com.miderex.lantero.bluetooth.BluetoothService;
import com.miderex.lantero.bluetooth.BluetoothStatus;
import com.zalrevex.lantero.air.R;

import com.zalrevex.stat.Statistics;
import settings2.Settings;
import com.miderex.utils.FrameAnimation;

public class ConnectActivity extends BluetoothActivity implements View.OnClickListener {

    TextView nextLabel;

    private static boolean serverConnected = true;

    ImageView animationView;
    FrameAnimation animationPlayer;


    @Override
    protected boolean autoConnect() {
        return true;
    }

    @Override
    protected void onBluetoothScanningStart() {

    }

    @Override
    protected void onBatteryMessage(double p) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.connect);
        animationView = findViewById(R.id.imageAnimation);
        // The player is built once and reused across pause/resume cycles, unlike
        // ScanningTipsActivity, which rebuilds its player on every resume.
        animationPlayer = new FrameAnimation(
                this,
                animationView,
                "animaation_connected2_000000",
                9,
                130);

        nextLabel = findViewById(R.id.nextLabelConnectActivity);
        // The label is the only view given this listener, so onClick needs no view id check.
        nextLabel.setOnClickListener(this);




    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // The player is stopped before the base pause runs, so frames do not keep playing while
        // the screen is hidden.
        animationPlayer.stop();
        super.onPause();
    }

    @Override
    protected void onResume() {
        animationPlayer.start();
        super.onResume();

        // Runs on every resume, so coming back to this screen records another visit.
        Statistics.sendFormVisitStatisticsRequest(
                Settings.getInstance(this).getScannerSerialNumber(),
                Settings.getInstance(this).getScannerName(),
                ConnectActivity.class.getSimpleName());
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this, QuickSettingsActivity.class);
        startActivity(intent);
        // Finishing removes this screen from the back stack, so Back on quick settings does not
        // return here.
        finish();
        return;
    }


    @Override
    protected void onBluetoothError(BluetoothService.BluetoothListener.BluetoothError error) {
        // The label keeps its click listener, so after an error it shows the error text but still
        // opens quick settings when tapped.
        serverConnected = false;
        ((TextView) findViewById(R.id.nextLabelConnectActivity)).setText(R.string.status_scanner_error);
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
        serverConnected = BluetoothStatus.getInstance().getStatus() == BluetoothStatus.Status.ServerConnected;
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


}
