/*
 * Scans with the older BluetoothAdapter.startLeScan API for at most SCAN_TIME and passes devices
 * that pass isDevice() to the listener given to startScan(). Unlike the other variant, stopScan()
 * keeps the listener, and the timeout does not ask for a restart.
 */
package com.miderex.lantero.bluetooth.device_list;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;
import android.util.Log;

public class BluetoothConnectOldApi extends BluetoothConnect implements BluetoothAdapter.LeScanCallback {
    private final Handler handler = new Handler();
    private boolean scanning;
    private BluetoothConnectListener listener;

    public BluetoothConnectOldApi(Context context) {
        super(context);
    }

    @Override
    public void startScan(BluetoothConnectListener listener) {
        Log.d(TAG, "Starting bluetooth discovery");
        this.listener = listener;
        Runnable scanTimeout = new Runnable() {
            @Override
            public void run() {
                // The timeout only stops a scan that is still marked as running.
                if (scanning) {
                    stopScan();
                }
            }
        };
        scanning = true;
        bluetoothAdapter.startLeScan(this);
        handler.postDelayed(scanTimeout, SCAN_TIME);
    }

    @Override
    public void stopScan() {
        // The scanning guard makes onScanFinish fire once per scan. The timer of that scan is
        // dropped, so it cannot stop a later one.
        handler.removeCallbacksAndMessages(null);
        if (scanning) {
            bluetoothAdapter.stopLeScan(this);
            listener.onScanFinish();
            scanning = false;
        }
    }

    public void onLeScan(final BluetoothDevice device, int rssi, byte[] scanRecord) {
        // Filters with isDevice(), so either name prefix passes. listener is the one set by the
        // last startScan().
        if(isDevice(device)) {
            listener.onDeviceFound(device);
        }
    }
}
