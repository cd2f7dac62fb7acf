/*
 * Walks the first-run wizard with a PenScanner. StartFlowTest's launch, next and answer helpers
 * reach the scanner screen. From there each screen's button is clicked and next builds the
 * activity it started: the connect animation, quick settings with licence activation, scanning
 * tips, and a practice scan whose processing service is run by hand. The walk ends on the
 * documents screen's status strip. AsyncTasks run on a cached pool so the activation finishes off
 * the main looper while the test polls. Two smaller tests check that the tips and the connect
 * animation recover after a pause and resume.
 */
package com.miderex.lantero.connect;

import static com.miderex.lantero.StartFlowTest.answer;
import static com.miderex.lantero.StartFlowTest.launch;
import static com.miderex.lantero.StartFlowTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantero.license.client.ActivationApi;
import com.miderex.lantero.settings.Prefs;
import com.zalrevex.lantero.AppStatics;
import com.miderex.lantero.PracticeActivity;
import com.zalrevex.lantero.R;
import com.zalrevex.lantero.services.LocalProcessingService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import settings2.Settings;
import stubs.pen.PenScanner;

/** The first-run wizard with the pen stand-in, from the launcher to the practice scan and the documents. */
@RunWith(RobolectricTestRunner.class)
public class ConnectWizardTest {
    /**
     * Real threads for AsyncTasks. tearDown shuts the pool down and waits before stopping the pen,
     * so no activation work is left running.
     */
    private final ExecutorService background = Executors.newCachedThreadPool();
    private PenScanner pen;

    @Before
    public void setUp() {
        AppStatics.reset();
        ShadowPausedAsyncTask.overrideExecutor(background);
        PenScanner.start();
        pen = new PenScanner();
    }

    @After
    public void tearDown() throws InterruptedException {
        background.shutdown();
        background.awaitTermination(10, TimeUnit.SECONDS);
        PenScanner.stop();
        AppStatics.reset();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Touches are dispatched to the view's parent at the view's centre, in the parent's
     * coordinates. The view must therefore be a direct child of the list it sits in.
     */
    private static void tap(View view) {
        View list = (View) view.getParent();
        float x = view.getLeft() + view.getWidth() / 2f;
        float y = view.getTop() + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 40, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    @Test
    public void nextFindsThePenAndLeadsThroughAPracticeScanToTheDocuments() throws Exception {
        Activity permission = next(launch());
        answer(permission, true);
        Activity scanner = next(permission);
        assertEquals(ConnectScannerActivity.class, scanner.getClass());

        // Next is pressed and its posted work run before the pen advertises, so the pen is found
        // by the scan that Next began.
        scanner.findViewById(R.id.nextButton).performClick();
        idle();
        pen.advertise();
        idle();
        tap(((android.view.ViewGroup) scanner.findViewById(R.id.recycler_view)).getChildAt(0));

        // Tapping the pen has already ended the first run: the flag is cleared before the connect
        // screen is even built.
        assertFalse(Settings.getInstance(scanner).isFirstTime());
        Activity connect = next(scanner);
        assertEquals(ConnectActivity.class, connect.getClass());
        connect.findViewById(R.id.nextLabelConnectActivity).performClick();
        Activity quickSettings = next(connect);
        assertEquals(QuickSettingsActivity.class, quickSettings.getClass());
        // Activate runs the activation as Settings does: the preparation dialog, then the stored result.
        quickSettings.findViewById(R.id.activate_btn_tv).performClick();
        // Right after the click, the preparation dialog is showing and the stored last error reads
        // ACTIVATION_CANCELLED. That lets the later check tell the final outcome apart from the
        // value present during preparation.
        Dialog preparation = ShadowDialog.getLatestDialog();
        assertTrue(preparation.isShowing());
        assertEquals(ActivationApi.ACTIVATION_CANCELLED, Prefs.getPrefs(quickSettings).getLicenseActivationLastError());
        // Polls at most 500 times at 10 ms, about five seconds. The sleep gives the pool thread
        // time, and idling lets results it posted to the main looper run and close the dialog.
        for (int i = 0; i < 500 && preparation.isShowing(); i++) {
            Thread.sleep(10);
            idle();
        }
        assertFalse(preparation.isShowing());
        assertEquals(ActivationApi.SUCCESS_ALREADY_ACTIVATED, Prefs.getPrefs(quickSettings).getLicenseActivationLastError());
        quickSettings.findViewById(R.id.quick_settings_next).performClick();
        Activity tips = next(quickSettings);
        assertEquals(ScanningTipsActivity.class, tips.getClass());
        tips.findViewById(R.id.next_btn).performClick();
        Activity practice = next(tips);
        assertEquals(PracticeActivity.class, practice.getClass());
        idle();

        pen.scan("PEN SCAN");
        idle();
        // Started services are recorded in order, and earlier ones are skipped until
        // LocalProcessingService appears. If it was never started, the loop fails with a
        // NullPointerException.
        Intent processing = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        while (!processing.getComponent().getClassName().equals(LocalProcessingService.class.getName())) {
            processing = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        }
        // The start is only recorded, so the service is created here and its protected
        // onHandleIntent is called by reflection with the same intent.
        LocalProcessingService service = Robolectric.buildService(LocalProcessingService.class, processing).create().get();
        ReflectionHelpers.callInstanceMethod(service, "onHandleIntent", ReflectionHelpers.ClassParameter.from(Intent.class, processing));
        idle();

        // The text shown proves the scan went through local processing and back into the practice
        // screen.
        assertEquals("PEN SCAN", ((TextView) practice.findViewById(R.id.algo_text_tv)).getText().toString());

        // The documents' strip shows the pen, connected before the screen opened, and its battery.
        practice.findViewById(R.id.next_tv).performClick();
        Activity documents = next(practice);
        assertEquals(documents.getString(R.string.settings_scanner_connected),
                ((TextView) documents.findViewById(R.id.tvStatusBT)).getText().toString());
        // The battery image is matched by the drawable resource its bitmap was made from; battery7
        // is expected for the pen that was connected before the documents screen opened.
        Bitmap battery = ((BitmapDrawable) ((ImageView) documents.findViewById(R.id.imgStatusBattery)).getDrawable()).getBitmap();
        assertEquals(R.drawable.battery7, shadowOf(battery).getCreatedFromResId());
    }

    @Test
    public void tipsShowAgainWhenTheUserComesBack() {
        // A freshly set up tips screen is paused and resumed; its content must be visible again
        // afterwards.
        ActivityController<ScanningTipsActivity> tips = Robolectric.buildActivity(ScanningTipsActivity.class).setup();
        tips.pause().resume();
        assertEquals(View.VISIBLE, tips.get().findViewById(R.id.svTipsContent).getVisibility());
    }

    @Test
    public void animationLeftWhileLoadingLoadsEveryFrameOnReturn() {
        List<Runnable> loads = new ArrayList<>();
        // Collecting AsyncTasks in a list holds every load until after pause and resume. Both the
        // loads from creation and those from the return then run, and the animation must still end
        // with all nine frames.
        ShadowPausedAsyncTask.overrideExecutor(loads::add);
        ActivityController<ConnectActivity> connect = Robolectric.buildActivity(ConnectActivity.class).setup();
        connect.pause().resume();
        loads.forEach(Runnable::run);
        idle();
        ImageView image = connect.get().findViewById(R.id.imageAnimation);
        assertEquals(9, ((AnimationDrawable) image.getDrawable()).getNumberOfFrames());
    }
}
