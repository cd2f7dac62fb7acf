/*
 * Three paths meet here. The search box and the list open documents into a body fragment on the
 * back stack. Pen scans from the Bluetooth base activity are queued and sent one at a time to
 * local or cloud processing, and the results from both result listeners arrive in onResult.
 * Bluetooth callbacks and onResume write the scanner state and battery into the status fragment.
 * The back-stack listener restores the list view whenever the body goes away.
 */
package com.zalrevex.lantero;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.FragmentManager;

import com.miderex.lantero.bluetooth.BluetoothActivity;
import com.miderex.lantero.bluetooth.BluetoothService;
import com.miderex.lantero.bluetooth.BluetoothStatus;
import com.miderex.lantero.settings.Prefs;
import com.zalrevex.lantero.databinding.ActDocumentsBinding;
import com.zalrevex.lantero.databinding.ScanInfoPopupBinding;
import com.zalrevex.lantero.processing.ScanDataQueueManagement;
import com.zalrevex.lantero.services.ListenerResultReceiver;
import com.zalrevex.lantero.services.ProcessingServiceReceiver;
import com.zalrevex.lantero.utils.BatteryStatus;
import com.zalrevex.lantero.utils.BeepError;
import com.zalrevex.lantero.utils.Consts;
import com.zalrevex.lantero.utils.LanguageCodes;
import com.zalrevex.lantero.utils.ScanErrorMessage;


/**
 * The documents screen: the document list with its search box and "New document" button, the open
 * document in the container above it, and the scanner status strip. Scans from the pen go on the
 * processing queue, and their text goes into the open document.
 */
