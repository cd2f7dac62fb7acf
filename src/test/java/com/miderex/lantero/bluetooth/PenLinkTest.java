/*
 * Exercises the Bluetooth base activity against a PenScanner. setUp starts the pen's adapter,
 * builds a PenScreen that puts the device list on screen, and drains the main looper. Tests then
 * make the pen advertise, tap its row, and push frames, broadcasts or GATT callbacks. Afterwards
 * they check the screen's recording fields, the application's fields, Settings and
 * BluetoothStatus. Time only moves when the paused main looper is idled. AsyncTasks run on a real
 * pool that tearDown shuts down, waiting up to ten seconds, before the pen is stopped and the
 * statics cleared.
 */
package com.miderex.lantero.bluetooth;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalrevex.lantero.AppStatics;
import com.zalrevex.lantero.LanteroApplication;
import com.zalrevex.lantero.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import settings2.Settings;
import stubs.pen.PenScanner;

@RunWith(RobolectricTestRunner.class)
public class PenLinkTest {

    /** A screen on the Bluetooth base that shows the device list and records the hooks. */
    public static class PenScreen extends BluetoothActivity {
        /**
         * Errors are kept in arrival order, so tests read index 0 for the first one reported.
         */
        final List<BluetoothService.BluetoothListener.BluetoothError> errors = new ArrayList<>();
        /**
         * -1 means no battery frame has reached onBatteryMessage yet.
         */
        double battery = -1;
        /**
         * Stays null until a whole scan reaches onDataMessage.
         */
        byte[] data;
        boolean connected;
        boolean scanStarted;
        boolean serialRead;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // A bare FrameLayout with a generated id hosts the device-list fragment. Passing false
            // is the case listAskedForWithoutBackStackLeavesTheBackStackEmpty checks: the back
            // stack keeps zero entries.
            FrameLayout container = new FrameLayout(this);
            container.setId(View.generateViewId());
            setContentView(container);
            createSelectBluetoothDeviceFragment(container.getId(), getSupportFragmentManager(), false);
        }

        @Override
        public void onSerialNumberRead() {
            // super still runs after the flag is set, so the base class keeps its own handling of
            // the serial. The handshake test then finds the serial stored in Settings.
            serialRead = true;
            super.onSerialNumberRead();
        }

