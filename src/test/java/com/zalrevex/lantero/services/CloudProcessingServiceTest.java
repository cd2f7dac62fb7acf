/*
 * Runs CloudProcessingService on a pen scan and checks what its callback receives: result code,
 * recognised text and error flag. recognise creates the intent as the app would, then calls
 * onHandleIntent directly on the test thread and idles the main looper so posted results arrive.
 * StubServers are started and their request log cleared before each test and stopped after, so
 * request counts cover one test only.
 */
package com.zalrevex.lantero.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.zalrevex.lantero.AppStatics;
import com.zalrevex.lantero.LanteroApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import settings2.Settings;
import stubs.pen.PenScanner;
import stubs.servers.StubServers;

@RunWith(RobolectricTestRunner.class)
public class CloudProcessingServiceTest {
    private final List<Integer> codes = new ArrayList<>();
    private final List<Bundle> results = new ArrayList<>();

    @Before
    public void startServers() {
        StubServers.startAll();
        StubServers.clearRequests();
    }

    @After
    public void stopServers() {
        StubServers.stop();
        // the token request read the licence uuid, which the class keeps for the next test's app
        AppStatics.reset();
    }

    private void recognise() throws Exception {
        // Reuses the pen scan bytes LocalProcessingServiceTest builds.
        recognise(LocalProcessingServiceTest.penScan());
    }

    private void recognise(byte[] scan) throws Exception {
        LanteroApplication app = (LanteroApplication) RuntimeEnvironment.getApplication();
        // The callback records each code and bundle in arrival order, so tests can check exactly
        // one result came back.
        app.startService(CloudProcessingService.createIntent((code, data) -> {
            codes.add(code);
            results.add(data);
        }, app, scan, 220, "English"));
        Intent intent = shadowOf(app).getNextStartedService();
        // Runs the work synchronously here rather than through the service's own thread.
        Robolectric.buildService(CloudProcessingService.class, intent).create().get().onHandleIntent(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void staleTokenIsRefreshedOnceAndTheScanComesBackAsText() throws Exception {
        Settings settings = Settings.getInstance(RuntimeEnvironment.getApplication());
        settings.setToken("stale");

        recognise();

        assertEquals(List.of(1001), codes);
        assertTrue(results.get(0).getBoolean("CheckingImageOk"));
        assertEquals(0, results.get(0).getInt("InternalError"));
        assertEquals("PEN SCAN", results.get(0).getString("OCRResult"));
        // The stale token is replaced, and only one token request is made, so the refresh is tried
        // once, not repeated.
        assertNotEquals("stale", settings.getToken());
        assertEquals(1, StubServers.requests().stream().filter(r -> r.contains("/token")).count());
    }

    @Test
    public void networkFailureComesBackAsInternalError() throws Exception {
        StubServers.stop(); // nothing listens on cloud-google.lantero.com any more

        recognise();

        assertEquals(List.of(1001), codes);
        assertFalse(results.get(0).getBoolean("CheckingImageOk"));
        assertEquals(1, results.get(0).getInt("InternalError"));
        // A failed request gives an empty string, not null, for the text.
        assertEquals("", results.get(0).getString("OCRResult"));
    }

    @Test
    public void aLargeScanLeavesNoFileBehind() throws Exception {
        // The sentence is repeated so the encoded scan reaches at least 1024 bytes; the next
        // assertion guards that size.
        byte[] scan = PenScanner.jbig85("THE PEN SCANS A LINE OF 1024 BYTES OR MORE, WHICH TRAVELS IN A FILE "
                + "THE PEN SCANS A LINE OF 1024 BYTES OR MORE, WHICH TRAVELS IN A FILE");
        assertTrue(scan.length >= 1024);

        recognise(scan);

        assertEquals(0, results.get(0).getInt("InternalError"));
        // Processing must leave no .dat file in the files directory once the result is in.
        assertEquals(0, RuntimeEnvironment.getApplication().getFilesDir().list((dir, name) -> name.endsWith(".dat")).length);
    }
}
