/*
 * Drives actDocuments with one English document open, translating it through the translate menu,
 * the language picker and TranslateService, and speaking it through LanteroServerTTS,
 * SpeechManager and TtsManager, against StubServers. The media player's info provider copies each
 * temporary audio file's bytes at the moment the player opens it, so tests count and inspect what
 * was played. The unplayable and playerError flags make that provider fail. Work runs on
 * background threads, so waitFor alternates main-looper idling with real sleeps until a condition
 * holds.
 */
package com.zalrevex.lantero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zalrevex.lantero.services.TranslateService;
import com.zalrevex.lantero.utils.LanguageCodes;
import com.zalrevex.lantero.utils.StorageUtils;
import com.zalrevex.lantero.utils.tts.TtsManager;
import com.zalrevex.lantero.utils.tts.lantero_server_tts.LanteroServerTTS;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.IntentServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.servers.StubServers;
import tts.SpeechManager;

/**
 * Translation and speech of an open document, through the body as actDocuments shows it, against
 * the stand-in servers (apertium, espeak-ng).
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(qualifiers = "land")
public class TranslateAndSpeakTest {
    private LanteroApplication app;
    private actDocuments activity;
    /**
     * Bytes of every audio file handed to the player, in order; its size tells how many playbacks
     * began.
     */
    private final List<byte[]> played = new ArrayList<>();
    /** Set by a test: the player cannot open the next file / reports an error 50 ms into it. */
    private boolean unplayable, playerError;

    @BeforeClass
    public static void servers() {
        // Started once for the class; nothing here clears the request log, so request checks only
        // ask whether some matching request exists.
        StubServers.startAll();
    }

    /** The speech singleton keeps its first context; each test's application makes its own. */
    @After
    public void resetSpeech() {
        AppStatics.reset();
    }

    @Before
    public void openDocument() throws Exception {
        app = (LanteroApplication) RuntimeEnvironment.getApplication();
        // The returned row id is passed to the list click as a string, as the list supplies it.
        long id = app.dbScans.insertNewDocument("doc", System.currentTimeMillis(), "The house is big.", 1, "English");
        activity = Robolectric.buildActivity(actDocuments.class).setup().get();
        activity.onDocumentListItemClick(String.valueOf(id));
        idle();
        // The player records each file it is given, while the file is there
        ShadowMediaPlayer.setMediaInfoProvider(ds -> {
            // A file is matched by building a DataSource from its Uri and comparing it with the
            // one the player got; files outside the temporary directory are never recorded.
            for (File f : StorageUtils.getPathForTemporaryFiles().listFiles()) {
                if (ds.equals(DataSource.toDataSource(app, Uri.fromFile(f)))) {
                    try {
                        played.add(Files.readAllBytes(f.toPath()));
                    } catch (IOException e) {
                        throw new RuntimeException(e);
                    }
                }
            }
            // The bytes are recorded before this throw, so a file that cannot be opened still
            // counts in played.
            if (unplayable) throw new IllegalStateException("cannot open " + ds);
            // A 100 ms clip; with playerError the error lands at 50 ms, halfway through.
            ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(100, 0);
            if (playerError) info.scheduleErrorAtOffset(50, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            return info;
        });
    }

    private static void idle() {
        // Advances the paused main looper's clock by 100 ms, running every task due in that
        // window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 300 rounds, about 15 s of real sleep; on timeout it returns quietly and the
        // caller's assertions fail instead.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            idle();
            Thread.sleep(50);
        }
    }

    /** Opens the translate bar, picks the target language and runs the service the body starts. */
    private TextView translateTo(String language) throws Exception {
        shadowOf(activity).clickMenuItem(R.id.cmdDocumentTranslate);
        // Two seconds of looper time let the delayed steps of opening the translate bar finish
        // before the language button is clicked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        activity.findViewById(R.id.translated_langauge).performClick();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        // The item index is the language's position in GoogleLanguages, so the picker must list
        // languages in that order.
        shadowOf(picker).clickOnItem(LanguageCodes.GoogleLanguages.indexOf(language));
        // Robolectric only records the started service; the test then builds and runs
        // TranslateService itself with the same intent.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(TranslateService.class.getName(), started.getComponent().getClassName());
        IntentServiceController<TranslateService> service = Robolectric.buildIntentService(TranslateService.class, started).create().startCommand(0, 1);
        // The newest dialog at this point is the progress dialog; its closing means the service's
        // result reached the activity.
        Dialog progress = ShadowDialog.getLatestDialog();
        waitFor(() -> !progress.isShowing());
        service.destroy();
        assertFalse(progress.isShowing());
        return activity.findViewById(R.id.tvTranslatedText);
    }

    @Test
    public void translatesEnglishToSpanishSideBySide() throws Exception {
        TextView translated = translateTo("Spanish");
        // "The house is big." in Spanish, with both panes visible side by side.
        assertEquals("La casa es grande.", translated.getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.svOriginalText).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.svTranslatedText).getVisibility());
    }

    @Test
    public void failedTranslationShowsErrorAndClosesDialog() throws Exception {
        // The servers are expected to fail for Japanese, which should end in the
        // translation-failed toast.
        translateTo("Japanese");
        assertEquals(app.getString(R.string.error_translation_failed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theOriginalPaneShowsTextEditedByHand() {
        ((EditText) activity.findViewById(R.id.etDocumentContent)).setText("The house is small.");
        shadowOf(activity).clickMenuItem(R.id.cmdDocumentTranslate);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The original pane takes the editor's current text, not the body stored in the database.
        assertEquals("The house is small.", ((TextView) activity.findViewById(R.id.tvOriginalText)).getText().toString());
    }

    @Test
    public void theFontButtonsStayInTheEditorWhileItIsSpoken() throws Exception {
        // The English voice arrives from the server in the background; speaking before it is
        // listed would not start a download.
        waitFor(() -> LanteroServerTTS.getInstance(app).isSpeakLanguageSupported("English"));
        shadowOf(activity).clickMenuItem(R.id.cmdDocumentTTS);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btnIncreaseFont).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btnDecreaseFont).getVisibility());
        // The speech ends here, not in the next test
        waitFor(() -> !played.isEmpty());
        idle();
    }

    @Test
    public void theFontButtonsStayInTheNextDocumentAfterOneLeftInTranslation() throws Exception {
        // Leaves this document with the translate bar open, then switches documents, so the next
        // document starts with translation state left behind.
        shadowOf(activity).clickMenuItem(R.id.cmdDocumentTranslate);
        idle();
        long id = app.dbScans.insertNewDocument("other", System.currentTimeMillis(), "The tree is tall.", 1, "English");
        activity.onDocumentListItemClick(String.valueOf(id));
        idle();
        theFontButtonsStayInTheEditorWhileItIsSpoken();
    }

    @Test
    public void speaksDocument() throws Exception {
        waitFor(() -> LanteroServerTTS.getInstance(app).isSpeakLanguageSupported("English"));
        shadowOf(activity).clickMenuItem(R.id.cmdDocumentTTS);
        waitFor(() -> !played.isEmpty());
        assertEquals(1, played.size());
        // More than 1000 bytes shows a real audio file was played rather than an empty one.
        assertTrue(played.get(0).length > 1000);
        assertTrue(StubServers.requests().stream().anyMatch(r -> r.contains("synthesizeV3") && r.contains("house")));
    }

    @Test
    public void speaksEveryScan() throws Exception {
        waitFor(() -> LanteroServerTTS.getInstance(app).isSpeakLanguageSupported("English"));
        shadowOf(activity).clickMenuItem(R.id.cmdTTSEveryScan);
        // With speak-every-scan on, a recognised scan's text is sent for speech.
        scan("garden");
        waitFor(() -> !played.isEmpty());
        assertEquals(1, played.size());
        assertTrue(StubServers.requests().stream().anyMatch(r -> r.contains("synthesizeV3") && r.contains("garden")));
    }

    private void scan(String text) {
        Bundle scan = new Bundle();
        scan.putBoolean("CheckingImageOk", true);
        scan.putString("OCRResult", text);
        // Request code 1000 with the CheckingImageOk and OCRResult keys, the same keys
        // CloudProcessingService puts in its result bundle.
        activity.onResult(1000, scan);
    }

    @Test
    public void speaksNextScanAfterFailedDownload() throws Exception {
        waitFor(() -> LanteroServerTTS.getInstance(app).isSpeakLanguageSupported("English"));
        shadowOf(activity).clickMenuItem(R.id.cmdTTSEveryScan);
        StubServers.setFailing(StubServers.TTS, true);
        scan("garden");
        // The failed download must leave the status at NoVoice before the server recovers.
        waitFor(() -> LanteroServerTTS.getInstance(app).mStatus == LanteroServerTTS.Status.NoVoice);
        StubServers.setFailing(StubServers.TTS, false);
        scan("meadow");
        waitFor(() -> !played.isEmpty());
        // One playback only: the failed scan played nothing and the next scan still spoke.
        assertEquals(1, played.size());
        assertTrue(StubServers.requests().stream().anyMatch(r -> r.contains("synthesizeV3") && r.contains("meadow")));
    }

    /** Speaks the document from the menu; the player fails as set; the stop button goes away. */
    private void speakDocumentFailing() throws Exception {
        waitFor(() -> LanteroServerTTS.getInstance(app).isSpeakLanguageSupported("English"));
        shadowOf(activity).clickMenuItem(R.id.cmdDocumentTTS);
        waitFor(() -> !played.isEmpty());
        // One second passes the 50 ms error and the 100 ms clip, so the final status is settled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(LanteroServerTTS.Status.ErrorInSpeak, LanteroServerTTS.getInstance(app).mStatus);
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.btnStopSpeakAll).getVisibility());
    }

    @Test
    public void playerErrorIsReportedAsErrorAndNextSpeechPlays() throws Exception {
        playerError = true;
        speakDocumentFailing();
        // playerError is still set, so this second speech fails too, but its file is recorded,
        // proving an earlier error does not block new speech.
        shadowOf(activity).clickMenuItem(R.id.cmdDocumentTTS);
        waitFor(() -> played.size() == 2);
        assertEquals(2, played.size());
    }

    @Test
    public void unplayableFileIsReportedAsError() throws Exception {
        unplayable = true;
        speakDocumentFailing();
    }

    /** The newer speech manager, on the same screen's buttons; returns the statuses it reports. */
    private List<SpeechManager.SpeechStatus> speakWithSpeechManager() throws Exception {
        SpeechManager speech = SpeechManager.getInstance(app);
        speech.fetchLanguages();
        // fetchLanguages loads voices in the background; hasVoice turns true once English is among
        // them.
        waitFor(() -> speech.hasVoice("English"));
        List<SpeechManager.SpeechStatus> statuses = new ArrayList<>();
        speech.speak(activity, new SpeechManager.SpeechListener() {
            public void onSpeechStatus(SpeechManager.SpeechStatus status) {
                statuses.add(status);
            }

            public void onSpeechError() {
            }
        }, "The house is big.", "English", true);
        // After the first status, another second of looper time lets any further status arrive, so
        // callers comparing to a one-element list prove it was reported once.
        waitFor(() -> !statuses.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return statuses;
    }

    @Test
    public void speechManagerReportsPlayerErrorOnce() throws Exception {
        playerError = true;
        assertEquals(List.of(SpeechManager.SpeechStatus.ErrorInSpeak), speakWithSpeechManager());
    }

    @Test
    public void speechManagerReportsUnplayableFile() throws Exception {
        unplayable = true;
        assertEquals(List.of(SpeechManager.SpeechStatus.ErrorInSpeak), speakWithSpeechManager());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.btnStopSpeakAll).getVisibility());
    }

    /** The translate flag left set while this document shows its font buttons: speech leaves them. */
    @Test
    public void speechManagerLeavesFontButtonsUnderTranslateFlag() throws Exception {
        // Set directly on the application, without opening the translate bar in this document.
        app.TranslateViewVisible = true;
        assertEquals(List.of(SpeechManager.SpeechStatus.OK), speakWithSpeechManager());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btnIncreaseFont).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btnDecreaseFont).getVisibility());
    }

    @Test
    public void ttsManagerReportsFailedEngine() {
        TtsManager tts = new TtsManager(activity);
        // Calls the engine callback by hand with a failure, as the platform would after a failed
        // start.
        tts.onInit(TextToSpeech.ERROR);
        assertFalse(tts.isTTSInitialized());
        assertEquals(app.getString(R.string.error_tts_failed), ShadowToast.getTextOfLatestToast());
    }
}
