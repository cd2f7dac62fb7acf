/*
 * Drives the app's start-up the way the launcher would, using four helpers that the tests chain
 * together. launch resolves the manifest's launcher activity, starts it and lets the splash delay
 * pass. next builds whatever activity the previous one last started. answer feeds a grant or
 * denial into the screen that asked for permissions. Together they walk from the splash through
 * the permission screens to the connect wizard or the documents list, and ConnectWizardTest
 * imports the same helpers. Two tests overwrite Build.VERSION.SDK_INT to choose the pre-31 and
 * post-36 paths and always restore it in finally.
 */
package com.miderex.lantero;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Looper;

import com.zalrevex.lantero.AppStatics;
import com.miderex.lantero.connect.ConnectScannerActivity;
import com.zalrevex.lantero.R;
import com.zalrevex.lantero.actBluetoothScanPermissionDesc;
import com.zalrevex.lantero.actDocuments;
import com.zalrevex.lantero.actLocationPermissionDesc;
import com.zalrevex.lantero.actReadWritePermissionDesc;
import com.zalrevex.lantero.actWakeLockPermissionDesc;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import settings2.Settings;

/** The app's start as the launcher runs it: splash, permission screens, then the next screen. */
@RunWith(RobolectricTestRunner.class)
public class StartFlowTest {
    /**
     * The two permissions whose rationale flag the denial test sets together, so both report the
     * same answer.
     */
    private static final String[] BLUETOOTH = {Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT};

    @Before
    @After
    public void setUp() {
        AppStatics.reset();
    }

    /** Starts the manifest's launcher activity and lets the splash delay pass. */
    public static Activity launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Resolving ACTION_MAIN with CATEGORY_LAUNCHER inside the app's own package finds the
        // activity the manifest marks as the entry point. The test therefore follows the manifest
        // instead of naming the splash class.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo launcher = app.getPackageManager().resolveActivity(main, 0);
        // The component is set explicitly because start loads the activity class from the intent's
        // component name.
        main.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name);
        Activity splash = start(main);
        // Advancing the paused main looper by 1500 ms runs work the splash posted with a delay up
        // to that point. If the splash waited longer, nothing would be started yet and next would
        // receive a null intent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        return splash;
    }

    /** Starts the activity that {@code from} started last, as the system would. */
    public static Activity next(Activity from) throws Exception {
        // getNextStartedActivity consumes the recorded intent. Calling next again on the same
        // activity moves on to the one it started after that. If nothing is recorded, start throws
        // a NullPointerException on the null intent.
        return start(shadowOf(from).getNextStartedActivity());
    }

    @SuppressWarnings("unchecked")
    public static Activity start(Intent intent) throws Exception {
        // The intent must name an explicit component, because its class is loaded by reflection.
        // setup() then creates, starts, resumes and shows the activity, with this intent as its
        // launch intent.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The user answers the system prompt that {@code screen} asked for. */
    public static void answer(Activity screen, boolean grant) {
        // The permissions and the request code both come from the screen's last requestPermissions
        // call. This routes the answer back to the request the screen is waiting on.
        String[] asked = shadowOf(screen).getLastRequestedPermission().requestedPermissions;
        int code = shadowOf(screen).getLastRequestedPermission().requestCode;
        int[] results = new int[asked.length];
        for (int i = 0; i < asked.length; i++) {
            // Every requested permission gets the same result; a mixed grant and denial is not
            // modelled here.
            results[i] = grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        }
        // On a grant, the application's permission state is updated as well, so the app's later
        // permission checks agree with the result delivered. A denial leaves that state unchanged.
        if (grant) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        }
        // Delivered straight to the activity. From here the screen alone decides whether to start
        // its next activity or show a dialog.
        screen.onRequestPermissionsResult(code, asked, results);
    }

    /**
     * Returns the message of the most recent AlertDialog shown anywhere. If no dialog was shown,
     * it fails with a NullPointerException.
     */
    static String latestDialogMessage() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return shadowOf(dialog).getMessage().toString();
    }

    @Test
    public void firstRunAsksForBluetoothThenOpensConnectWizard() throws Exception {
        // launch returns the splash, and next builds the screen the splash started. On a first run
        // at the runtime's default SDK level, that screen is the Bluetooth permission screen.
        Activity permission = next(launch());
        assertEquals(actBluetoothScanPermissionDesc.class, permission.getClass());

        answer(permission, true);

        // The activity started after the grant is only recorded, not built, so its class name is
        // compared instead of its class.
        assertEquals(ConnectScannerActivity.class.getName(),
                shadowOf(permission).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void deniedBluetoothShowsDeniedThenNeverAskAgainDialogs() throws Exception {
        Activity permission = next(launch());
        for (String p : BLUETOOTH) {
            // With the rationale flag true, a denial counts as an ordinary refusal and the plain
            // denied message is expected.
            shadowOf(permission.getPackageManager()).setShouldShowRequestPermissionRationale(p, true);
        }
        answer(permission, false);
        assertEquals(permission.getString(R.string.ad_bluetooth_scan_permission_denied_message), latestDialogMessage());

        for (String p : BLUETOOTH) {
            // With the flag false after a second denial, the never-ask-again message is expected.
            // answer reuses the screen's last recorded request, so the screen does not need to ask
            // again.
            shadowOf(permission.getPackageManager()).setShouldShowRequestPermissionRationale(p, false);
        }
        answer(permission, false);
        assertEquals(permission.getString(R.string.ad_bluetooth_scan_permission_denied_never_ask_again_message),
                latestDialogMessage());
    }

    /** On API 24-30 (here 29, on SDK 35's runtime, the one Robolectric runs on Arm and x86 alike). */
    @Test
    public void firstRunBeforeApi31AsksLocationThenStorageThenWakeLock() throws Exception {
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is a static final field, so it is written through reflection. The old value is
        // saved so that the finally block can put it back even when an assertion fails, keeping
        // later tests off level 29.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 29);
        try {
            onboardBeforeApi31();
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    /** A level above 36 (here 37) asks for Bluetooth as 31-36 do. */
    @Test
    public void firstRunAfterApi36AsksForBluetooth() throws Exception {
        int sdk = Build.VERSION.SDK_INT;
        // The same save-and-restore pattern, here proving that a level newer than 36 still leads
        // to the Bluetooth screen rather than the pre-31 sequence.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 37);
        try {
            assertEquals(actBluetoothScanPermissionDesc.class, next(launch()).getClass());
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    /**
     * Each permission screen is granted before next reads what it started. Because the class of
     * every step is asserted in turn, a change in order fails at the first screen that differs.
     */
    private void onboardBeforeApi31() throws Exception {
        Activity location = next(launch());
        assertEquals(actLocationPermissionDesc.class, location.getClass());
        answer(location, true);

        Activity storage = next(location);
        assertEquals(actReadWritePermissionDesc.class, storage.getClass());
        answer(storage, true);

        Activity wakeLock = next(storage);
        assertEquals(actWakeLockPermissionDesc.class, wakeLock.getClass());
        answer(wakeLock, true);

        assertEquals(ConnectScannerActivity.class.getName(),
                shadowOf(wakeLock).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void returningUserGoesStraightToDocuments() throws Exception {
        // Settings is cleared by AppStatics.reset, so the instance created here with the
        // application is the same one the splash gets later. Clearing the first-time flag on it is
        // what sends the splash straight to the documents.
        Settings.getInstance(RuntimeEnvironment.getApplication()).setFirstTime(false);

        Activity splash = launch();

        assertEquals(actDocuments.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
