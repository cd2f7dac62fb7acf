/*
 * Base class for the LE scanners: it fetches the system Bluetooth adapter for subclasses, and
 * create always returns a LollipopScanner. A ScanListener receives found devices, a stop notice
 * and a timeout notice. scanTimeoutMs is 45 seconds, which is 45,000 ms.
 */
package app.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;

import java.util.concurrent.TimeUnit;

public abstract class BluetoothScanner implements BluetoothAdapter.LeScanCallback {
    protected BluetoothAdapter adapter;
    protected static final long scanTimeoutMs = TimeUnit.SECONDS.toMillis(45);

    public BluetoothScanner(Context context) {
        final BluetoothManager bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        adapter = bluetoothManager.getAdapter();
    }

    public static BluetoothScanner create(Context context) {
        return new LollipopScanner(context);
    }

    /**
     * A null device, or a device with no name, is never a target. Any other device must have a
     * name that starts with one of two fixed prefixes.
     */
    public static boolean isTargetDevice(BluetoothDevice device) {
        if(device == null || device.getName() == null) {
            return false;
        }
        return (device.getName().startsWith("ZalreVexBLE") || device.getName().startsWith("PenScanBLE"));
    }


    public abstract void startScan(ScanListener scanListener);
    public abstract void stopScan();


    public interface ScanListener {
        void onDeviceFound(BluetoothDevice newDevice);
        void onScanStopped();
        void onScanTimeout();
    }

}
