// The app's start on the host: runs, under Robolectric, the launcher activity that the manifest
// names, with the stand-in servers (stubs.servers) and the pen stand-in, lets the splash run its
// delay, follows the screens it starts, prints the one that shows and saves a screenshot of it
// (Robolectric's native graphics) as target/start-screen.png.
//
//   mvn -B test -Dtest=StartApp
//
// Surefire's default includes (*Test, Test*, *Tests, *TestCase) leave this class out of a plain
// `mvn test`; -Dtest selects it. StartAppTest runs the same start and checks what it prints.
package stubs.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.time.Duration;

import stubs.pen.PenScanner;
import stubs.servers.StubServers;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    /** SplashActivity routes this long after it resumes. */
    public static final Duration SPLASH_DELAY = Duration.ofMillis(1500);

    public static final File SCREENSHOT = new File("target/start-screen.png");

    @Test
    public void start() throws Exception {
        try {
            run(System.out, SCREENSHOT);
        } finally {
            PenScanner.stop();
            StubServers.stop();
        }
    }

    /** Starts the app as the launcher does; returns the screen that shows after the splash. */
    public static Activity run(PrintStream out, File screenshot) throws Exception {
        StubServers.startAll();
        PenScanner.start();
        new PenScanner().advertise();

        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo launcher = app.getPackageManager().resolveActivity(intent, 0);
        intent.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name);

        Activity screen = start(intent);
        shadowOf(Looper.getMainLooper()).idleFor(SPLASH_DELAY);
        // each screen that routes on at once hands over to the one it starts; a system screen (the
        // permission prompt) shows over the app's and ends the walk
        while ((intent = shadowOf(screen).getNextStartedActivity()) != null && intent.getComponent() != null) {
            screen = start(intent);
            shadowOf(Looper.getMainLooper()).idle();
        }

        out.println("Screen after the splash: " + screen.getClass().getName());
        save(screen, screenshot);
        out.println("Screenshot: " + screenshot.getPath());
        return screen;
    }

    @SuppressWarnings("unchecked")
    private static Activity start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void save(Activity screen, File file) throws IOException {
        View root = screen.getWindow().getDecorView();
        DisplayMetrics metrics = screen.getResources().getDisplayMetrics();
        root.measure(View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(metrics.heightPixels, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, metrics.widthPixels, metrics.heightPixels);

        Bitmap bitmap = Bitmap.createBitmap(metrics.widthPixels, metrics.heightPixels, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getAbsoluteFile().getParentFile().mkdirs();
        try (OutputStream png = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
    }
}
