/*
 * Steps from app start through the wizard with StartFlowTest's launch, next and answer, then opens
 * SettingsActivity, running tapEachControl on every screen along the way. tapEachControl gathers
 * the visible views that have click listeners and lays the window out at the display size. It
 * checks that each view has a non-empty place overlapping no other, then taps each one through the
 * root with touch events and checks that a click arrived. AppStatics is reset around each test,
 * and PenScanner runs for its length.
 */
package com.miderex.lantero;

import static com.miderex.lantero.StartFlowTest.answer;
import static com.miderex.lantero.StartFlowTest.launch;
import static com.miderex.lantero.StartFlowTest.next;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;

import com.zalrevex.lantero.AppStatics;
import com.zalrevex.lantero.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import stubs.pen.PenScanner;

/**
 * A person can use the wizard and settings screens at the default size and on a large screen,
 * where the code picks the other layouts: every control stands apart with a size of its own, and
 * a tap at its place on the screen reaches its handler.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenControlsTest {
    @Before
    public void setUp() {
        AppStatics.reset();
        PenScanner.start();
    }

    @After
    public void tearDown() {
        PenScanner.stop();
        AppStatics.reset();
    }

    @Test
    public void defaultScreen() throws Exception {
        walkThroughTheScreens();
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void largeScreen() throws Exception {
        walkThroughTheScreens();
    }

    private void walkThroughTheScreens() throws Exception {
        Activity permission = next(launch());
        answer(permission, true);
        Activity scanner = next(permission);
        tapEachControl(scanner);
        // The pen must advertise and the looper must run before the list has a first row; with no
        // row, getChildAt(0) gives null.
        new PenScanner().advertise();
        shadowOf(Looper.getMainLooper()).idle();
        tap(scanner, ((ViewGroup) scanner.findViewById(R.id.recycler_view)).getChildAt(0));

        Activity screen = next(scanner);
        for (int step = 0; step < 3; step++) {
            // Connect, QuickSettings and ScanningTips: the last control tapped is Next
            tapEachControl(screen);
            screen = next(screen);
        }
        // The last wizard screen is checked without moving on, and then a SettingsActivity built
        // on its own gets the same check.
        tapEachControl(screen);
        tapEachControl(Robolectric.buildActivity(SettingsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SettingsActivity.class)).setup().get());
    }

    private static void tapEachControl(Activity screen) {
        List<View> controls = new ArrayList<>();
        collectControls(screen.getWindow().getDecorView(), controls);
        layOut(screen);
        for (View control : controls) {
            Rect place = placeOf(control);
            // An empty rect means a zero width or height, such as a control laid out at 0 by 48
            // pixels.
            assertFalse(control + " has no size", place.isEmpty());
            for (View other : controls) {
                // Rect.intersects is strict, so places that only share an edge, like x 0..100 and
                // x 100..200, do not count as covering.
                assertFalse(control + " covers " + other, other != control && Rect.intersects(place, placeOf(other)));
            }
        }
        // All places are checked before any tap, because a tap can change the screen or leave it.
        for (View control : controls) {
            tap(screen, control);
        }
    }

    private static void layOut(Activity screen) {
        View root = screen.getWindow().getDecorView();
        DisplayMetrics display = screen.getResources().getDisplayMetrics();
        // EXACTLY specs at the display size give every view its size and place before they are
        // read.
        root.measure(View.MeasureSpec.makeMeasureSpec(display.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(display.heightPixels, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, display.widthPixels, display.heightPixels);
    }

    /** Views with a click listener, the action bar's included; a group that has one stands for its children. */
    private static void collectControls(View view, List<View> controls) {
        // isShown is false if this view or any ancestor is not visible, so a hidden branch is
        // skipped whole.
        if (!view.isShown()) {
            return;
        }
        if (view.hasOnClickListeners()) {
            controls.add(view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectControls(((ViewGroup) view).getChildAt(i), controls);
            }
        }
    }

    /** Scrolls the view into sight and taps its centre, as a finger on the screen does. */
    private static void tap(Activity screen, View view) {
        View root = screen.getWindow().getDecorView();
        layOut(screen);
        // With immediate set to true, scrolling parents jump without animation to bring the whole
        // view into sight, so its centre lies inside the window.
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        Rect place = placeOf(view);

        // An array lets the delegate set the flag; View.performClick sends TYPE_VIEW_CLICKED,
        // which the delegate sees.
        boolean[] clicked = {false};
        view.setAccessibilityDelegate(new View.AccessibilityDelegate() {
            @Override
            public void sendAccessibilityEvent(View host, int eventType) {
                clicked[0] |= eventType == AccessibilityEvent.TYPE_VIEW_CLICKED;
            }
        });
        long now = SystemClock.uptimeMillis();
        // Sent to the root, the touch must take the normal dispatch path to find the view; a down
        // and an up 40 ms apart at one point make a plain tap, far below the long-press timeout.
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, place.exactCenterX(), place.exactCenterY(), 0));
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 40, MotionEvent.ACTION_UP, place.exactCenterX(), place.exactCenterY(), 0));
        // The click is posted from the up event rather than run inside it, so the looper has to
        // run before the flag is read.
        shadowOf(Looper.getMainLooper()).idle();
        view.setAccessibilityDelegate(null);
        assertTrue("a tap on " + view + " reaches it", clicked[0] || !view.hasOnClickListeners());
    }

    private static Rect placeOf(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // These are window coordinates, the same ones the touches use: a 100 by 48 view at (20,
        // 300) gives Rect(20, 300, 120, 348).
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }
}
