/*
 * Lists nearby target Bluetooth LE devices in a RecyclerView and passes the tapped one to the host
 * activity, which must implement Listener. The scan starts in onCreate through a BluetoothScanner,
 * with this fragment as its ScanListener. Each found device adds its name to deviceAdapter and the
 * device itself to devices, so a row position picks the matching device. When the scanner stops,
 * onScanStopped asks the host for a rescan if nothing was found yet, or for a plain scan
 * otherwise. A scan timeout restarts the scan with empty lists.
 */
package app.bluetooth;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import com.miderex.recyclerview.RecyclerItemClickListener;
import com.miderex.recyclerview.RecyclerViewArrayAdapter;
import com.miderex.recyclerview.RecyclerViewFragment;

public class BluetoothConnectFragment extends RecyclerViewFragment implements BluetoothScanner.ScanListener, RecyclerItemClickListener.OnItemClickListener {
    private BluetoothScanner scanner;

    public interface Listener {
        void onDeviceSelected(BluetoothDevice device);
        void onConnectFinished();
        void onScanRequested();
        void onRescanRequested();
    }
    private Listener listener;

    private RecyclerViewArrayAdapter<String> deviceAdapter;

    /**
     * Holds the devices in the same order as the names in deviceAdapter, so one row position
     * indexes both lists. The two lists are filled together in onDeviceFound and cleared together
     * in restartScan.
     */
    private ArrayList<BluetoothDevice> devices = new ArrayList<>();

    private boolean receiverRegistered;
    public static final String TAG = "BluetoothConnectFragment";

    /**
     * Decides whether onScanStopped asks for a rescan and whether row taps are acted on.
     * onDeviceFound sets it and restartScan clears it.
     */
    private boolean deviceFound;

    public static BluetoothConnectFragment newInstance() {
        return new BluetoothConnectFragment();
    }

    private void onBondSuccessful(BluetoothDevice bondedDevice) {
        Log.d(TAG, "Bonding successful");
        if(receiverRegistered) {
            getActivity().unregisterReceiver(bondReceiver);
            receiverRegistered = false;
        }

        listener.onDeviceSelected(bondedDevice);
    }

    private final BroadcastReceiver bondReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d(TAG,"in bondingReceiver");
            final String action = intent.getAction();

            if (action == null) {
                return;
            }
            else if (action.equals(BluetoothDevice.ACTION_BOND_STATE_CHANGED)) {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);

                if(BluetoothScanner.isTargetDevice(device)) {
                    switch(device.getBondState()) {
                        case (BluetoothDevice.BOND_NONE): {
                            onBondSuccessful(device);
                            break;
                        }
                        case (BluetoothDevice.BOND_BONDING):
                        default: {
                            onBondSuccessful(device);
                            break;
                        }
                        case (BluetoothDevice.BOND_BONDED): {
                            onBondSuccessful(device);

                            break;
                        }
                    }

                }
                Log.d(TAG, "new device bond status is: " + device.getBondState());

            } else {
                Log.d(TAG, "not supported action: "+ action);
            }
        }
    };


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // With the host reference cleared, onScanStopped and onItemClick ignore scanner callbacks
        // that arrive after the view is gone.
        listener = null;
    }

    /**
     * The scan started in onCreate ends with the fragment. listener is already cleared, so the
     * stop reports nothing.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        stopScanning();
    }

    @Override
    public void onStop() {
        super.onStop();

        if(receiverRegistered) {
            getActivity().unregisterReceiver(bondReceiver);
            receiverRegistered = false;
        }
    }

    @Override
    protected RecyclerView.Adapter<? extends RecyclerView.ViewHolder> getAdapter() {
        // Each call makes a new, empty adapter and stores it here. restartScan and onDeviceFound
        // write to this stored adapter, so they depend on this method having run first.
        deviceAdapter = new RecyclerViewArrayAdapter<>(getActivity(), com.zalrevex.lantero.air.R.layout.device_row, new ArrayList<String>());
        return deviceAdapter;
    }


    @Override
    protected int getLayoutResourceID() {
        return com.zalrevex.lantero.air.R.layout.device_list;
    }

    @Override
    protected int getRecycleViewId() {
        return com.zalrevex.lantero.air.R.id.recycler_view;
    }

    @Override
    protected void onRecyclerInit(final RecyclerView recyclerView) {
        super.onRecyclerInit(recyclerView);

        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), this));
    }

    @Override
    public void onScanStopped() {
        if(listener!=null) {
            // Example: a scan that ends before any device shows up reports onRescanRequested. A
            // scan that ends after at least one find, such as one stopped by a row tap, reports
            // onScanRequested.
            if(!deviceFound) {
                listener.onRescanRequested();
            } else {
                listener.onScanRequested();
            }
        }
    }


    @Override
    public void onItemClick(View view, int position) {
        Log.d(TAG, "item clicked");
        if((deviceFound) && (listener != null)) {
            // The stop comes first, so if a scan is running the scanner calls onScanStopped while
            // deviceFound is true. The host therefore hears onScanRequested before
            // onDeviceSelected and onConnectFinished. Taps before any find are ignored.
            scanner.stopScan();
            listener.onDeviceSelected(devices.get(position));

            listener.onConnectFinished();
        }
    }

    public void restartScan() {
        Log.d(TAG, "restartScan() called with: ");
        // The flag is cleared before stopScan, so if a scan was running, the onScanStopped that
        // this stop triggers reports onRescanRequested.
        deviceFound = false;
        devices.clear();
        deviceAdapter.clear();
        scanner.stopScan();
        scanner.startScan(this);
    }

    @Override
    public void onScanTimeout() {
        // By the time this runs, the scanner has already stopped itself, so the stopScan inside
        // restartScan finds no running scan and stays silent. The scan then starts again from
        // empty lists.
        restartScan();
    }

    public void stopScanning() {
        if(scanner != null) {
            scanner.stopScan();
        }
    }

    @Override
    public void onDeviceFound(final BluetoothDevice device) {
        if(getActivity() != null) {
            // The lists and the adapter are changed on the UI thread, which is also the thread
            // that shows them and handles taps. deviceFound becomes true even for a null or
            // already listed device. A device that contains() already finds in devices adds no
            // second row.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    deviceFound = true;

                    if (devices != null) {
                        if ((device != null) && (!devices.contains(device))) {
                            deviceAdapter.add(device.getName());
                            devices.add(device);
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        scanner = BluetoothScanner.create(getActivity());
        scanner.startScan(this);
    }


    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);

        // Any host that does not implement Listener fails attachment with IllegalStateException.
        if (!(activity instanceof Listener)) {
            throw new IllegalStateException("Activity must implement BluetoothConnectFragmentListener");
        }

        listener = (Listener) activity;
    }
}
