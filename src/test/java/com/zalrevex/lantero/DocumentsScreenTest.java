/*
 * Tests the documents screen directly, from a database filled before the activity is built. Rows
 * are inserted into app.dbScans, then the tests read back the list fragment's rows, the body
 * fragment's editor, dialogs, the popup message and the database. Scans come from a PenScanner
 * that startWithPen connects before the screen starts. Robolectric only records started services,
 * so runStartedServices runs local and cloud processing in the test thread, idling after each so
 * results reach the screen. AsyncTasks run inline, and tearDown destroys the activity before
 * stopping the pen and clearing the statics.
 */
package com.zalrevex.lantero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.IntentService;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.Vibrator;
import android.provider.OpenableColumns;
import android.view.ActionMode;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SearchView;
import android.widget.TextView;

import com.miderex.lantero.bluetooth.BluetoothStatus;
import com.miderex.lantero.settings.Prefs;
import com.zalrevex.lantero.services.CloudProcessingService;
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

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import stubs.pen.PenScanner;
import stubs.servers.StubServers;

@RunWith(RobolectricTestRunner.class)
public class DocumentsScreenTest {
    private LanteroApplication app;
    /**
     * Stays null when a test never starts the screen, which is why tearDown checks it before
     * destroying.
     */
    private ActivityController<actDocuments> controller;
    private PenScanner pen;
    private actDocuments activity;

    @Before
    public void setUp() throws Exception {
        AppStatics.reset();
        // Runnable::run executes each AsyncTask on the calling thread as soon as it is submitted,
        // so database loads finish before the next line runs.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        app = (LanteroApplication) RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        PenScanner.stop();
        AppStatics.reset();
    }

    /** The pen that the user paired earlier is on; the screen connects to it as it starts. */
    private void startWithPen() {
        PenScanner.start();
        pen = new PenScanner();
        pen.advertise();
        // The pen's address is saved before start, so the screen finds a paired pen as it starts.
        Prefs.getPrefs(app).setDeviceAddress(pen.address);
        start();
        // ServerConnected right after start confirms the connection was made during setup and
        // idle, with no further steps needed.
        assertEquals(BluetoothStatus.Status.ServerConnected, BluetoothStatus.getInstance().getStatus());
    }

    /** As the splash starts it for a returning user. */
    private void start() {
        // An explicit intent to actDocuments, as the splash sends one; setup and idle then run the
        // list's first load.
        controller = Robolectric.buildActivity(actDocuments.class, new Intent(app, actDocuments.class)).setup();
        activity = controller.get();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ListView list() {
        // Both fragments live in the platform FragmentManager, not the support one, and are found
        // by their tags.
        DocumentFragmentList f = (DocumentFragmentList) activity.getFragmentManager().findFragmentByTag(DocumentFragmentList.TAG);
        return f.getListView();
    }

    private List<String> rowNames() {
        ListView list = list();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row is bound fresh, with no recycled view, so the names reflect the adapter's
            // current cursor and filter. Binding also updates the adapter's record of selected
            // rows, which the selection tests rely on.
            View row = list.getAdapter().getView(i, null, list);
            names.add(((TextView) row.findViewById(R.id.listRowDocumentName)).getText().toString());
        }
        return names;
    }

    private DocumentFragmentBody body() {
        // Returns null while no document is open.
        return (DocumentFragmentBody) activity.getFragmentManager().findFragmentByTag(DocumentFragmentBody.TAG);
    }

    private String editorText() {
        return ((EditText) body().getView().findViewById(R.id.etDocumentContent)).getText().toString();
    }

    private void openRow(int position) {
        ListView list = list();
        // performItemClick with the adapter's own view and id goes through the list's item-click
        // listener, as a tap would.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getAdapter().getItemId(position));
        idle();
    }

    private static AlertDialog latestAlert() {
        // The latest dialog of any kind, cast to AlertDialog; a different dialog type here throws
        // ClassCastException.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void press(AlertDialog dialog, int which) {
        // getButton returns the button only once the dialog has been shown, so press is for
        // dialogs already on screen.
        dialog.getButton(which).performClick();
        idle();
    }

