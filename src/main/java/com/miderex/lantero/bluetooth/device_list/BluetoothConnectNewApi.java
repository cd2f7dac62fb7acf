/*
 * Runs a Bluetooth LE scan with BluetoothLeScanner for at most SCAN_TIME and forwards devices
 * whose names pass isDevice() to one listener. startScan() stores the listener, starts the scanner
 * and posts a timeout on handler. The timeout calls stopScan(), which stops the scanner, reports
 * onScanFinish() and clears the listener, and then tells the caller to restart its list. The
 * scanning flag keeps a second stopScan() from stopping or reporting again.
 */
package com.miderex.lantero.bluetooth.device_list;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.os.Handler;
import android.util.Log;

import java.util.List;

public class BluetoothConnectNewApi extends BluetoothConnect {
    private BluetoothLeScanner bluetoothLeScanner;
    private boolean scanning;
    private BluetoothConnectListener listener;
    private ScanCallback callback = new ScanCallback() {
        @Override
        public void onScanFailed(int errorCode) {
            super.onScanFailed(errorCode);
        }

        @Override
        public void onBatchScanResults(List<ScanResult> results) {
            // Batch results are forwarded without the isDevice() filter or the null listener check
            // used in onScanResult().
            for (ScanResult result : results) {
                final BluetoothDevice device = result.getDevice();
                listener.onDeviceFound(device);
            }
        }

        @Override
        public void onScanResult(int callbackType, ScanResult result) {

            Log.d(TAG, "onScanResult: start");
            if (result != null) {
                final BluetoothDevice device = result.getDevice();

                if (isDevice(device)) {
                    Log.d(TAG, "onScanResult: device address: " + device.getAddress() +
                            ", device name: " + device.getName());
                    // listener is null after stopScan(), so results that arrive after a stop are
                    // dropped.
                    if (listener != null) {
                        listener.onDeviceFound(device);
                    }
                }
            }
            Log.d(TAG, "onScanResult: end");
        }
    };

    /**
     * Created with no Looper argument, so it posts to the thread that constructs this object.
     */
    private final Handler handler = new Handler();


    public BluetoothConnectNewApi(Context context) {
        super(context);
        bluetoothLeScanner = bluetoothAdapter.getBluetoothLeScanner();
        // getBluetoothLeScanner() returns null while Bluetooth is off, so construction throws in
        // that state.
        if (bluetoothLeScanner == null) {
            throw new IllegalStateException("bluetoothLeScanner cannot be null");
        }
    }

    @Override
    public void startScan(final BluetoothConnectListener listener) {
        Log.d(TAG, "startScan: Starting bluetooth discovery");
        scanning = true;
        this.listener = listener;
        // Uses the listener parameter rather than the field, because stopScan() clears the field;
        // this way onRestartList() still reaches the caller after the stop.
        Runnable scanTimeout = new Runnable() {
            @Override
            public void run() {

                stopScan();

                if (listener != null) {
                    listener.onRestartList();
                }
            }
        };
        bluetoothLeScanner.startScan(callback);
        handler.postDelayed(scanTimeout, SCAN_TIME);
    }

    @Override
    public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
        // Checks only DEVICE_PREFIX, unlike isDevice().
        if(device.getName().startsWith(DEVICE_PREFIX)) {
            listener.onDeviceFound(device);
        }
    }

    /**
     * Stops and reports onScanFinish only while a scan is running. listener and a pending timer
     * are cleared either way. The scanner is fetched again and may be null.
     */
    @Override
    public void stopScan() {
        Log.d(TAG, "stopScan: Stop bluetooth discovery");
        // Drops the pending timeout so it cannot stop a later scan.
        handler.removeCallbacksAndMessages(null);
        if (scanning) {
            BluetoothLeScanner bluetoothLeScanner = bluetoothAdapter.getBluetoothLeScanner();
            if (bluetoothLeScanner != null) {
                bluetoothLeScanner.stopScan(callback);
            }

            if (listener != null) {
                listener.onScanFinish();
            }
            scanning = false;
        }
        listener = null;
    }
}
