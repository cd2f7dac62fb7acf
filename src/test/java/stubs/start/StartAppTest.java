package stubs.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.util.DisplayMetrics;

import com.zalrevex.lantero.actBluetoothScanPermissionDesc;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import javax.imageio.ImageIO;

import stubs.pen.PenScanner;
import stubs.servers.StubServers;

/** The README's start command on a first run: the Bluetooth permission screen, and its picture. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartAppTest {
    @After
    public void stopStandIns() {
        PenScanner.stop();
        StubServers.stop();
    }

    @Test
    public void printsTheFirstRunScreenAndSavesItsScreenshot() throws Exception {
        File png = new File("target/start-screen-test.png");
        png.delete();
        ByteArrayOutputStream printed = new ByteArrayOutputStream();

        Activity screen = StartApp.run(new PrintStream(printed, true), png);

        assertTrue(printed.toString(), printed.toString().contains(
                "Screen after the splash: " + actBluetoothScanPermissionDesc.class.getName()));
        BufferedImage shot = ImageIO.read(png);
        DisplayMetrics display = screen.getResources().getDisplayMetrics();
        assertEquals(display.widthPixels, shot.getWidth());
        assertEquals(display.heightPixels, shot.getHeight());
    }
}
