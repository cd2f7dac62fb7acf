/*
 * Opens SettingsActivity and checks what each control stores in Settings and Prefs, what the
 * screen shows, what it asks of StubServers and what it reads from a PenScanner. AsyncTask work
 * runs inline and main-looper tasks run only on idle, so the tests idle after an action before
 * asserting. AppStatics is reset around each test, and the servers and the pen are stopped after
 * every test, whether or not that test started them.
 */
package com.miderex.lantero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zalrevex.lantero.AppStatics;
import com.lantero.license.client.ActivationApi;
import com.miderex.lantero.settings.Prefs;
import com.zalrevex.lantero.air.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import settings2.Settings;
import stubs.pen.PenScanner;

import stubs.servers.StubServers;

/** The settings screen, started the way the documents screen starts it. */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        AppStatics.reset();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void tearDown() {
        StubServers.stop();
        PenScanner.stop();
        AppStatics.reset();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ActivityController<SettingsActivity> open() {
        // setup takes the activity through create, start and resume, so it is on screen before a
        // test touches it.
        return Robolectric.buildActivity(SettingsActivity.class, new Intent(app, SettingsActivity.class)).setup();
    }

    private static String text(SettingsActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void languageChoiceIsStoredAndStartsTheEngineLookup() {
        StubServers.startAll();
        // Cleared after starting, so the request list holds only what this test causes.
        StubServers.clearRequests();
        SettingsActivity screen = open().get();

        screen.findViewById(R.id.language_selection_rl).performClick();
        // The item's position comes from the Language list in Prefs, so German is picked by name.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(Prefs.getPrefs(app).Language.indexOf("German"));
        idle();

        assertEquals("German", Settings.getInstance(app).getLanguage());
        assertEquals("German", text(screen, R.id.selected_lang_tv));
        // The engine lookup carries the chosen language's id and the platform, and the stored
        // engine type comes from the answer to it.
        assertTrue(StubServers.requests().contains("GET chooseengine.example/Prod/GetEngine?languageId=228&platform=Android"));
        assertEquals("MITAVIK", Prefs.getPrefs(app).getOcrType());
    }

    @Test
    public void handCloudAndSpeedAreStoredAndShownWhenReopened() {
        Settings.getInstance(app).setLanguage("English");
        ActivityController<SettingsActivity> first = open();
        SettingsActivity screen = first.get();

        screen.findViewById(R.id.left_hand_tv).performClick();
        screen.findViewById(R.id.tvCloudOff).performClick();
        ((SeekBar) screen.findViewById(R.id.ttsSpeedBar)).setProgress(4);
        // The bar at 4 is stored as speed 5, one more than its position. The screen is taken down
        // fully first, so the values below come from Settings and not from the old screen.
        first.pause().stop().destroy();

        assertEquals(Settings.Hand.Left, Settings.getInstance(app).getHand());
        assertFalse(Settings.getInstance(app).isConnectToCloud());
        assertEquals(5f, Settings.getInstance(app).getTtsSpeed(), 0f);

        // A new screen sets each control from Settings: left hand and cloud off are selected,
        // their partners are not, and the bar is back at 4.
        SettingsActivity again = open().get();
        assertTrue(again.findViewById(R.id.left_hand_tv).isSelected());
        assertFalse(again.findViewById(R.id.right_hand_tv).isSelected());
        assertTrue(again.findViewById(R.id.tvCloudOff).isSelected());
        assertFalse(again.findViewById(R.id.tvCloudOn).isSelected());
        assertEquals(4, ((SeekBar) again.findViewById(R.id.ttsSpeedBar)).getProgress());
    }

    @Test
    public void languageNotInLatinScriptWithCloudOffAsksFirstThenTurnsCloudOn() {
        Settings.getInstance(app).setLanguage("English");
        Settings.getInstance(app).setConnectToCloud(false);
        SettingsActivity screen = open().get();
        assertTrue(screen.findViewById(R.id.tvCloudOff).isSelected());

        screen.findViewById(R.id.language_selection_rl).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(Prefs.getPrefs(app).Language.indexOf("Arabic"));
        idle();
        // The choice waits on a dialog, so English stays stored until that dialog is answered.
        assertEquals("English", Settings.getInstance(app).getLanguage());

        // In that dialog the negative button is the one that goes ahead: it stores Arabic, turns
        // the cloud on and selects the cloud-on control.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals("Arabic", Settings.getInstance(app).getLanguage());
        assertTrue(Settings.getInstance(app).isConnectToCloud());
        assertTrue(screen.findViewById(R.id.tvCloudOn).isSelected());
    }

    @Test
    @Config(qualifiers = "xxhdpi")
    public void connectedPenShowsItsNameSerialFirmwareAndBattery() {
        PenScanner.start();
        PenScanner pen = new PenScanner();
        pen.advertise();
        // The pen was chosen from the device list before, which stored its address and name.
        Prefs.getPrefs(app).setDeviceAddress(pen.address);
        Prefs.getPrefs(app).setConnectedDeviceName(pen.name);
        // The level reaches the screen only through sendBattery, and 64 is shown as "64%".
        pen.batteryLevel = 64;

        SettingsActivity screen = open().get();
        idle();
        // Sent only after the opened screen has run its queued work; the next idle delivers it.
        pen.sendBattery();
        idle();

        assertEquals(screen.getString(R.string.settings_scanner_connected), text(screen, R.id.connected_tv));
        assertEquals(pen.serial, text(screen, R.id.serial_num_value_txt));
        assertEquals(pen.name, text(screen, R.id.scanner_name_value_txt));
        assertEquals("Scanner Firmware Version 5.02", text(screen, R.id.tvFirmwareVersion));
        assertEquals("64%", text(screen, R.id.battery_stat_tv));
    }

    @Test
    public void activationWithoutSerialShowsTheNoSerialError() {
        // A null serial sends the activate tap to the no-serial error.
        Settings.getInstance(app).setScannerSerialNumber(null);
        SettingsActivity screen = open().get();

        screen.findViewById(R.id.activate_btn_tv).performClick();
        idle();

        // ShadowDialog returns the latest dialog of any kind; its message is in the view with id
        // txt_view.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(screen.getString(R.string.license_error_no_serial), ((TextView) dialog.findViewById(R.id.txt_view)).getText().toString());
    }

    @Test
    public void licenceLibraryNeverGrantsALicence() {
        Settings.getInstance(app).setScannerSerialNumber("PSB0012345");
        SettingsActivity screen = open().get();

        // With a serial the gate lets the scanner through, after handing the settings to the library.
        screen.findViewById(R.id.activate_btn_tv).performClick();
        idle();

        // A fresh ActivationApi on the same screen is asked both to check and to acquire; each
        // answer must be TOO_MANY_LICENSES, which also rules out both success codes.
        ActivationApi library = new ActivationApi(screen);
        for (int code : new int[] {library.checkLicense(), library.acquireLicense()}) {
            assertNotEquals(ActivationApi.SUCCESS, code);
            assertNotEquals(ActivationApi.SUCCESS_ALREADY_ACTIVATED, code);
            assertEquals(ActivationApi.TOO_MANY_LICENSES, code);
        }
    }
}
