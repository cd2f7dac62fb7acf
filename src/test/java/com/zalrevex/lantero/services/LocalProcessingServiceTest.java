package com.zalrevex.lantero.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.zalrevex.lantero.LanteroApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LocalProcessingServiceTest {

    static byte[] penScan() throws Exception {
        // "PEN SCAN" rendered to PBM by ghostscript, compressed with pbmtojbg85
        try (InputStream in = LocalProcessingServiceTest.class.getResourceAsStream("/pen_scan.jbg")) {
            return in.readAllBytes();
        }
    }

    private final List<Integer> codes = new ArrayList<>();
    private final List<Bundle> results = new ArrayList<>();

    private void process(byte[] scan) {
        LanteroApplication app = (LanteroApplication) RuntimeEnvironment.getApplication();
        app.startService(LocalProcessingService.createIntent((code, data) -> {
            codes.add(code);
            results.add(data);
        }, app, scan));
        Intent intent = shadowOf(app).getNextStartedService();
        Robolectric.buildService(LocalProcessingService.class, intent).create().get().onHandleIntent(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void scanIsCheckedThenRecognisedOnTheDevice() throws Exception {
        process(penScan());

        assertEquals(List.of(1002, 1000), codes);
        assertTrue(results.get(0).getBoolean("CheckingImageOk"));
        assertTrue(results.get(1).getBoolean("Done"));
        assertEquals("PEN SCAN", results.get(1).getString("OCRResult"));
    }

    @Test
    public void aScanDrawnTooSlowlyIsReportedSlow() throws Exception {
        // "PEN SCAN" stretched three times along the line, as a pen drawn too slowly gives it
        try (InputStream in = getClass().getResourceAsStream("/scan_slow.jbg")) {
            process(in.readAllBytes());
        }

        assertTrue(results.get(0).getBoolean("SlowBad"));
        assertTrue(results.get(1).getBoolean("SlowBad"));
    }
}
