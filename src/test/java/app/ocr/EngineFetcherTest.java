/*
 * Checks that EngineFetcher writes the engine type answered by StubServers into Prefs, and writes
 * "NONE" once the engine server fails. The servers start before each test and stop after it.
 */
package app.ocr;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.miderex.lantero.settings.Prefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import app.ocr2.OcrLanguages;
import stubs.servers.StubServers;

@RunWith(RobolectricTestRunner.class)
public class EngineFetcherTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void startServers() {
        StubServers.startAll();
        // AsyncTask work then runs on the calling thread, so only main-looper work is still
        // pending when fetch returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void stopServers() {
        StubServers.stop();
    }

    private String fetch(String language) {
        new EngineFetcher(app, OcrLanguages.getInstance().getLanguageId(language)).fetch();
        // Draining the main looper lets the result reach Prefs before getOcrType reads it.
        shadowOf(Looper.getMainLooper()).idle();
        return Prefs.getPrefs(app).getOcrType();
    }

    @Test
    public void serverAnswerIsStoredAndAServerErrorStoresNone() {
        // the stand-in answers GCP for a language that is not written in the Latin script
        assertEquals("GCP", fetch("Hebrew"));

        // The same Hebrew lookup now meets a failing engine server.
        StubServers.setFailing(StubServers.ENGINE, true);
        assertEquals("NONE", fetch("Hebrew"));
    }
}