        /**
         * Returning false keeps the base from starting Bluetooth by itself, so a connection only
         * begins when a test taps the pen's row.
         */
        @Override protected boolean autoConnect() { return false; }
        @Override protected void onBluetoothTurningOn() { }
        @Override protected void onBluetoothOn() { }
        @Override protected void onBluetoothTurningOff() { }
        @Override protected void onBluetoothOff() { }
        /**
         * Every reported error is appended, which lets tests check both which error came first and
         * how many were reported.
         */
        @Override protected void onBluetoothError(BluetoothService.BluetoothListener.BluetoothError e) { errors.add(e); }
        @Override protected void onBatteryMessage(double vbat) { battery = vbat; }
        @Override protected void onDataMessage(byte[] data) { this.data = data; }
        @Override protected void onConnected() { connected = true; }
        @Override protected void onReturnPrevFragment() { }
        @Override protected void onBluetoothScanningStart() { scanStarted = true; }
        @Override protected void onScannerReplaced() { }
    }

    /** The same screen on a base that connects by itself. */
    public static class AutoConnectScreen extends PenScreen {
        /**
         * Only this override differs. With no pen saved yet, the base's single start reports
         * CONNECT_ERROR, and autoConnectScreenStartsBluetoothOnce counts exactly one.
         */
        @Override protected boolean autoConnect() { return true; }
    }

    private PenScanner pen;
    private ActivityController<PenScreen> controller;
    private PenScreen screen;
    private BluetoothAdapter adapter;
    private BluetoothDevice device;

    /** Runs the app's AsyncTasks (licence activation) so that a test can wait for them. */
    private final ExecutorService background = Executors.newCachedThreadPool();

    @Before
    public void setUp() {
        AppStatics.reset();
        // AsyncTasks go to the thread pool instead of the main looper, so licence activation runs
        // on real threads while the test idles the looper.
        ShadowPausedAsyncTask.overrideExecutor(background);
        // The adapter that the app will find is kept, so tests can switch it off and read its LE
        // scan callbacks.
        adapter = PenScanner.start();
        pen = new PenScanner();
        // setup() creates and resumes the screen, and idle then runs whatever those steps posted,
        // before any test step begins.
        controller = Robolectric.buildActivity(PenScreen.class).setup();
        screen = controller.get();
        idle();
    }

    @After
    public void tearDown() throws InterruptedException {
        // The pool is drained before the pen stops and the statics are cleared, so no background
        // task sees a half-torn-down app.
        background.shutdown();
        background.awaitTermination(10, TimeUnit.SECONDS);
        PenScanner.stop();
        AppStatics.reset();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The pen advertises, the user taps its row, and the handshake runs. */
    private void connect() {
        // The pen advertises first and idle lets the list show its row; only then can tapPen find
        // exactly one child.
        device = pen.advertise();
        idle();
        tapPen();
    }

    /** The user taps the pen's row in the device list. */
    private void tapPen() {
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        // Exactly one row is required. A second advertiser, or no scan result at all, fails here
        // before the tap.
        assertEquals(1, list.getChildCount());
        View row = list.getChildAt(0);
        assertEquals(pen.name, ((TextView) row.findViewById(android.R.id.text1)).getText().toString());
        // The centre of the row, in the RecyclerView's coordinates, since the touch events are
        // dispatched to the list rather than to the row.
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // A DOWN then UP 40 ms apart at the same point goes through the list's own touch handling
        // to the row's click, as a finger would.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 40, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    @Test
    public void deviceListShowsThePenAndTheHandshakeStoresItsSerial() {
        connect();

        // Only the last command the pen received is pinned, so earlier commands of the handshake
        // can change without failing this test.
        assertArrayEquals(new byte[]{0x22}, pen.commands().get(pen.commands().size() - 1));
        assertTrue(screen.connected);
        assertTrue(screen.serialRead);
        // The serial and the address are both read back from Settings, proving the handshake
        // stored them and not just reported them.
        assertEquals(pen.serial, Settings.getInstance(screen).getScannerSerialNumber());
        assertEquals(pen.address, Settings.getInstance(screen).getDeviceAddress());
    }

    @Test
    public void batteryFrameReachesTheScreenAndTheAppFields() {
        connect();
        // sendBattery builds its frame from these fields, so they are set first. The level of 42
        // must reach both the screen and the application, and charging 1 must reach chargerStatus.
        pen.batteryLevel = 42;
        pen.charging = 1;
        pen.sendBattery();
        idle();

        LanteroApplication app = (LanteroApplication) RuntimeEnvironment.getApplication();
        assertEquals(42.0, screen.battery, 0);
        assertEquals(42.0, app.batteryLevel, 0);
        assertEquals(1, app.chargerStatus);
        assertEquals(pen.firmwareMajor, app.firmwareVersionMajor);
        assertTrue(app.scannerConnected);
    }

    @Test
    public void scanReachesOnDataMessageWhole() {
        connect();
        // scan returns the payload it sent, for comparison with what the screen received.
        byte[] payload = pen.scan("Lantero pen scan");
        idle();

        // The payload spans more than three notifications, so the equality below proves the screen
        // received it reassembled, not one notification's worth.
        assertTrue(payload.length > 3 * PenScanner.NOTIFICATION_SIZE);
        assertTrue(screen.scanStarted);
        assertArrayEquals(payload, screen.data);
    }

    @Test
    public void bluetoothSwitchedOffWhileConnectedIsReported() {
        connect();
        // The adapter is switched off, then both state broadcasts are sent by the test,
        // turning-off before off. The off state must produce BLUETOOTH_OFF first and leave both
        // BluetoothStatus and the application marked as not connected.
        shadowOf(adapter).setEnabled(false);
        screen.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
                .putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_TURNING_OFF));
        screen.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
                .putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF));
        idle();

        assertEquals(BluetoothService.BluetoothListener.BluetoothError.BLUETOOTH_OFF, screen.errors.get(0));
        assertEquals(BluetoothStatus.Status.NotConnected, BluetoothStatus.getInstance().getStatus());
        assertFalse(((LanteroApplication) RuntimeEnvironment.getApplication()).scannerConnected);
    }

    /**
     * An LE scan counts as running while the shadow scanner still holds any scan callback.
     */
    private boolean listScanRunning() {
        return !shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks().isEmpty();
    }

    @Test
    public void listAskedForWithoutBackStackLeavesTheBackStackEmpty() {
        assertEquals(0, screen.getSupportFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void listThatFindsNoPenClosesWithItsScan() {
        // 46 seconds of looper time pass with no pen advertising. The list's scan must then have
        // ended, reported DEVICE_NOT_FOUND and unregistered its callback.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(46));

        assertEquals(BluetoothService.BluetoothListener.BluetoothError.DEVICE_NOT_FOUND, screen.errors.get(0));
        assertFalse(listScanRunning());
    }

    @Test
    public void noScanRunsOnceThePenIsChosen() {
        // The same 46 seconds after a pen is chosen: no scan callback may remain registered.
        connect();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(46));

        assertFalse(listScanRunning());
    }

    @Test
    public void autoConnectScreenStartsBluetoothOnce() {
        // Built apart from setUp's screen, so its errors list holds only its own start. A list of
        // exactly one CONNECT_ERROR shows Bluetooth was started once.
        PenScreen auto = Robolectric.buildActivity(AutoConnectScreen.class).setup().get();
        idle();

        // No pen chosen yet: the one start reports that.
        assertEquals(Collections.singletonList(BluetoothService.BluetoothListener.BluetoothError.CONNECT_ERROR), auto.errors);
    }

    @Test
    public void refusedServiceDiscoveryIsReported() {
        device = pen.advertise();
        // The link comes up, but its GATT offers nothing, so the stack refuses discovery.
        shadowOf(device).setGattConnectionInterceptor(g -> { });
        idle();
        tapPen();
        // The GATT created when the row was tapped is the device's first. Calling its callback
        // with GATT_SUCCESS and STATE_CONNECTED plays the link coming up, after which the app's
        // request for service discovery is refused.
        BluetoothGatt gatt = shadowOf(device).getBluetoothGatts().get(0);
        shadowOf(gatt).getGattCallback().onConnectionStateChange(gatt, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
        idle();

        assertEquals(BluetoothService.BluetoothListener.BluetoothError.DISCOVERY_ERROR, screen.errors.get(0));
    }

    @Test
    public void errorOnALiveLinkClosesIt() {
        connect();
        // The screen is paused, so the service stays bound and handles the error alone.
        controller.pause();
        BluetoothGatt gatt = shadowOf(device).getBluetoothGatts().get(0);
        // GATT_FAILURE from service discovery on the already connected link must end with that
        // GATT closed.
        shadowOf(gatt).getGattCallback().onServicesDiscovered(gatt, BluetoothGatt.GATT_FAILURE);
        idle();

        assertTrue(shadowOf(gatt).isClosed());
    }
}
