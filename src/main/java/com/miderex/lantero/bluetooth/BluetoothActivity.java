/*
 * Lets a screen find, bind and keep a Bluetooth scanner connection, then run a license activation
 * once the scanner's serial number is known. Subclasses implement the abstract hooks and call the
 * protected helpers. Service callbacks are forwarded through a main-looper handler to those hooks
 * and into the application object. The device address saved in Prefs drives every reconnect:
 * startBluetooth makes sure the adapter is on, resolves that address and binds BluetoothService.
 * Once the service reports the serial, an AsyncTask starts the license library behind a progress
 * dialog with a timeout timer. The dialog's buttons then decide between success, retry, cancel and
 * opening a support page.
 */
package com.miderex.lantero.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.miderex.lantero.bluetooth.device_list.BluetoothConnectFragment;
import com.miderex.lantero.settings.Prefs;
import com.lantero.license.client.ActivationApi;
import com.zalrevex.lantero.R;
import com.zalrevex.lantero.LanteroApplication;
import app.ocr2.DeviceType;
import com.zalrevex.stat.Statistics;

import java.util.Timer;
import java.util.TimerTask;

public abstract class BluetoothActivity extends AppCompatActivity implements BluetoothService.BluetoothListener, BluetoothConnectFragment.BluetoothConnectFragmentListener, CustomDynamicDialog.ButtonClickListener
{
    private static final String TAG = "BluetoothActivity";

    /**
     * Request code for the system "enable Bluetooth" prompt, matched again in onActivityResult.
     */
    private static final int REQUEST_ENABLE_BT = 1;

    /**
     * The next eight constants are the msg.what values understood by bluetoothHandler; each
     * callback posts one of them so the work runs on the main thread.
     */
    private static final int BLUETOOTH_BATTERY_MESSAGE = 1;

    private static final int BLUETOOTH_DATA_MESSAGE = 2;

    private static final int BLUETOOTH_CONNECTED_MESSAGE = 3;

    private static final int BLUETOOTH_ERROR_MESSAGE = 4;

    private static final int BLUETOOTH_SCANNING_READ = 5;

    private static final int DEVICE_ADD_LIST = 6;

    private static final int DEVICE_LIST_REMOVED = 7;

    private static final int SCANNER_SERIAL_READ = 8;

    /**
     * Delay in seconds before the activation timer fires; startTimer multiplies it to 2000 ms.
     */
    private static final int ACTIVATION_DLG_TIMEOUT_SEC = 2;

    /**
     * Result code, not a duration, that the timer hands to handleActivationError; it differs from
     * every other code that method switches on.
     */
    private static final int ACTIVATION_TIMEOUT_ERROR = 3000;

    /**
     * Set when Bluetooth became enabled while the activity was not in the foreground; onPostResume
     * then posts DEVICE_ADD_LIST and clears it.
     */
    protected boolean addDeviceList = false;

    /**
     * Container view id that the device list fragment is added to or replaces.
     */
    private int layout;

    /**
     * Non-null only while a device list fragment is shown or about to be shown; both remove
     * methods reset it to null, so their later calls return early.
     */
    private FragmentManager fragmentManager;

    /**
     * Callback stored by the latest initBluetooth(listener); onActivityResult calls it when the
     * user agrees to turn Bluetooth on.
     */
    private BluetoothListener btListener;

    private BluetoothService bluetoothService = null;

    private BluetoothManager bluetoothManager;

    private Handler bluetoothHandler;

    private BluetoothAdapter bluetoothAdapter = null;

    private BluetoothDevice bluetoothDevice = null;

    /**
     * Becomes true only in onServiceConnected, not when bindService is called, and false again on
     * unbind or disconnect.
     */
    private boolean serviceBound = false;

    /**
     * Set by onDeviceConnected when a service was already bound; onBluetoothServiceClose consumes
     * it to bind again toward the new device.
     */
    private boolean connect;

    /**
     * Chooses how the device list is shown and removed: through the back stack, or as a plain add
     * and remove.
     */
    private boolean backstack = false;

    private FragmentManager.OnBackStackChangedListener backStackListener;

    protected CustomDynamicDialog m_scannerPrepareDialog = null;

    /**
     * Guards handleActivation against starting a second task while one is running.
     */
    private boolean activationInProcess = false;

    private AsyncTask<Void, Void, Integer> m_ActivationTask = null;

    private ActivationApi activationApi = null;

    private Timer m_timer = null;

    protected static final String LICENSE_OK = "LicenseOK";

    /**
     * False after a successful activation and true after a failed or cancelled one.
     */
    protected boolean m_showLicensActivationGUIInSettings;

    /**
     * Lock for activityIsOn, which onDeviceNotFound reads under the same lock.
     */
    private Object m_syncObject = new Object();

    private boolean activityIsOn = false;

    /**
     * Records that onStart already began a connection, so the onResume that follows does not start
     * another.
     */
    private boolean startedBluetoothOnStart = false;

