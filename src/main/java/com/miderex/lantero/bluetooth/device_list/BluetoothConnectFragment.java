/*
 * Shows a list of matching Bluetooth LE devices found by a scan and hands the tapped one to the
 * host activity, which must implement BluetoothConnectFragmentListener. The scan starts once the
 * activity exists and reports back through the BluetoothConnectListener methods. Found devices are
 * posted to the UI thread and appended to the adapter's names and to list in the same order, so a
 * row position picks its device. When the scan ends, the host learns whether anything was found; a
 * timeout calls onRestartList, which clears both lists and scans again.
 */
package com.miderex.lantero.bluetooth.device_list;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.miderex.recyclerview.RecyclerItemClickListener;
import com.miderex.recyclerview.RecyclerViewArrayAdapter;
import com.miderex.recyclerview.RecyclerViewFragment;
import com.miderex.lantero.bluetooth.BluetoothService;
import com.zalrevex.lantero.R;

import java.util.ArrayList;

public class BluetoothConnectFragment extends RecyclerViewFragment implements
        BluetoothConnect.BluetoothConnectListener, RecyclerItemClickListener.OnItemClickListener {
    public static final String TAG = BluetoothConnectFragment.class.getName();
    private BluetoothConnectFragmentListener listener;
    private RecyclerViewArrayAdapter<String> listAdapter;
    private BluetoothConnect connect;
    /**
     * Set by any found-device callback and cleared only by restartScan(). It gates clicks and
     * decides which host call onScanFinish() makes.
     */
    private boolean found;
    /**
     * Parallel to the adapter's rows: entry N is the device whose name is shown in row N.
     */
    private ArrayList<BluetoothDevice> list;
    /**
     * Guards each unregisterReceiver call, since unregistering a receiver that is not registered
     * throws IllegalArgumentException.
     */
    private boolean bondingReceiverActive;

    public BluetoothConnectFragment() {
        list = new ArrayList<>();
    }

    public static BluetoothConnectFragment newInstance() {
        return new BluetoothConnectFragment();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof BluetoothConnectFragmentListener) {
            listener = (BluetoothConnectFragmentListener) activity;
        } else {
            // Fails at attach time, so later calls on listener need no type check.
            throw new IllegalStateException(
                    "Activity must implement BluetoothConnectFragmentListener");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (bondingReceiverActive) {
            getActivity().unregisterReceiver(bondingReceiver);
            bondingReceiverActive = false;
        }
    }

    /**
     * The scan ends with the fragment. listener is cleared first, so the stop reports nothing to
     * the host.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
        stopScan();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // connect stays null until here. stopScan() allows for that, while restartScan() and
        // onItemClick() need this to have run.
        connect = BluetoothConnect.getInstance(getActivity());
        connect.startScan(this);
    }

    @Override
    protected void onRecyclerInit(RecyclerView recyclerView) {
        super.onRecyclerInit(recyclerView);
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), this));
    }

    @Override
    protected int getLayoutResourceID() {
        return R.layout.device_list;
    }

    @Override
    protected int getRecycleViewId() {
        return R.id.recycler_view;
    }

    @Override
    protected RecyclerView.Adapter<? extends RecyclerView.ViewHolder> getAdapter() {
        // listAdapter is assigned only here, and onDeviceFound() and restartScan() both use it.
        listAdapter = new RecyclerViewArrayAdapter<>(
                getActivity(), R.layout.device_row, new ArrayList<String>());
        return listAdapter;
    }

    @Override
    public void onDeviceFound(final BluetoothDevice device) {

        // After detach getActivity() is null, so late results are dropped.
        if(getActivity() == null){
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            public void run() {
                // found is set before the checks, so even a null or repeated device counts as
                // found.
                found = true;
                // contains() uses BluetoothDevice.equals, which compares addresses, so a device
                // reported twice adds only one row.
                if(list != null && device != null && !list.contains(device)){
                    listAdapter.add(device.getName());
                    list.add(device);
                }
            }
        });
    }

    @Override
    public void onScanFinish() {
        if (listener != null) {
            // Called from connect.stopScan() while a scan runs. Nothing reaches the host after
            // detach, because listener is null by then.
            if (!found) {
                listener.onDeviceNotFound();
            } else {
                listener.onScanFinish();
            }
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        Log.d(TAG, "item clicked");

        if (found && listener != null) {
            // Stopping first triggers onScanFinish(). With found true, the host gets
            // onScanFinish(), then onDeviceConnected() and startBonding() for list.get(position).
            connect.stopScan();
            final BluetoothDevice device = list.get(position);
            listener.onDeviceConnected(device);
            listener.startBonding();
        }
    }

    @Override
    public void onRestartList() {
        // Reached from the scan timeout, so scanning repeats every SCAN_TIME until it is stopped.
        restartScan();
    }

    public void restartScan() {
        Log.d(TAG, "restartScan() called with: ");
        // found is cleared before connect.stopScan(), so stopping a running scan reaches the host
        // as onDeviceNotFound(). After a timeout the scan has already stopped, and the stop only
        // clears state.
        found = false;
        list.clear();
        listAdapter.clear();
        connect.stopScan();
        connect.startScan(this);
    }

    public void stopScan(){
        if(connect != null){
            connect.stopScan();
        }
    }

    private final BroadcastReceiver bondingReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            Log.d(TAG, "in bondingReceiver");
            String action = intent.getAction();
            if (action == null) {
                return;
            }

            // Only ACTION_BOND_STATE_CHANGED is handled. A device that fails isDevice() skips the
            // bond-state switch, and each bond state of a matching device goes to
            // onDeviceBonded().
            switch (action) {
                case BluetoothDevice.ACTION_BOND_STATE_CHANGED:
                    final BluetoothDevice device =
                            intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    if (BluetoothConnect.isDevice(device)) {
                        switch (device.getBondState()) {
                            case BluetoothDevice.BOND_NONE:
                            case BluetoothDevice.BOND_BONDING:
                                onDeviceBonded(device);
                                break;
                            case BluetoothDevice.BOND_BONDED:
                                onDeviceBonded(device);
                                break;
                            default:
                                onDeviceBonded(device);
                                break;
                        }
                    }
                    Log.d(TAG, "new device bond status is: " + device.getBondState());
                    break;
                default:
                    Log.d(TAG, "not supported action: " + action);
                    break;
            }
        }
    };

    private void onDeviceNotBonded(BluetoothDevice device) {
        Log.d(TAG, "Couldn't bound to device");
        // The receiver is dropped before the host is told, so later bond broadcasts do not reach
        // this fragment.
        if (bondingReceiverActive) {
            getActivity().unregisterReceiver(bondingReceiver);
            bondingReceiverActive = false;
        }
        listener.onConnectError(
                BluetoothService.BluetoothListener.BluetoothError.DEVICE_NOT_BONDED);
    }

    private void onDeviceBonded(BluetoothDevice device) {
        Log.d(TAG, "Bonding successful");
        if (bondingReceiverActive) {
            getActivity().unregisterReceiver(bondingReceiver);
            bondingReceiverActive = false;
        }
        listener.onDeviceConnected(device);
    }

    /**
     * Implemented by the host activity; onAttach() enforces this.
     */
    public interface BluetoothConnectFragmentListener {
        void onDeviceConnected(BluetoothDevice device);

        void onDeviceNotFound();

        void startBonding();

        void onConnectError(BluetoothService.BluetoothListener.BluetoothError error);

        void onScanFinish();
    }
}
