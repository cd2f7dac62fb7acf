/*
 * Runs a platform LE scan that forwards target devices to one ScanListener and stops itself after
 * scanTimeoutMs. startScan stores the listener, starts the scan and posts a timeout on handler.
 * stopScan cancels that timeout, stops a running scan, sends onScanStopped and drops the listener,
 * so results that arrive after a stop go nowhere.
 */
package app.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.os.Handler;
import android.util.Log;

import java.util.List;

public class LollipopScanner extends BluetoothScanner {
    private BluetoothLeScanner leScanner;

    public LollipopScanner(Context context) {
        super(context);

        // Construction fails with IllegalStateException when the adapter provides no LE scanner,
        // as happens when Bluetooth is off.
        leScanner = adapter.getBluetoothLeScanner();

        if (leScanner == null) {
            throw new IllegalStateException("bluetoothLeScanner cannot be null");
        }
    }

    private boolean scanning;
    private ScanListener listener;
    /**
     * The no-argument Handler binds to the looper of the constructing thread, so the timeout runs
     * on that thread.
     */
    private final Handler handler = new Handler();
    private ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            Log.d("BluetoothConnect", "onScanResult: start");
            if (result != null) {
                BluetoothDevice btDevice = result.getDevice();
                if (BluetoothScanner.isTargetDevice(btDevice)) {
                    Log.d("BluetoothConnect", "onScanResult: device address: " + btDevice.getAddress() + ", device name: " + btDevice.getName());
                    // The listener is null after stopScan, so results that arrive late are
                    // dropped.
                    if (listener != null) {
                        listener.onDeviceFound(btDevice);
                    }
                }
            }
            Log.d("BluetoothConnect", "onScanResult: end");
        }

        @Override
        public void onBatchScanResults(List<ScanResult> results) {
            for (ScanResult sr : results) {
                BluetoothDevice btDevice = sr.getDevice();
                listener.onDeviceFound(btDevice);
            }
        }

        @Override
        public void onScanFailed(int errorCode) {
            super.onScanFailed(errorCode);
        }
    };

    @Override
    public void startScan(final ScanListener scanListener) {
        Log.d("BluetoothConnect", "startScan: Starting bluetooth discovery");
        scanning = true;
        listener = scanListener;

        // The timeout uses the captured scanListener rather than the field, because stopScan
        // clears the field before onScanTimeout is sent. On a timeout the listener sees
        // onScanStopped first and then onScanTimeout.
        Runnable scanTimeout = new Runnable() {
            @Override
            public void run() {
                stopScan();
                if (scanListener != null) {
                    scanListener.onScanTimeout();
                }
            }
        };
        leScanner.startScan(scanCallback);

        handler.postDelayed(scanTimeout, scanTimeoutMs);
    }

    @Override
    public void stopScan() {
        Log.d("BluetoothConnect", "stopScan: Stop bluetooth discovery");
        // onScanStopped is sent only for a running scan, so a second stopScan is silent. The
        // listener and a pending timeout are always cleared.
        handler.removeCallbacksAndMessages(null);
        if (scanning) {
            // The LE scanner is fetched again from the adapter here, and the platform stop call is
            // skipped if the adapter returns none.
            BluetoothLeScanner leScanner = adapter.getBluetoothLeScanner();
            if (leScanner != null) {
                leScanner.stopScan(scanCallback);
            }
            if (listener != null) {
                listener.onScanStopped();
            }
            scanning = false;
        }
        listener = null;
    }

    @Override
    public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
        if (device.getName().startsWith("ZalreVexBLE")) {
            listener.onDeviceFound(device);
        }
    }

}
