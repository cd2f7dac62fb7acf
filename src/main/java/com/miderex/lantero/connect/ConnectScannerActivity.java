/*
 * Hosts ConnectScannerFragment and lets the user choose a scanner to connect to. autoConnect is
 * false, so a connection starts only after the fragment calls onConnectRequested, which opens the
 * device list. When the connection succeeds, the first-time flag is cleared and ConnectActivity
 * replaces this screen. A help menu item opens a list dialog that leads to documents, the website
 * or the help page. Choosing any entry sets helpOpened, and onPause then calls callSuperOnPause
 * instead of dismissing progress and calling the normal super.onPause.
 */
package com.miderex.lantero.connect;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;

import com.miderex.lantero.bluetooth.BluetoothActivity;
import com.miderex.lantero.bluetooth.BluetoothService;
import com.zalrevex.lantero.actDocuments;
import com.zalrevex.lantero.air.R;

import com.zalrevex.stat.Statistics;
import settings2.Settings;
import com.miderex.utils.DialogUtils;

/**
 * This activity allows the user to search and connect to a scanner
 */
public class ConnectScannerActivity extends BluetoothActivity implements
        ConnectScannerFragment.ConnectScannerListener, LocationListener {

    private final static String LOG_TAG = "ConnectScannerActivity";
    /**
     * The connect scanner view
     */
    private ConnectScannerFragment scannerFragment;
    /**
     * Set back to null after dismissal, so dismissProgress does nothing when it is called twice.
     */
    private ProgressDialog progressDialog = null;
    private int requestCount = 0;
    /**
     * Set by any choice in the help dialog and never reset in this class, so every later pause
     * goes through callSuperOnPause.
     */
    private boolean helpOpened = false;

    @Override
    protected boolean autoConnect() {
        // False keeps BluetoothActivity from connecting on its own; the user must pick a device
        // first.
        return false;
    }

    @Override
    protected void onBluetoothScanningStart() {

    }

    @Override
    protected void onBatteryMessage(double p) {

    }

    @Override
    protected void onBluetoothError(BluetoothService.BluetoothListener.BluetoothError error) {
        // Errors are shown by the fragment; scannerFragment is assigned in onCreate, before any
        // connection can be requested.
        scannerFragment.showErrorDialog(error);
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
        // A successful connection clears the first-time flag before leaving, so the flag stays
        // cleared even after this activity finishes.
        Settings.getInstance(this).setFirstTime(false);
        openConnect();
    }

    @Override
    protected void onDataMessage(byte[] data) {
    }

    @Override
    protected void onDeviceSelected() {
        super.onDeviceSelected();
    }

    @Override
    protected void onReturnPrevFragment() {
    }

    @Override
    protected void onScannerReplaced() {
    }

    @Override
    public void onConnectRequested() {
        // The device list is placed in R.id.device_list inside the fragment's layout, using this
        // activity's fragment manager.
        createSelectBluetoothDeviceFragment(R.id.device_list,
                getSupportFragmentManager(), false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(LOG_TAG, "onCreate ");
        setContentView(R.layout.connect_scanner_screen);

        showScannerFragment();
    }

    /**
     * This method display the ConnectScannerFragment
     */
    private void showScannerFragment() {
        scannerFragment = ConnectScannerFragment.newInstance();
        // Replace puts exactly one scanner fragment in content_frame; when onCreate runs again
        // after recreation, any restored fragment is swapped for a fresh instance.
        getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, scannerFragment, "ConnectScannerFragment").commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the help item is handled here; every other item goes to the base class.
        if (item.getItemId() == R.id.ic_connect_scanner_help) {
            showHelpDialog();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Main help dialog for this activity.
     * The dialog has 3 options:
     * 1. Open document
     * 2. Open web
     * 3. Open help page
     */
    private void showHelpDialog() {
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // Set before the chosen screen opens, so the pause that the new activity causes
                // already sees it.
                helpOpened = true;

                // which is the position in R.array.connect_scanner_help_dialog, so the array order
                // must stay documents, website, help; any other index only sets helpOpened.
                switch (which) {
                    case 0:
                        openDocuments();
                        break;
                    case 1:
                        openWebsite();
                        break;
                    case 2:
                        openHelp();
                        break;
                }
            }
        };

        DialogUtils.showListDialog(this, R.string.support, R.array.connect_scanner_help_dialog, listener);
    }

    private void openDocuments() {
        Intent intent = new Intent(this, actDocuments.class);
        startActivity(intent);
        // Only the documents choice finishes this screen; the website and help page leave it on
        // the back stack, so Back returns here.
        finish();
    }

    private void openConnect() {
        // Dismisses progress before leaving, so no dialog stays attached to a finished activity.
        dismissProgress();
        Intent intent = new Intent(this, ConnectActivity.class);
        startActivity(intent);
        finish();
    }

    private void openWebsite() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://vendor.example"));
        // If no activity can handle the URL, startActivity throws ActivityNotFoundException; it is
        // caught here and only logged, so the screen stays as it was.
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.e(LOG_TAG, "Failed to open website, browser might be missing");
        }
    }

    /**
     * Opens the help page in a browser
     */
    private void openHelp() {
        // The support-contact statistic is sent before the browser opens, together with the
        // scanner serial and name read from Settings.
        Statistics.sendContactSupportStatisticsRequest(
                Settings.getInstance(this).getScannerSerialNumber(),
                Settings.getInstance(this).getScannerName(),
                false);

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("http://help.vendor.example"));
        startActivity(intent);
    }

    @Override
    protected void onPause() {
        // Once help has been opened, the pause goes to callSuperOnPause and the progress dialog is
        // not dismissed here.
        if (helpOpened) {
            callSuperOnPause();
        } else {
            dismissProgress();
            super.onPause();
        }
    }

    private void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * The LocationListener methods are empty, so location updates change nothing on this screen.
     */
    @Override
    public void onLocationChanged(Location location) {

    }

    @Override
    public void onStatusChanged(String provider, int i, Bundle bundle) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onProviderDisabled(String provider) {

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Sent on every resume, including when the user comes back from the website or help page.
        Statistics.sendFormVisitStatisticsRequest(
                Settings.getInstance(this).getScannerSerialNumber(),
                Settings.getInstance(this).getScannerName(),
                ConnectScannerActivity.class.getSimpleName());
    }
}