    /** The pen scans a line of text; the services that the scan starts run. */
    private void scan(String text) throws Exception {
        pen.scan(text);
        idle();
        runStartedServices();
    }

    /** Robolectric only records started services: run the processing ones and deliver their results. */
    private void runStartedServices() throws Exception {
        // onHandleIntent is protected and declared on IntentService, so it is looked up once there
        // and opened for both service classes.
        Method handle = IntentService.class.getDeclaredMethod("onHandleIntent", Intent.class);
        handle.setAccessible(true);
        Intent intent;
        // getNextStartedService consumes each record, so the loop drains every started service in
        // order and skips the ones that are not processing services.
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            String name = intent.getComponent().getClassName();
            Class<? extends IntentService> cls;
            if (name.equals(LocalProcessingService.class.getName())) {
                cls = LocalProcessingService.class;
            } else if (name.equals(CloudProcessingService.class.getName())) {
                cls = CloudProcessingService.class;
            } else {
                continue;
            }
            // A new service instance handles each intent, and idle delivers its result to the
            // screen before the next intent is read.
            handle.invoke(Robolectric.buildService(cls, intent).create().get(), intent);
            idle();
        }
    }

    /** The pen scans a line whose letters the window cut off at the bottom. */
    private void scanCutLine() throws Exception {
        // The file is loaded from the test classpath, and its raw bytes go to sendScan instead of
        // text to scan.
        try (InputStream in = getClass().getResourceAsStream("/scan_cut.jbg")) {
            pen.sendScan(in.readAllBytes());
        }
        idle();
        runStartedServices();
    }

    private String scanMessage() {
        // The latest popup must be showing; its tvScanMsq text is the message the user sees.
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return ((TextView) popup.getContentView().findViewById(R.id.tvScanMsq)).getText().toString();
    }

    private Cursor onlyDocument() {
        // Asserts there is exactly one document and leaves the cursor on it, so callers can read
        // its columns by name.
        Cursor c = app.dbScans.fetchAllDocuments();
        assertEquals(1, c.getCount());
        c.moveToFirst();
        return c;
    }

    @Test
    public void documentsAreListedNewestFirstAndSearchNarrowsThem() {
        // Timestamps 1000 and 2000: Letter, with the larger one, is listed first.
        app.dbScans.insertNewDocument("Shopping", 1000L, "milk and bread", 1, "English");
        app.dbScans.insertNewDocument("Letter", 2000L, "dear sir", 2, "English");
        start();
        assertEquals(List.of("Letter", "Shopping"), rowNames());

        ((SearchView) activity.findViewById(R.id.searchDocument)).setQuery("milk", false);
        // The query is set without submitting, and the list narrows on the text alone. After idle
        // only Shopping, whose content holds milk, remains.
        idle();
        assertEquals(List.of("Shopping"), rowNames());
    }

    @Test
    public void scansOfThePenGoIntoANewDocumentExceptACutOneAndJoinAHyphenatedWord() throws Exception {
        // Cloud processing is switched off, so these scans are handled by LocalProcessingService.
        Prefs.getPrefs(app).setCloudConnected(false);
        startWithPen();
        // New document opens the body fragment, which must exist before any scan arrives.
        activity.findViewById(R.id.rlNewDocument).performClick();
        idle();
        assertNotNull(body());

        scan("inter-");
        // Each scan is appended with a trailing space, and the document's NUMOFSCANS counts it.
        assertEquals("inter- ", editorText());
        Cursor c = onlyDocument();
        assertEquals(1, c.getInt(c.getColumnIndex("NUMOFSCANS")));
        assertEquals("inter- ", c.getString(c.getColumnIndex("CONTENT")));

        // the check on the device finds the cut: the message and a buzz, and nothing is added
        scanCutLine();
        assertEquals(app.getString(R.string.TEXTOUT_BAD), scanMessage());
        assertTrue(shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
        assertEquals("inter- ", editorText());
        c = onlyDocument();
        assertEquals(1, c.getInt(c.getColumnIndex("NUMOFSCANS")));

        // inter- followed by national gives international. The hyphen and the space ending the
        // earlier text are removed and the word is joined, and the join still counts as a second
        // scan.
        scan("national");
        assertEquals("international ", editorText());
        c = onlyDocument();
        assertEquals(2, c.getInt(c.getColumnIndex("NUMOFSCANS")));
    }

    @Test
    public void aBadScanShowsTheMessage() throws Exception {
        // StubServers are started and cloud OCR set to GCP, so the cut scan goes through
        // CloudProcessingService. The same message must appear, and the editor stays empty.
        StubServers.startAll();
        Prefs.getPrefs(app).setCloudConnected(true);
        Prefs.getPrefs(app).setOcrType("GCP");
        startWithPen();
        activity.findViewById(R.id.rlNewDocument).performClick();
        idle();

        scanCutLine();
        assertEquals(app.getString(R.string.TEXTOUT_BAD), scanMessage());
        assertEquals("", editorText());
    }

    @Test
    public void aDocumentIsRenamedThenDeleted() {
        app.dbScans.insertNewDocument("Notes", System.currentTimeMillis(), "some text", 1, "English");
        start();
        openRow(0);
        TextView title = activity.getActionBar().getCustomView().findViewById(R.id.action_bar_title);
        assertEquals("Notes", title.getText().toString());

        // An empty name and a name containing a slash are each refused. OK on the rename dialog
        // opens a second alert, which is closed with its own positive button, and the title stays
        // Notes.
        for (String refused : new String[]{"", "a/b"}) {
            title.performClick();
            AlertDialog rename = latestAlert();
            ((EditText) shadowOf(rename).getView()).setText(refused);
            press(rename, DialogInterface.BUTTON_POSITIVE);
            assertTrue(latestAlert() != rename && latestAlert().isShowing());
            press(latestAlert(), DialogInterface.BUTTON_POSITIVE);
            assertEquals("Notes", title.getText().toString());
        }
        title.performClick();
        AlertDialog rename = latestAlert();
        ((EditText) shadowOf(rename).getView()).setText("Renamed");
        // The valid name is accepted. Back then closes the body, and the list shows the renamed
        // row.
        press(rename, DialogInterface.BUTTON_POSITIVE);
        activity.onBackPressed();
        idle();
        assertNull(body());
        assertEquals(List.of("Renamed"), rowNames());

        openRow(0);
        // Delete, once confirmed, removes the only document, closes the body and shows the empty
        // layout.
        shadowOf(activity).clickMenuItem(R.id.cmdDocumentDelete);
        press(latestAlert(), DialogInterface.BUTTON_POSITIVE);
        assertNull(body());
        assertEquals(0, app.dbScans.fetchAllDocuments().getCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.empty_text_layout).getVisibility());
    }

    @Test
    public void aSharedDocumentTravelsAsATextFileThroughTheFileProvider() throws Exception {
        app.dbScans.insertNewDocument("Notes", System.currentTimeMillis(), "some text", 1, "English");
        start();
        openRow(0);
        shadowOf(activity).clickMenuItem(R.id.cmdDocumentShare);
        idle();

        // Sharing a single document still sends ACTION_SEND_MULTIPLE with a list of URIs in
        // EXTRA_STREAM.
        Intent send = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        ArrayList<Uri> files = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        // The URI is built from the document's name under the provider's documents path. The
        // provider reports Notes.txt as the display name, and the file in cacheDir/documents holds
        // the content.
        assertEquals(Uri.parse("content://com.zalrevex.lantero.filesharing.fileprovider/documents/Notes.txt"), files.get(0));
        try (Cursor c = app.getContentResolver().query(files.get(0), null, null, null, null)) {
            c.moveToFirst();
            assertEquals("Notes.txt", c.getString(c.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
        }
        assertEquals("some text", new String(Files.readAllBytes(new File(app.getCacheDir(), "documents/Notes.txt").toPath())));
    }

    @Test
    public void twoSelectedDocumentsAreDeletedTogether() throws Exception {
        app.dbScans.insertNewDocument("One", 1000L, "first", 1, "English");
        app.dbScans.insertNewDocument("Two", 2000L, "second", 1, "English");
        app.dbScans.insertNewDocument("Three", 3000L, "third", 1, "English");
        start();
        ListView list = list();
        // Newest first, rows 0 and 2 are Three and One, so deleting them must leave only Two.
        list.setItemChecked(0, true);
        list.setItemChecked(2, true);
        // the rows are bound again while selected, which records the checked documents
        rowNames();
        // The action mode started by the checks is held in AbsListView's private
        // mChoiceActionMode, which is read by reflection to press its delete item.
        Field f = AbsListView.class.getDeclaredField("mChoiceActionMode");
        f.setAccessible(true);
        ActionMode mode = (ActionMode) f.get(list);
        mode.getMenu().performIdentifierAction(R.id.menu_contextual_item_delete, 0);
        press(latestAlert(), DialogInterface.BUTTON_POSITIVE);

        assertEquals(List.of("Two"), rowNames());
        assertEquals(1, app.dbScans.fetchAllDocuments().getCount());
    }

    @Test
    public void selectedDocumentsAreSharedAfterTheDefaultShareAppWarning() throws Exception {
        // One app is registered to take ACTION_SEND_MULTIPLE of text/plain. The positive button of
        // the alert that follows must lead to the send carrying the selected document's file.
        ResolveInfo shareApp = new ResolveInfo();
        shareApp.activityInfo = new ActivityInfo();
        shareApp.activityInfo.packageName = shareApp.activityInfo.name = "com.example.share";
        shareApp.activityInfo.applicationInfo = new ApplicationInfo();
        shareApp.activityInfo.applicationInfo.processName = "com.example.share";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND_MULTIPLE).setType("text/plain"), shareApp);
        app.dbScans.insertNewDocument("One", 1000L, "first", 1, "English");
        start();
        // Activities recorded while the screen set up are cleared, so the next one read is the
        // share.
        shadowOf(activity).clearNextStartedActivities();
        list().setItemChecked(0, true);
        rowNames();
        Field f = AbsListView.class.getDeclaredField("mChoiceActionMode");
        f.setAccessible(true);
        ((ActionMode) f.get(list())).getMenu().performIdentifierAction(R.id.menu_contextual_item_share, 0);
        press(latestAlert(), DialogInterface.BUTTON_POSITIVE);

        ArrayList<Uri> files = shadowOf(activity).getNextStartedActivity().getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(List.of(Uri.parse("content://com.zalrevex.lantero.filesharing.fileprovider/documents/One.txt")), files);
    }

    @Test
    public void aDocumentSetUnselectedIsNoLongerAmongTheSelected() {
        app.dbScans.insertNewDocument("One", 1000L, "first", 1, "English");
        // The adapter is built straight on a cursor of the single row, with no screen involved.
        app.document.DocumentListAdapter adapter = new app.document.DocumentListAdapter(app, app.dbScans.fetchAllDocuments());
        int id = (int) adapter.getItemId(0);
        // setSelected only shows in getSelectedItems once getView binds the row, so each change is
        // followed by a getView.
        adapter.setSelected(id, true);
        adapter.getView(0, null, new ListView(app));
        assertEquals(1, adapter.getSelectedItems().size());
        adapter.setSelected(id, false);
        adapter.getView(0, null, new ListView(app));
        assertTrue(adapter.getSelectedItems().isEmpty());
    }

    @Test
    public void aBatteryFrameOfThePenShowsInTheStatusStrip() {
        startWithPen();
        // Level 72 with charging set to 1: the strip must show battery6 and make the charging icon
        // visible.
        pen.batteryLevel = 72;
        pen.charging = 1;
        pen.sendBattery();
        idle();

        Bitmap shown = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.imgStatusBattery)).getDrawable()).getBitmap();
        assertEquals(R.drawable.battery6, shadowOf(shown).getCreatedFromResId());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.imgBatteryCharge).getVisibility());
    }
}