public class actDocuments extends BluetoothActivity implements
        ListenerResultReceiver.ResultListener,
        ProcessingServiceReceiver.Listener,
        DocumentFragmentBody.OnDocumentBodyDeleteListener,
        DocumentFragmentList.OnDocumentListItemClickerListener,
        DocumentFragmentList.OnDocumentListListUpdatedListener {

    /**
     * Tag under which the status fragment is added and found again after recreation.
     */
    private static final String STATUS_TAG = StatusFragment.class.getName();
    // How long the scan message stays up, in ms
    private static final int SCAN_INFO_TIME = 3000;

    private ActDocumentsBinding binding;
    private LanteroApplication app;
    /**
     * Both come back from the fragment manager by tag when the activity is recreated, so their
     * state is reused rather than duplicated.
     */
    private DocumentFragmentList listFragment;
    private StatusFragment statusFragment;
    /**
     * One queue per activity instance; a recreated screen starts with the queue empty.
     */
    private final ScanDataQueueManagement scanQueue = new ScanDataQueueManagement();
    /**
     * The popup on screen, if any, so that a newer message or onDestroy can close it.
     */
    private PopupWindow scanInfoPopup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActDocumentsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        app = (LanteroApplication) getApplication();

        FragmentManager fm = getSupportFragmentManager();
        listFragment = (DocumentFragmentList) fm.findFragmentByTag(DocumentFragmentList.TAG);
        statusFragment = (StatusFragment) fm.findFragmentByTag(STATUS_TAG);
        // Fragments are added only on a first start; after recreation they are already restored,
        // and adding them again would stack copies. If the list is restored but the status
        // fragment is not, statusFragment stays null and the status setters skip it.
        if (listFragment == null) {
            listFragment = new DocumentFragmentList();
            statusFragment = new StatusFragment();
            fm.beginTransaction()
                    .add(R.id.list_container, listFragment, DocumentFragmentList.TAG)
                    .add(R.id.status_container, statusFragment, STATUS_TAG)
                    .commit();
        }

        // Every change of the search text filters the list; an empty text lists all documents.
        binding.searchDocument.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submitting does the same as typing, so Enter changes nothing the last keystroke
                // did not.
                listFragment.setSearchQuery(!query.isEmpty(), query);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                listFragment.setSearchQuery(!newText.isEmpty(), newText);
                return true;
            }
        });

        binding.rlNewDocument.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDocument(-1);
            }
        });

        // When the document closes, the plain action bar comes back and the list is read again.
        fm.addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                // No body fragment under its tag means the document was popped, by Back or by
                // deletion.
                if (getDocumentBody() == null) {
                    showDocumentList();
                }
            }
        });
    }

    /**
     * A pen that connected before this screen bound the service sends it no connect event: the
     * strip shows the state the app holds, as the settings screen does.
     */
    @Override
    protected void onResume() {
        super.onResume();
        setBluetoothStatus(app.scannerConnected ? R.string.settings_scanner_connected : R.string.settings_scanner_disconnected);
        // Runs the same path as a battery message, so the strip shows the last level the app
        // stored.
        onBatteryMessage(app.batteryLevel);
    }

    @Override
    protected void onDestroy() {
        if (scanInfoPopup != null) {
            // Dismissed here so that the popup window does not outlive the activity's window.
            scanInfoPopup.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Back from an open document stores it first. Deleting a document also leaves through here;
     * a deleted document is not stored again (see DocumentFragmentBody.saveDocument).
     */
    @Override
    public void onBackPressed() {
        DocumentFragmentBody body = getDocumentBody();
        if (body != null) {
            // Saved while the body is still attached; popBackStack then removes the body, and the
            // back-stack listener brings the list back.
            body.saveDocument();
            getSupportFragmentManager().popBackStack();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        DocumentFragmentBody body = getDocumentBody();
        // A body whose view is not created yet has no layout to turn.
        if (body != null && body.getView() != null) {
            body.currentOrientation = getScreenOrientation(newConfig);
            body.setTranslateViewingOrientaion(newConfig.orientation);
        }
    }

    /**
     * The screen orientation as ActivityInfo names it (portrait 1, reverse portrait 9, landscape 0,
     * reverse landscape 8), which the body compares against.
     */
    private int getScreenOrientation(Configuration config) {
        // E.g. portrait at ROTATION_180 gives 9, and landscape at ROTATION_270 gives 8; any other
        // rotation gives the plain orientation.
        int rotation = getWindowManager().getDefaultDisplay().getRotation();
        if (config.orientation == Configuration.ORIENTATION_PORTRAIT) {
            return rotation == Surface.ROTATION_180 ? ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT
                    : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        }
        return rotation == Surface.ROTATION_270 ? ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
                : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
    }

    private DocumentFragmentBody getDocumentBody() {
        return (DocumentFragmentBody) getSupportFragmentManager().findFragmentByTag(DocumentFragmentBody.TAG);
    }

    /**
     * id -1 opens a new document.
     */
    private void openDocument(int id) {
        // Only ServerConnected counts; with DeviceConncected or Scanning, the body opens as not
        // connected.
        boolean scannerConnected = BluetoothStatus.getInstance().getStatus() == BluetoothStatus.Status.ServerConnected;
        DocumentFragmentBody body = DocumentFragmentBody.newInstance(id, scannerConnected);
        body.currentOrientation = getScreenOrientation(getResources().getConfiguration());
        // Added to the back stack, so Back and popBackStack remove it and fire the back-stack
        // listener; replace drops any body already in the container.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, body, DocumentFragmentBody.TAG)
                .addToBackStack(DocumentFragmentBody.TAG)
                .commit();
    }

    /**
     * The body screens put their own view in the action bar; the list shows the plain title.
     */
    private void showDocumentList() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // Setting exactly these two flags clears the custom-view option the body turned on.
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_SHOW_TITLE);
            actionBar.setTitle(R.string.app_name);
        }
        // Reapplying the current query makes the list read the documents again, so a saved or
        // deleted document shows at once.
        String query = binding.searchDocument.getQuery().toString();
        listFragment.setSearchQuery(!query.isEmpty(), query);
    }

    @Override
    public void onDocumentListItemClick(String documentId) {
        // Document ids come as text and must parse as integers, or parseInt throws.
        openDocument(Integer.parseInt(documentId));
    }

    @Override
    public void onDocumentListListUpdated(int size) {
        // The empty note also shows when a search matches nothing, since any size of 0 shows it.
        binding.emptyTextLayout.setVisibility(size == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void OnDocumentBodyDelete() {
        // Pops without calling saveDocument, unlike Back.
        getSupportFragmentManager().popBackStack();
    }

    // ********************* SCANS *************************

    /**
     * A scan goes into the open document, or into a new one. The cloud engine is used when the
     * cloud is switched on and the engine chosen for the language is GCP; otherwise the scan is
     * recognised on the device.
     */
    @Override
    protected void onDataMessage(byte[] data) {
        DocumentFragmentBody body = getDocumentBody();
        if (body == null) {
            openDocument(-1);
            // commit is asynchronous. Running the pending transaction now lets the new body be
            // found by its tag on the next line; otherwise it would still be null there.
            getSupportFragmentManager().executePendingTransactions();
            body = getDocumentBody();
        }

        // The open document's language sets both the internal language code and the name sent with
        // the scan.
        String languageName = body.getDocumentLanguage();
        Prefs prefs = Prefs.getPrefs(this);
        // E.g. cloud connected with OCR type "GCP" gives CLOUD; cloud connected with any other
        // type, or cloud off, gives LOCAL.
        ScanDataQueueManagement.ProcessingTarget target = prefs.isCloudConnected() && "GCP".equals(prefs.getOcrType())
                ? ScanDataQueueManagement.ProcessingTarget.CLOUD
                : ScanDataQueueManagement.ProcessingTarget.LOCAL;

        scanQueue.addItem(data, LanguageCodes.getInstance().getInternalLanguageCode(languageName), languageName, this, target);
        // A scan that arrives while another is processed waits for its result.
        if (!scanQueue.processingInProgress) {
            scanQueue.sendForProcessing();
        }
    }

    /**
     * Results of the processing services (1000 local, 1001 cloud) and of the translation (1003).
     */
    @Override
    public void onResult(int resultCode, Bundle resultData) {
        DocumentFragmentBody body = getDocumentBody();
        switch (resultCode) {
            case Consts.RESULT_LOCAL_PROCESSING:
            case Consts.RESULT_CLOUD_PROCESSING:
                // A scan is good when it was checked and no quality flag is raised
                String message = ScanErrorMessage.getInstance(getApplicationContext()).getScanErrorMessage(
                        resultData.getBoolean("SlowBad"), resultData.getBoolean("JerkyBad"), resultData.getBoolean("TextoutBad"));
                // E.g. CheckingImageOk true with no flag raised appends the text. CheckingImageOk
                // true with SlowBad raised shows that flag's message and beeps, appending nothing.
                if (resultData.getBoolean("CheckingImageOk") && message.isEmpty()) {
                    if (body != null) {
                        // If the document was closed while the scan was processed, the text is
                        // dropped.
                        body.appandStringToDocumentBody(resultData.getString("OCRResult"), false);
                    }
                } else {
                    // A scan that failed without a quality flag (e.g. a cloud error) has no text
                    if (message.isEmpty()) {
                        message = getString(R.string.error_no_text_recognized);
                    }
                    showScanInfo(message);
                    BeepError.getInstance(getApplicationContext()).doBeep();
                }
                // Good and bad scans are both removed and the next one sent, so one failed scan
                // does not stall the queue.
                scanQueue.removeItem();
                scanQueue.sendForProcessing();
                break;

            case Consts.RESULT_TEXT_TRANSLATED:
                // Also on error, so that the body's progress dialog closes
                if (body != null) {
                    body.setTranslatedText(resultData.getString("TextTranslated"));
                }
                if (resultData.getBoolean("Error")) {
                    Toast.makeText(this, R.string.error_translation_failed, Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    @Override
    public void onReceiveResult(int resultCode, Bundle resultData) {
        // Results from ProcessingServiceReceiver take the same path as those from
        // ListenerResultReceiver.
        onResult(resultCode, resultData);
    }

    private void showScanInfo(String message) {
        ScanInfoPopupBinding popup = ScanInfoPopupBinding.inflate(getLayoutInflater());
        popup.tvScanMsq.setText(message);

        // Only one popup shows at a time: a newer message closes the older one.
        if (scanInfoPopup != null) {
            scanInfoPopup.dismiss();
        }
        final PopupWindow window = new PopupWindow(popup.getRoot(), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        scanInfoPopup = window;
        window.showAtLocation(binding.getRoot(), Gravity.CENTER, 0, 0);
        // The timer closes the window it captured, not the field, so an older timer never closes a
        // newer popup.
        binding.getRoot().postDelayed(new Runnable() {
            @Override
            public void run() {
                window.dismiss();
            }
        }, SCAN_INFO_TIME);
    }

    // ********************* BLUETOOTH *************************

    @Override
    protected boolean autoConnect() {
        return true;
    }

    @Override
    protected void onBatteryMessage(double vbat) {
        // BatteryStatus turns the voltage into a level, while the charger state is read from the
        // shared BluetoothStatus rather than from this message.
        if (statusFragment != null) {
            statusFragment.setBatteryLevel(BatteryStatus.getInstance().batteryStatusAsInt(vbat));
            statusFragment.setCharging(BluetoothStatus.getInstance().getChargerStatus());
        }
    }

    private void setBluetoothStatus(int text) {
        if (statusFragment != null) {
            statusFragment.setBluetoothStatus(getString(text));
        }
    }

    @Override
    protected void onBluetoothTurningOn() {
        setBluetoothStatus(R.string.settings_bluetooth_turning_on);
    }

    @Override
    protected void onBluetoothOn() {
        setBluetoothStatus(R.string.settings_bluetooth_on);
    }

    @Override
    protected void onBluetoothTurningOff() {
        setBluetoothStatus(R.string.settings_bluetooth_turning_off);
    }

    @Override
    protected void onBluetoothOff() {
        setBluetoothStatus(R.string.settings_bluetooth_off);
    }

    @Override
    protected void onBluetoothError(BluetoothService.BluetoothListener.BluetoothError e) {
        // Every kind of Bluetooth error shows as a disconnected scanner.
        setBluetoothStatus(R.string.settings_scanner_disconnected);
    }

    @Override
    protected void onConnected() {
        setBluetoothStatus(R.string.settings_scanner_connected);
    }

    /**
     * Scanning start, a return to a previous fragment and scanner replacement leave the strip
     * unchanged.
     */
    @Override
    protected void onBluetoothScanningStart() {
    }

    @Override
    protected void onReturnPrevFragment() {
    }

    @Override
    protected void onScannerReplaced() {
    }
}