    /**
     * Application object whose fields carry scanner state to the rest of the app.
     */
    LanteroApplication mApplication;


    /**
     * Callbacks for the bindService call in createBluetoothService.
     */
    private ServiceConnection serviceConnection = new ServiceConnection()
    {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service)
        {
            Log.d(TAG, "onServiceConnected");

            // The cast works because the service is bound in this same process and returns its
            // BluetoothBinder.
            BluetoothService.BluetoothBinder binder = (BluetoothService.BluetoothBinder) service;

            bluetoothService = binder.getService();

            // The listener is attached before start so that none of the service's first callbacks
            // are lost.
            bluetoothService.setListener(BluetoothActivity.this);

            bluetoothService.start();

            serviceBound = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName name)
        {
            Log.d(TAG, "onServiceDisconnected");

            // Android calls this when the service's process ends unexpectedly, not on a normal
            // unbind, so the listener and the flag are cleared here.
            bluetoothService.setListener(null);

            bluetoothService = null;

            serviceBound = false;
        }
    };

    /**
     * Registered in onResume and unregistered in onPause, so adapter state changes only reach the
     * hooks while the activity is in the foreground.
     */
    private BroadcastReceiver bluetoothStatusReciver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            Log.d(TAG, "onReceive() called with: context = [" + context + "], intent = [" + intent + "]");
            String mAction = intent.getAction();

            if (mAction.equals(BluetoothAdapter.ACTION_STATE_CHANGED))
            {
                // Integer.MIN_VALUE matches no case, so an intent without a state extra is
                // ignored.
                switch (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, Integer.MIN_VALUE))
                {
                    case BluetoothAdapter.STATE_TURNING_ON:
                        onBluetoothTurningOn();
                        break;

                    case BluetoothAdapter.STATE_TURNING_OFF:
                        // When Bluetooth turns off, the service is dropped before onError runs;
                        // onError therefore finds nothing bound, marks the status NotConnected
                        // again and restarts the scan of any open device list.
                        unregisterBluetoothConnection();
                        BluetoothStatus.getInstance().setStatus(BluetoothStatus.Status.NotConnected);
                        onError(BluetoothService.BluetoothListener.BluetoothError.BLUETOOTH_OFF);
                        onBluetoothTurningOff();
                        break;

                    case BluetoothAdapter.STATE_ON:
                        onBluetoothOn();
                        break;

                    case BluetoothAdapter.STATE_OFF:
                        // At STATE_OFF only the application's connected flag is reset, because the
                        // unbind already happened at STATE_TURNING_OFF.
                        mApplication.scannerConnected = false;
                        onBluetoothOff();
                        break;
                }
            }
        }
    };


    /**
     * Hooks that subclasses implement; those reached through bluetoothHandler run on the main
     * thread.
     */
    protected abstract boolean autoConnect();

    protected abstract void onBluetoothTurningOn();

    protected abstract void onBluetoothOn();

    protected abstract void onBluetoothTurningOff();

    protected abstract void onBluetoothOff();

    protected abstract void onBluetoothError(BluetoothService.BluetoothListener.BluetoothError e);

    protected abstract void onBatteryMessage(double vbat);

    protected abstract void onDataMessage(byte[] data);

    protected abstract void onConnected();

    protected abstract void onReturnPrevFragment();

    protected abstract void onBluetoothScanningStart();

    /**
     * Called first in onDeviceConnected, before the chosen address is saved.
     */
    protected void onDeviceSelected()
    {
    }

    /**
     * Runs from the DEVICE_LIST_REMOVED message after the list fragment is gone.
     */
    protected void onDeviceListRemoved()
    {
    }

    protected abstract void onScannerReplaced();


    // ********************* COMMON CODE TO BE EXECUTED FROM ONCREATE OF DERIVED CLASSES *************************
    protected void onCreate(Bundle savedInstanceState)
    {
        // On API 35 and later the content root is padded by the system bar insets, so views are
        // not drawn under the status and navigation bars.
        super.onCreate(savedInstanceState);

        // EdgeToEdge 调整【适用于 API 35+】
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            getWindow().setDecorFitsSystemWindows(false);
            ViewCompat.setOnApplyWindowInsetsListener(findViewById(android.R.id.content), (v, insets) -> {
                Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
                return insets;
            });
        }

        m_showLicensActivationGUIInSettings = false;

        // get application context
        mApplication = (LanteroApplication) LanteroApplication.getContext();

        // Only looks up the manager and the adapter; a missing adapter is reported later, when
        // startBluetooth goes through initBluetooth(listener).
        initBluetooth();

        // Bound to the main looper, so subclass hooks and application fields are touched on the UI
        // thread whatever thread the service callback ran on.
        bluetoothHandler = new Handler(Looper.getMainLooper())
        {
            @Override
            public void handleMessage(Message msg)
            {
                switch (msg.what)
                {
                    case BLUETOOTH_BATTERY_MESSAGE:
                        // The double that onBluetoothServiceBatteryMessageRecieved passed in was
                        // boxed into msg.obj, so it is unboxed here.
                        double vbat = (Double) msg.obj;
                        // Copies the status singleton into the application together with the
                        // voltage; the scanner counts as connected only while the status is
                        // ServerConnected.
                        mApplication.batteryLevel = vbat;
                        mApplication.chargerStatus = BluetoothStatus.getInstance().getChargerStatus();
                        mApplication.firmwareVersion = BluetoothStatus.getInstance().getVersion();
                        mApplication.firmwareVersionMajor = BluetoothStatus.getInstance().getVersionMajor();
                        mApplication.firmwareVersionMinor = BluetoothStatus.getInstance().getVersionMinor();
                        mApplication.scannerBTStatus = BluetoothStatus.getInstance().getStatus();
                        mApplication.scannerConnected = mApplication.scannerBTStatus == BluetoothStatus.Status.ServerConnected;

                        onBatteryMessage(vbat);
                        break;

                    case BLUETOOTH_DATA_MESSAGE:
                        byte[] data = (byte[]) msg.obj;
                        onDataMessage(data);
                        break;

                    case BLUETOOTH_CONNECTED_MESSAGE:
                        // Connect statistics are sent with the serial and device name as stored in
                        // Prefs.
                        mApplication.scannerConnected = true;
                        onConnected();
                        // send statistics
                        Statistics.sendConnectStatisticsRequest(Prefs.getPrefs(BluetoothActivity.this).getScannerSerialNumber(), Prefs.getPrefs(BluetoothActivity.this).getConnectedDeviceName(), "connect");
                        // display scanner preparation dialog
                        displayScannerPreparationDialog();
                        break;

                    case BLUETOOTH_ERROR_MESSAGE:
                        BluetoothService.BluetoothListener.BluetoothError error = (BluetoothService.BluetoothListener.BluetoothError) msg.obj;
                        // A disconnect statistic is sent for every error message, before the
                        // subclass sees the error.
                        Statistics.sendConnectStatisticsRequest(Prefs.getPrefs(BluetoothActivity.this).getScannerSerialNumber(), Prefs.getPrefs(BluetoothActivity.this).getConnectedDeviceName(), "disconnect");
                        mApplication.scannerConnected = false;
                        onBluetoothError(error);
                        break;

                    case BLUETOOTH_SCANNING_READ:
                        onBluetoothScanningStart();
                        break;

                    case DEVICE_ADD_LIST:
                        addListDeviceFragment();
                        break;

                    case DEVICE_LIST_REMOVED:
                        onDeviceListRemoved();
                        break;

                    case SCANNER_SERIAL_READ:
                        // initiate license activation if needed
                        handleActivation();
                        break;
                }
            }
        };
        Log.d(TAG, "started bluetooth activity");
    }

    @Override
    protected void onPostResume()
    {
        super.onPostResume();

        // A transaction committed while paused could fail, so the list whose Bluetooth became
        // enabled in the background is added once the activity is fully resumed.
        if (addDeviceList)
        {
            bluetoothHandler.obtainMessage(DEVICE_ADD_LIST).sendToTarget();
            addDeviceList = false;
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();

        // Only a bound connection is released; unbinding a service that was never bound would
        // throw.
        if (serviceBound)
        {
            unbindFromBluetoothService();
        }

        btListener = null;

        backStackListener = null;
    }

    @Override
    public void onBluetoothServiceError(BluetoothService.BluetoothListener.BluetoothError e)
    {
        Log.d(TAG, "Got BluetoothError: " + e.name());
        // The error is queued for the main thread, then the connection is dropped; with
        // autoConnect, startBluetooth reads the saved address and binds again.
        bluetoothHandler.obtainMessage(BLUETOOTH_ERROR_MESSAGE, e).sendToTarget();

        unregisterBluetoothConnection();
        if (autoConnect())
        {
            startBluetooth();
        }
    }

    @Override
    public void onBluetoothServiceBatteryMessageRecieved(double vbat, int chargerStatus)
    {
        // The singleton is updated on the calling thread, so the handler can read the charger
        // status from it when the message arrives.
        BluetoothStatus.getInstance().setVbat(vbat);
        BluetoothStatus.getInstance().setChargerStatus(chargerStatus);
        bluetoothHandler.obtainMessage(BLUETOOTH_BATTERY_MESSAGE, vbat).sendToTarget();
    }

    @Override
    public void onBluetoothServiceDataRecieved(byte[] data)
    {
        bluetoothHandler.obtainMessage(BLUETOOTH_DATA_MESSAGE, data).sendToTarget();
    }

    @Override
    public void onBluetoothServiceConnected()
    {
        Log.d(TAG, "onBluetoothServiceConnected ");
        // The device list is closed before the connected message is queued; invalidateOptionsMenu
        // lets the menu reflect the new state.
        removeDeviceListFragment();
        bluetoothHandler.obtainMessage(BLUETOOTH_CONNECTED_MESSAGE).sendToTarget();
        invalidateOptionsMenu();
    }

    @Override
    public void onBluetoothReadStart()
    {
        bluetoothHandler.obtainMessage(BLUETOOTH_SCANNING_READ).sendToTarget();
    }

    @Override
    public void onBluetoothServiceClose()
    {
        // Only a close that follows onDeviceConnected's unbind leads to a new bind, and the flag
        // is cleared so a later close does not bind again.
        if (connect)
        {
            connect = false;
            runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    // Binding has to happen on the UI thread, so it is posted there.
                    createBluetoothService();
                }
            });
        }
    }

    @Override
    public void onScanFinish()
    {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        if (requestCode == REQUEST_ENABLE_BT)
        {
            switch (resultCode)
            {
                // Runs whichever listener the last initBluetooth stored: a reconnect from
                // startBluetooth, or adding the device list.
                case RESULT_OK:
                    Log.i(TAG, "start bluetooth");
                    btListener.onBluetoothEnabled();
                    mApplication.btON = true;
                    break;

                // A refused prompt is handled like Bluetooth being turned off.
                case RESULT_CANCELED:
                    Log.i(TAG, "couldn't start bluetooth");
                    mApplication.btON = false;
                    onError(BluetoothService.BluetoothListener.BluetoothError.BLUETOOTH_OFF);
                    break;
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Lets a subclass run only the framework's onPause and skip this class's listener detach and
     * receiver unregister.
     */
    protected void callSuperOnPause()
    {
        super.onPause();
    }

    @Override
    protected void onPause()
    {
        super.onPause();

        synchronized (m_syncObject)
        {
            activityIsOn = false;
        }

        // The service listener is detached while paused and attached again in onResume, so
        // callbacks do not reach a stopped screen.
        if (serviceBound)
        {
            bluetoothService.setListener(null);
        }

        // Pairs with the registerReceiver in onResume; every pause must follow a resume, or this
        // call would throw.
        unregisterReceiver(bluetoothStatusReciver);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        synchronized (m_syncObject)
        {
            activityIsOn = true;
        }

        if (serviceBound)
        {
            bluetoothService.setListener(this);
        }

        IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        registerReceiver(bluetoothStatusReciver, filter);

        // Runs only on a resume that follows no onStart and finds no service bound. Right after
        // onStart, which already called startBluetooth, its bind is not yet reported. On a bound
        // service, createBluetoothService would call start again.
        if (autoConnect())
        {
            if (!serviceBound && !startedBluetoothOnStart)
            {
                startBluetooth();
            }
        }
        // Cleared on every resume, so only the first resume after a start is skipped.
        startedBluetoothOnStart = false;
    }


    @Override
    protected void onStart()
    {
        super.onStart();

        // Each start reconnects to the saved device when the subclass wants automatic connection.
        if (autoConnect())
        {
            startBluetooth();
            startedBluetoothOnStart = true;
        }
    }

    /**
     * Silently does nothing when no service is bound.
     */
    protected void shutdownScanner()
    {
        if (serviceBound && bluetoothService != null)
        {
            bluetoothService.shutdownScanner();
        }
    }

    protected void readScannerSerial()
    {
        if (serviceBound && bluetoothService != null)
        {
            bluetoothService.readScannerSerial();
        }
    }


    @Override
    public void onDeviceConnected(BluetoothDevice device)
    {
        onDeviceSelected();
        String address = device.getAddress();
        // The address is kept in Prefs because onBluetoothEnabled reconnects from it, including
        // after a restart.
        Prefs.getPrefs(this).setDeviceAddress(address);

        bluetoothDevice = device;

        if (bluetoothDevice != null)
            Prefs.getPrefs(this).setConnectedDeviceName(bluetoothDevice.getName());

        // A bound service is released first; the new bind follows in onBluetoothServiceClose,
        // using the bluetoothDevice stored here.
        if (serviceBound)
        {
            connect = true;
            unbindFromBluetoothService();
        } else
        {
            createBluetoothService();
        }
    }

    @Override
    public void onDeviceNotFound()
    {
        synchronized (m_syncObject)
        {
            // The list is removed only in the foreground, because a fragment transaction should
            // not run while the activity is stopped.
            if (activityIsOn)
            {
                // cancel operation, return to previous fragment
                removeDeviceListFragment();
            }
        }

        // DEVICE_NOT_FOUND is reported only when no scanner is bound; an existing connection stays
        // as it is.
        if (!serviceBound)
        {
            onError(BluetoothService.BluetoothListener.BluetoothError.DEVICE_NOT_FOUND);
        }
    }

    @Override
    public void onConnectError(BluetoothService.BluetoothListener.BluetoothError e)
    {
        onError(e);
    }

    @Override
    public void startBonding()
    {

    }


    /**
     * Same removal as removeDeviceListFragment but uses commit and reports onReturnPrevFragment
     * instead of posting DEVICE_LIST_REMOVED and calling onScannerReplaced.
     */
    public void removeDeviceListFragmentOnBackPressed()
    {
        if (fragmentManager == null)
        {
            return;
        }

        if (backstack)
        {
            // The back-stack listener is removed before the pop, so the pop does not also trigger
            // its stop-scan and restart logic.
            fragmentManager.removeOnBackStackChangedListener(backStackListener);
            fragmentManager.popBackStack();
        } else
        {
            fragmentManager.beginTransaction()
                    .remove(fragmentManager.findFragmentByTag(BluetoothConnectFragment.TAG))
                    .commit();
        }

        fragmentManager = null;

        onReturnPrevFragment();
    }


    /**
     * The current scanner is shut down before the list opens, then the list is shown once
     * Bluetooth is on, right away or deferred to onPostResume.
     */
    protected void createSelectBluetoothDeviceFragment(final int layout, FragmentManager fragmentManager, final boolean backstack)
    {
        if (serviceBound)
        {
            bluetoothService.shutdownScanner();
        }

        this.fragmentManager = fragmentManager;
        this.backstack = backstack;
        this.layout = layout;

        initBluetooth(new BluetoothListener()
        {
            @Override
            public void onBluetoothEnabled()
            {
                // This read of activityIsOn does not take m_syncObject.
                if (activityIsOn)
                {
                    bluetoothHandler.obtainMessage(DEVICE_ADD_LIST).sendToTarget();
                } else
                {
                    // A paused activity defers the add until onPostResume.
                    addDeviceList = true;
                }
            }
        });
    }

    /**
     * Restarts the connection to the saved device; called when the user backs out of the list.
     */
    protected void registerBluetoothService()
    {
        Log.d(TAG, "Starting bluetooth");
        startBluetooth();
    }

    protected void unregisterBluetoothConnection()
    {
        Log.d(TAG, "Stopping bluetooth");

        if (serviceBound)
        {
            unbindFromBluetoothService();
        }
    }


    /**
     * A missing manager or adapter is only logged here; bluetoothAdapter stays null and
     * initBluetooth(listener) turns that into NO_BLUETOOTH.
     */
    private void initBluetooth()
    {
        if (bluetoothManager == null)
        {
            bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);

            if (bluetoothManager == null)
            {
                Log.e(TAG, "Unable to initialize BluetoothManager.");
                return;
            }
        }

        bluetoothAdapter = bluetoothManager.getAdapter();

        if (bluetoothAdapter == null)
        {
            Log.e(TAG, "Unable to obtain a BluetoothAdapter.");
        }
    }

    private void addListDeviceFragment()
    {
        // Held in a final local so the back-stack listener can stop this instance's scan.
        final BluetoothConnectFragment frag = BluetoothConnectFragment.newInstance();

        FragmentTransaction transaction = fragmentManager.beginTransaction();

        if (backstack)
        {
            // In back-stack mode the list replaces the container's content; the listener below
            // fires once the back stack is empty again, for example after the user presses back.
            transaction.replace(layout, frag, BluetoothConnectFragment.TAG);
            transaction.addToBackStack(null);

            backStackListener = new FragmentManager.OnBackStackChangedListener()
            {
                @Override
                public void onBackStackChanged()
                {
                    if (fragmentManager != null && fragmentManager.getBackStackEntryCount() == 0)
                    {
                        // Stops the list's scan, restarts the saved connection and removes itself,
                        // so it reacts only to this one pop.
                        frag.stopScan();
                        registerBluetoothService();
                        fragmentManager.removeOnBackStackChangedListener(this);

                        bluetoothHandler.sendEmptyMessage(DEVICE_LIST_REMOVED);
                    }
                }
            };

            fragmentManager.addOnBackStackChangedListener(backStackListener);
        } else
        {
            // Without the back stack the list is laid over the container and removed by tag later.
            transaction.add(layout, frag, BluetoothConnectFragment.TAG);
        }

        transaction.commit();
    }


    /**
     * Every failure goes through here: the service is released, the status is reset, the subclass
     * is told, and any open device list scans again so another device can be picked.
     */
    private void onError(BluetoothService.BluetoothListener.BluetoothError e)
    {
        if (serviceBound)
        {
            unbindFromBluetoothService();
        }

        BluetoothStatus.getInstance().setStatus(BluetoothStatus.Status.NotConnected);

        onBluetoothError(e);

        // A null fragmentManager means no device list is open, so there is no scan to restart.
        if (fragmentManager == null)
        {
            Log.e(TAG, "onError(): fragmentManager is null, skip");
            return;
        }

        // Any exception while restarting the scan is only logged, so error handling itself cannot
        // crash the activity.
        try
        {
            BluetoothConnectFragment f = (BluetoothConnectFragment) fragmentManager.findFragmentByTag(BluetoothConnectFragment.TAG);

            if (f != null)
            {
                f.restartScan();
            }
        } catch (Exception ee)
        {
            if (ee.getMessage() == null)
            {
                Log.e(TAG, "onError: Exception thrown with no message ");
            } else
            {
                Log.e(TAG, ee.getMessage());
            }

        }

    }

    protected void startBluetooth()
    {
        Log.d(TAG, "started proccess");

        // Goes through initBluetooth(listener) so a disabled adapter first shows the system
        // prompt; the reconnect runs only once the adapter is on.
        initBluetooth(new BluetoothListener()
        {
            @Override
            public void onBluetoothEnabled()
            {
                BluetoothActivity.this.onBluetoothEnabled();
            }
        });
    }

    private void initBluetooth(BluetoothListener btListener)
    {
        // Stored before anything else so that onActivityResult can still reach it after the enable
        // prompt.
        this.btListener = btListener;

        if (bluetoothAdapter == null)
        {
            onError(BluetoothService.BluetoothListener.BluetoothError.NO_BLUETOOTH);
            return;
        }

        if (!bluetoothAdapter.isEnabled())
        {
            // The listener runs later, from onActivityResult with RESULT_OK; if the user refuses,
            // it does not run.
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
        } else
        {
            this.btListener.onBluetoothEnabled();
        }
    }

    private void onBluetoothEnabled()
    {
        Log.d(TAG, "bluetooth enabled");
        // A null address means no device was ever chosen, which is treated as a connection error.
        String address = Prefs.getPrefs(this).getDeviceAddress();

        if (address == null)
        {
            Log.d(TAG, "device not exist, must not happen!");
            onError(BluetoothService.BluetoothListener.BluetoothError.CONNECT_ERROR);
        } else
        {
            Log.d(TAG, "device exist");
            // The saved address is turned into a device object that createBluetoothService passes
            // to the service.
            bluetoothDevice = bluetoothAdapter.getRemoteDevice(address);
            createBluetoothService();
        }
    }

    private void removeDeviceListFragment()
    {
        if (fragmentManager == null)
        {
            return;
        }

        // Mirrors removeDeviceListFragmentOnBackPressed, but commitAllowingStateLoss lets it run
        // from service callbacks even after state was saved.
        if (backstack)
        {
            fragmentManager.removeOnBackStackChangedListener(backStackListener);
            fragmentManager.popBackStack();
        } else
        {
            fragmentManager.beginTransaction()
                    .remove(fragmentManager.findFragmentByTag(BluetoothConnectFragment.TAG))
                    .commitAllowingStateLoss();
        }

        fragmentManager = null;

        // Sent through the handler, so onDeviceListRemoved runs after this method returns.
        bluetoothHandler.sendEmptyMessage(DEVICE_LIST_REMOVED);

        onScannerReplaced();
    }


    private void createBluetoothService()
    {
        if (!serviceBound)
        {
            BluetoothStatus pairedDeviceStatus = BluetoothStatus.getInstance();
            Log.d(TAG, "BluetoothStatus is" + pairedDeviceStatus.getStatus());

            // ServerConnected is kept as it is; any other status becomes DeviceConncected while
            // the bind is in progress.
            if (!pairedDeviceStatus.getStatus().equals(BluetoothStatus.Status.ServerConnected))
            {
                pairedDeviceStatus.setStatus(BluetoothStatus.Status.DeviceConncected);
            }
            // A device that is not bonded is only logged; the bind goes ahead anyway.
            if (bluetoothDevice.getBondState() != BluetoothDevice.BOND_BONDED)
            {
                Log.d(TAG, "not bonded to device");
            }

            Log.d(BluetoothActivity.TAG, "starting bluetooth service");

            Intent intent = new Intent(this, BluetoothService.class);
            Bundle bundle = new Bundle();

            // The device travels to the service as a Parcelable extra under the key
            // "bluetooth_device".
            bundle.putParcelable("bluetooth_device", bluetoothDevice);
            intent.putExtras(bundle);

            bindService(intent, serviceConnection, BIND_AUTO_CREATE);
        } else
        {
            // A service that is already bound is restarted instead of bound a second time.
            bluetoothService.start();
        }
    }

    /**
     * Flags are cleared right away because onServiceDisconnected is not called after a normal
     * unbind.
     */
    private void unbindFromBluetoothService()
    {
        unbindService(serviceConnection);
        serviceBound = false;
        bluetoothService = null;
    }


    @Override
    public void onSerialNumberRead()
    {
        // The serial-read callback is moved to the main thread, where handleActivation reads
        // activationInProcess and starts the task.
        bluetoothHandler.obtainMessage(SCANNER_SERIAL_READ).sendToTarget();
    }

    // **************************** LICENSE ACTIVATION HANDLING *******************************


    protected int checkActivationOnly()
    {
        // A new ActivationApi is made on each call; handleActivation's cancel path uses this
        // instance's static cancelActivation.
        activationApi = new ActivationApi(this);
        int retCode = -1;

        // check if scanner serial was already read
        String appRoot = getFilesDir().getAbsolutePath();
        String scannerSerial = Prefs.getPrefs(this).getScannerSerialNumber();
        String connectedName = Prefs.getPrefs(this).getConnectedDeviceName();

        // The license library is started only when a serial is stored: it gets the machine id, the
        // files directory, the serial, the app version and the device name. The method returns 0
        // when a serial is stored and -198 when it is not.
        if (scannerSerial != null)
        {
            activationApi.initLicenseLibrary(LanteroApplication.getMachineUniqueId(), appRoot, scannerSerial, LanteroApplication.getApplicationVersion(), connectedName);
            retCode = 0;
        } else
        {
            retCode = -198;
            Log.e(TAG, "scanner serial number is null, skip license actvation");
        }

        return retCode;
    }


    protected void handleActivation()
    {
        // avoid starting activation process twice
        if (activationInProcess)
            return;

        activationInProcess = true;

        // Preset to the cancelled code, so the OK button acts on "cancelled" until a real result
        // is stored.
        Prefs.getPrefs(this).setLicenseActivationLastError(ActivationApi.ACTIVATION_CANCELLED);

        m_ActivationTask = new AsyncTask<Void, Void, Integer>()
        {
            @Override
            protected Integer doInBackground(Void... params)
            {
                int retCode;

                // check scanner serial and init the license library
                retCode = checkActivationOnly();

                // A successful start is mapped to 100, which handleActivationError treats as
                // "dismiss and carry on". For example, a stored serial gives 0 here, then 100, and
                // the dialog closes.
                if (retCode == 0)
                {
                    return 100;
                }
                if (retCode == -12)
                {
                    return -12;
                }
                if (retCode == -198)
                {
                    return -198;
                }

                try
                {
                    // A network type of 0 skips the request and returns -10, which shows the
                    // no-internet message with a retry button.
                    if (DeviceType.getNetworkType(getApplicationContext()) == 0)
                    {
                        Log.w(TAG, "No internet connection, skip sending statistics");
                        return -10;
                    } else
                    {
                        retCode = activationApi.acquireLicense();
                    }
                    return retCode;
                } catch (Exception e)
                {
                    // Any exception becomes -101, which falls into handleActivationError's default
                    // case and appears through the formatted error string.
                    Log.e(TAG, "Exception occurred during Async Task Execution: " + e.getMessage() + ", stack: " + e.getStackTrace());

                    retCode = -101;
                    return retCode;
                }
            }

            @Override
            protected void onPreExecute()
            {
            }

            @Override
            protected void onPostExecute(Integer result)
            {
                // Runs on the main thread; the result is stored so onOkPressed can act on it.
                // AsyncTask skips this method after cancel, so the timer clears
                // activationInProcess itself.
                Prefs.getPrefs(BluetoothActivity.this).setLicenseActivationLastError(result);

                handleActivationError(result);

                activationInProcess = false;
            }
        };

        m_ActivationTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Shows the outcome of activation in the preparation dialog: it stops the timer, swaps the
     * progress bar for the OK button and picks the message from the result code.
     */
    protected void handleActivationError(int result)
    {
        // stop the timer
        killTimer();

        m_ActivationTask = null;

        // Without a dialog there is nothing to update; the timer is still stopped and the task
        // reference cleared.
        if (m_scannerPrepareDialog == null)
        {
            Log.e(TAG, "handleActivationError: m_scannerPrepareDialog is null");
            return;
        }

        // hide the progressbar
        m_scannerPrepareDialog.m_progressbar.setVisibility(View.INVISIBLE);
        m_scannerPrepareDialog.m_okButton.setVisibility(View.VISIBLE);

        switch (result)
        {
            case -198:
            case -12:
                m_scannerPrepareDialog.setMessage(getString(R.string.license_error_no_serial));
                break;
            case -10:
                m_scannerPrepareDialog.setMessage(getString(R.string.license_error_no_internet));
                // Only this case relabels OK as retry; onOkPressed's -10 branch then starts the
                // timer and the activation again.
                m_scannerPrepareDialog.m_okButton.setText(getString(R.string.license_error_retry_btn));
                break;
            case -2:
                m_scannerPrepareDialog.setMessage(getString(R.string.license_error_too_many_activations));
                break;
            case 0:
            case -1:
                m_scannerPrepareDialog.setMessage(getString(R.string.license_activate_ok));
                m_scannerPrepareDialog.m_cancelButton.setVisibility(View.INVISIBLE);
                break;
            case BluetoothActivity.ACTIVATION_TIMEOUT_ERROR:
                m_scannerPrepareDialog.setMessage(getString(R.string.license_error_timeout));
                m_scannerPrepareDialog.m_cancelButton.setVisibility(View.INVISIBLE);
                break;
            case 100:
                // Success closes the dialog right away, without waiting for the user to press OK.
                dismissScannerPreparationDialog();
                onScannerPrepared();
                break;
            default:
                // unknown error
                String msg = String.format(getString(R.string.lerror_format_str), result);
                m_scannerPrepareDialog.setMessage(msg);
                break;
        }
    }

    private void openSupportWebPage()
    {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://helpdesk.example/hc/en-us/requests/new"));
        startActivity(intent);
    }

    protected void displayScannerPreparationDialog()
    {
        // Only one dialog exists at a time; a second call while it is open does nothing and starts
        // no second timer.
        if (m_scannerPrepareDialog == null)
        {
            Display display = getWindowManager().getDefaultDisplay();
            DisplayMetrics dm = new DisplayMetrics();
            display.getMetrics(dm);
            // The full screen height in pixels is passed to size the dialog.
            final int mDlgHeight = dm.heightPixels;

            m_scannerPrepareDialog = new CustomDynamicDialog(BluetoothActivity.this, this, mDlgHeight);
            // Back and outside taps cannot close it, so it ends only through OK, Cancel or
            // success.
            m_scannerPrepareDialog.setCancelable(false);

            // setup a timeout
            startTimer();

            m_scannerPrepareDialog.show();
        }
    }

    protected void onScannerPrepared()
    {
    }

    protected void dismissScannerPreparationDialog()
    {
        // The reference is cleared only if the dialog was showing, so a dialog that was created
        // but hidden keeps blocking displayScannerPreparationDialog.
        if (m_scannerPrepareDialog != null && m_scannerPrepareDialog.isShowing())
        {
            m_scannerPrepareDialog.dismiss();
            m_scannerPrepareDialog = null;
        }
    }

    // OK button pressed
    @Override
    public void onOkPressed()
    {
        // Acts on the last stored result rather than the dialog's text, so while activation is
        // still running this holds the cancelled preset and the default branch is taken.
        int licenseActivationError = Prefs.getPrefs(this).getLicenseActivationLastError();

        switch (licenseActivationError)
        {
            case -198:
            case -12:
                // open web browser
                openSupportWebPage();
                onActivationFailed();
                break;

            case -10:
                // give option to try again
                m_scannerPrepareDialog.m_progressbar.setVisibility(View.VISIBLE);

                // setup the timer again
                startTimer();

                // initiate license activation again
                handleActivation();
                break;
            case -2:
                openSupportWebPage();
                dismissScannerPreparationDialog();
                onActivationFailed();
                break;
            case 0:
            case 100:
                // exit dialog immediately
                killTimer();

                dismissScannerPreparationDialog();

                onActivationSucceeded();
                break;
            default:
                // investigate other error state
                openSupportWebPage();
                dismissScannerPreparationDialog();
                onActivationFailed();
                break;
        }

        // onScannerPrepared runs after every branch, including the retry one.
        onScannerPrepared();
    }

    @Override
    public void onCancelPressed()
    {
        boolean doActCancel = false;

        // Activation counts as running if the flag is set or a task exists that was not cancelled;
        // otherwise Cancel just closes the dialog as a failure.
        if (activationInProcess || (m_ActivationTask != null && !m_ActivationTask.isCancelled()))
        {
            doActCancel = true;
        }

        if (!doActCancel)
        {
            // no activation running, just shut down the dialog
            dismissScannerPreparationDialog();
            onActivationFailed();
            onScannerPrepared();
            return;
        }
        Log.d(TAG, "onCancelPressed: cancelling activation in progress");

        // terminate the timer
        killTimer();
        // The task is cancelled and the library told to stop; the stored error is reset to
        // cancelled so a later OK is not read as success.
        m_ActivationTask.cancel(true);

        Prefs.getPrefs(this).setLicenseActivationLastError(ActivationApi.ACTIVATION_CANCELLED);

        ActivationApi.cancelActivation();

        dismissScannerPreparationDialog();

        onActivationFailed();

        onScannerPrepared();
    }

    protected void onActivationSucceeded()
    {
        m_showLicensActivationGUIInSettings = false;
    }

    protected void onActivationFailed()
    {
        m_showLicensActivationGUIInSettings = true;
    }

    protected void startTimer()
    {
        // Each call makes a new Timer; killTimer cancels only the one most recently stored.
        m_timer = new Timer();

        m_timer.schedule(new TimerTask()
        {
            @Override
            public void run()
            {
                // stop timer
                killTimer();

                // cancel an ongoing activation process
                if (m_ActivationTask != null && activationInProcess)
                {
                    m_ActivationTask.cancel(true);
                    activationInProcess = false;
                }

                // TimerTask runs on the timer's own thread, so the dialog update is posted to the
                // UI thread.
                runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        handleActivationError(BluetoothActivity.ACTIVATION_TIMEOUT_ERROR);
                    }
                });
            }
        }, ACTIVATION_DLG_TIMEOUT_SEC * 1000L, ACTIVATION_DLG_TIMEOUT_SEC * 1000L);
    }

    /**
     * Safe to call repeatedly; after the first call m_timer is null.
     */
    protected void killTimer()
    {
        if (m_timer != null)
        {
            m_timer.cancel();
            m_timer = null;
        }
    }



    // ========================= BLUETOOTH LISTENER INTERFACE ========================================
    public interface BluetoothListener
    {
        /**
         * What initBluetooth runs once the adapter is on, either right away or after the enable
         * prompt.
         */
        void onBluetoothEnabled();
    }

}
