/*
 * Base for a Bluetooth LE scan that looks for devices whose name starts with one of two prefixes.
 * The constructor takes the adapter from the system BluetoothManager so subclasses can scan with
 * it, and subclasses report through BluetoothConnectListener. getInstance() always builds the
 * BluetoothConnectNewApi variant.
 */
package com.miderex.lantero.bluetooth.device_list;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;

import java.util.concurrent.TimeUnit;

public abstract class BluetoothConnect implements BluetoothAdapter.LeScanCallback {
    static final String DEVICE_PREFIX = "ZalreVexBLE";
    static final String DEVICE_PREFIX_IRIS = "PenScanBLE";
    protected static final String TAG = "BluetoothConnect";
    /**
     * 45 seconds, or 45000 ms: how long a scan runs before its timeout fires.
     */
    protected static final long SCAN_TIME = TimeUnit.SECONDS.toMillis(45);
    protected BluetoothAdapter bluetoothAdapter;

    public BluetoothConnect(Context context) {
        final BluetoothManager bluetoothManager =
                (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        bluetoothAdapter = bluetoothManager.getAdapter();
    }

    public static BluetoothConnect getInstance(Context context) {
        return new BluetoothConnectNewApi(context);
    }

    /**
     * False for a null device or a null name. Only the start of the name counts: "ZalreVexBLE-7"
     * and "PenScanBLE" match, but "MyZalreVexBLE" does not.
     */
    public static boolean isDevice(BluetoothDevice device) {
        return (device != null && device.getName() != null &&
                (
                        device.getName().startsWith(DEVICE_PREFIX) ||
                                device.getName().startsWith(DEVICE_PREFIX_IRIS)
                ));
    }

    public abstract void startScan(BluetoothConnectListener listener);

    public abstract void stopScan();

    public interface BluetoothConnectListener {
        void onDeviceFound(BluetoothDevice device);

        void onScanFinish();

        void onRestartList();
    }


}
