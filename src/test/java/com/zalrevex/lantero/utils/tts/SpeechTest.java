package com.zalrevex.lantero.utils.tts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.zalrevex.lantero.LanteroApplication;
import com.zalrevex.lantero.utils.tts.lantero_server_tts.LanteroServerTTS;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.servers.StubServers;

@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class SpeechTest {
    @BeforeClass
    public static void servers() {
        StubServers.startAll();
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(100);
        }
    }

    @Test
    public void speaks() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        LanteroApplication app = (LanteroApplication) RuntimeEnvironment.getApplication();
        System.out.println("internet " + app.canAccessToInternet);
        new SpeakQueueManagement();
        LanteroServerTTS tts = LanteroServerTTS.getInstance(app);
        waitFor(() -> tts.isSpeakLanguageSupported("English"));
        List<byte[]> played = new ArrayList<>();
        ShadowMediaPlayer.setMediaInfoProvider(ds -> {
            for (File f : com.zalrevex.lantero.utils.StorageUtils.getPathForTemporaryFiles().listFiles()) {
                if (ds.equals(DataSource.toDataSource(app, android.net.Uri.fromFile(f)))) {
                    try { played.add(Files.readAllBytes(f.toPath())); } catch (Exception e) { throw new RuntimeException(e); }
                }
            }
            return new ShadowMediaPlayer.MediaInfo(100, 0);
        });
        List<LanteroServerTTS.Status> st = new ArrayList<>();
        tts.Speak(null, st::add, "Hello world", "English", false);
        waitFor(() -> !st.isEmpty());
        System.out.println(java.util.Arrays.toString(com.zalrevex.lantero.utils.StorageUtils.getPathForTemporaryFiles().list()));
        System.out.println(st + " " + played.size() + " " + (played.isEmpty() ? 0 : played.get(0).length + " " + played.get(0)[0]+ " " + played.get(0)[1]));
    }
}
