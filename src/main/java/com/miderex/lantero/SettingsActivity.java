/*
 * Shows and edits the settings of the paired scanner on top of BluetoothActivity: connection,
 * battery, firmware and adapter state, hand, cloud/local OCR, language and speech speed. onCreate
 * picks a layout by screen height, registers the adapter-state receiver and then runs setupViews,
 * which binds the views and creates the serial-number, scanner-name and license fragments that
 * setSerialNumVisible later fills. The Bluetooth callbacks write into the shared
 * LanteroApplication state and then redraw through refreshScannerStatus and updateFirmwareVersion.
 * Hand, cloud, language and speed choices go to the Settings singleton as soon as they change,
 * while the server URL and namespace fields are saved in onPause.
 */
package com.miderex.lantero;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.ActionBar;

import com.zalrevex.stat.Statistics;
import app.ocr.EngineFetcher;
import app.ocr2.ConfidenceLevel;
import app.ocr2.DeviceUtils;
import app.ocr2.OcrLanguages;
import com.miderex.lantero.bluetooth.BluetoothActivity;
import com.miderex.lantero.bluetooth.BluetoothService;
import com.miderex.lantero.bluetooth.BluetoothStatus;
import com.miderex.lantero.connect.LicenseActivationFragment;
import com.miderex.utils.LanguageUtils;
import com.zalrevex.lantero.LanteroApplication;
import com.zalrevex.lantero.air.R;
import fragments.ScannerNameFragment;
import fragments.SerialNumberFragment;
import settings2.Settings;

/**
 * Settings screen for the paired scanner. autoConnect returns true, and a receiver mirrors
 * the adapter power state into btStatusTextView while the activity exists.
 */
public class SettingsActivity extends BluetoothActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, LicenseActivationFragment.LicenseActivationListener {
    /**
     * Set once in onCreate, before any view setup; refreshScannerStatus and onBluetoothError read
     * its scannerConnected flag to choose between the connected and disconnected views.
     */
    private LanteroApplication app;
    private TextView batteryStatusTextView;
    private TextView btStatusTextView;
    private TextView connectedTextView;
    private EditText serverUrlField;
    private TextView firmwareVersionTextView;
    private EditText namespaceField;
    private ImageView scannerConnectedImageView;
    private View leftHandView;
    private View rightHandView;
    private View cloudOffView;
    private View cloudOnView;
    /**
     * Null until setupSpeedBar creates it, like the two fragments below; setSerialNumVisible calls
     * setters on those two, so it must not run before setupViews has finished.
     */
    private LicenseActivationFragment scannerConnectionFragment = null;
    /**
     * Looked up in onCreate right after setContentView and shown or hidden together with the
     * serial number container.
     */
    private View serialNumSeparator = null;
    private SerialNumberFragment serialNumberFragment = null;
    private ScannerNameFragment scannerNameFragment = null;
    /**
     * Taken from the "LicenseOK" intent extra; it is false when the extra is absent.
     */
    private boolean created;
    /**
     * Maps each adapter power state to one status string; each case checks for null first, so a
     * broadcast that arrives while btStatusTextView is unbound changes nothing.
     */
    private final BroadcastReceiver stateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra yields Integer.MIN_VALUE and falls to default, which ignores it.
            if (intent.getAction().equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                switch (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, Integer.MIN_VALUE)) {
                    case BluetoothAdapter.STATE_OFF:
                        if (SettingsActivity.this.btStatusTextView != null) {
                            SettingsActivity.this.btStatusTextView.setText(SettingsActivity.this.getString(R.string.settings_bluetooth_off));
                            return;
                        }
                        return;
                    case BluetoothAdapter.STATE_TURNING_ON:
                        if (SettingsActivity.this.btStatusTextView != null) {
                            SettingsActivity.this.btStatusTextView.setText(SettingsActivity.this.getString(R.string.settings_bluetooth_turning_on));
                            return;
                        }
                        return;
                    case BluetoothAdapter.STATE_ON:
                        if (SettingsActivity.this.btStatusTextView != null) {
                            SettingsActivity.this.btStatusTextView.setText(SettingsActivity.this.getString(R.string.settings_bluetooth_on));
                            return;
                        }
                        return;
                    case BluetoothAdapter.STATE_TURNING_OFF:
                        if (SettingsActivity.this.btStatusTextView != null) {
                            SettingsActivity.this.btStatusTextView.setText(SettingsActivity.this.getString(R.string.settings_bluetooth_turning_off));
                            return;
                        }
                        return;
                    default:
                        return;
                }
            }
        }
    };

    public void onConnectionIdle() {
    }

    @Override
    protected boolean autoConnect() {
        return true;
    }

    /**
     * firmwareVersion must be stored before updateFirmwareVersion runs, because that method treats
     * firmwareVersion == -1 as no firmware version known.
     */
    @Override
    protected void onBatteryMessage(double value) {
        ((LanteroApplication) getApplication()).batteryLevel = value;
        ((LanteroApplication) getApplication()).firmwareVersion = BluetoothStatus.getInstance().getVersion();
        // This text is written again by refreshScannerStatus from app.batteryLevel, which was set
        // to the same value two lines above.
        if (this.batteryStatusTextView != null) {
            this.batteryStatusTextView.setText(ConfidenceLevel.getInstance().formatPercent(value));
        }
        // The status is redrawn before the firmware line, and the firmware line can use the
        // version stored at the top of this method.
        refreshScannerStatus();
        updateFirmwareVersion();
    }

    @Override
    protected void onDataMessage(byte[] bytes) {
    }

    /**
     * resetState runs first, so the battery level shown and the scannerConnected flag passed on are the values
     * after the reset. The views are touched only when all four are bound.
     */
    @Override
    protected void onBluetoothError(BluetoothService.BluetoothListener.BluetoothError connectionInfo) {
        ((LanteroApplication) getApplication()).resetState();
        if (this.connectedTextView != null && this.batteryStatusTextView != null && this.firmwareVersionTextView != null && this.scannerConnectedImageView != null) {
            this.batteryStatusTextView.setText(ConfidenceLevel.getInstance().formatPercent(((LanteroApplication) getApplication()).batteryLevel));
            this.connectedTextView.setText(getString(R.string.settings_scanner_disconnected));
            this.scannerConnectedImageView.setImageResource(R.drawable.ic_action_disconnected);
            // The text is cleared directly instead of through updateFirmwareVersion, so the line
            // is blank whatever firmwareVersion holds after resetState.
            this.firmwareVersionTextView.setText("");
            setSerialNumVisible(this.app.scannerConnected);
        }
    }

    /**
     * Callers must run after setupViews. setSerialNumVisible dereferences the fragments created in
     * setupSpeedBar and the separator found in onCreate. The application's scannerConnected flag alone
     * decides connected or disconnected.
     */
    private void refreshScannerStatus() {
        if (this.connectedTextView != null && this.scannerConnectedImageView != null) {
            // The container is looked up on every call; in the connected branch it is made visible
            // here and again inside setSerialNumVisible.
            View serialNumContainer = findViewById(R.id.serial_num_container);
            if (this.app.scannerConnected) {
                this.connectedTextView.setText(getString(R.string.settings_scanner_connected));
                this.scannerConnectedImageView.setImageResource(R.drawable.ic_action_connected);
                serialNumContainer.setVisibility(View.VISIBLE);
                setSerialNumVisible(true);
            } else {
                // The serial number block is hidden before the texts change, so it is never shown
                // next to a disconnected label.
                setSerialNumVisible(false);
                this.connectedTextView.setText(getString(R.string.settings_scanner_disconnected));
                this.scannerConnectedImageView.setImageResource(R.drawable.ic_action_disconnected);
            }
        }
        // The battery line does not depend on the connection views and is updated even when they
        // are unbound.
        if (this.batteryStatusTextView != null) {
            this.batteryStatusTextView.setText(ConfidenceLevel.getInstance().formatPercent(((LanteroApplication) getApplication()).batteryLevel));
        }
    }

    @Override
    protected void onBluetoothScanningStart() {
    }

    @Override
    protected void onBluetoothOn() {
    }

    @Override
    protected void onBluetoothTurningOn() {
    }

    @Override
    protected void onBluetoothTurningOff() {
    }

    @Override
    protected void onBluetoothOff() {
    }

    /**
     * The texts set here are provisional. refreshScannerStatus then rewrites them from the
     * scannerConnected flag, so a false flag shows disconnected again.
     */
    @Override
    protected void onConnected() {
        if (this.connectedTextView != null && this.scannerConnectedImageView != null) {
            this.connectedTextView.setText(getString(R.string.settings_scanner_connected));
            this.scannerConnectedImageView.setImageResource(R.drawable.ic_action_connected);
        }
        refreshScannerStatus();
        updateFirmwareVersion();
    }

    @Override
    protected void onReturnPrevFragment() {
    }

    @Override
    protected void onScannerReplaced() {
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The checked state is written straight through, without the script and memory checks that
        // the cloud-off button applies.
        Settings.getInstance(this).setConnectToCloud(isChecked);
    }

    @Override
    public void onActivateClicked() {
        // The preparation dialog is opened before handleActivation is called.
        displayScannerPreparationDialog();
        handleActivation();
    }

    @Override
    public void onClick(View view) {
        // Only the language row and the two hand views register this listener here; a click with
        // any other id does nothing.
        int id = view.getId();
        if (id == R.id.language_selection_rl) {
            showLanguagePicker();
        } else if (id == R.id.left_hand_tv || id == R.id.right_hand_tv) {
            selectHand(view);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getBooleanExtra returns the default false when the extra is missing, for example when
        // the screen is opened without it.
        this.created = getIntent().getBooleanExtra("LicenseOK", false);
        this.app = (LanteroApplication) getApplication();
        // The default display's metrics give the height in pixels: a height of 1920 loads the full
        // settings layout, while 900 or less, for example 800, loads the small-screen layout.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);
        if (displayMetrics.heightPixels > 900.0f) {
            setContentView(R.layout.settings);
        } else {
            setContentView(R.layout.settings_small_screen);
        }
        // This must follow setContentView, because findViewById searches the layout that was just
        // set.
        this.serialNumSeparator = findViewById(R.id.tvSerialNumSeparator);
        IntentFilter intentFilter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        // Nothing here reads the current adapter state, so the Bluetooth text keeps the layout's
        // value until the first state change arrives.
        registerReceiver(this.stateReceiver, intentFilter);
        registerBackHandler();
        // setupViews runs last because it binds views from the chosen layout and creates the
        // fragments that later refreshes depend on.
        setupViews();
    }

    @Override
    protected void onDestroy() {
        // Unregistering here pairs with the registration in onCreate, so the receiver stays active
        // for the whole life of the activity.
        unregisterReceiver(this.stateReceiver);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Text edits are saved whenever the screen loses focus, and only for fields that are bound
        // (non-null).
        if (this.serverUrlField != null) {
            Settings.getInstance(this).setServerUrl(this.serverUrlField.getText().toString());
        }
        if (this.namespaceField != null) {
            Settings.getInstance(this).setNamespace(this.namespaceField.getText().toString());
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ((LanteroApplication) getApplication()).CursorMoved = false;
        if (this.batteryStatusTextView != null) {
            // This zero is overwritten at once, because refreshScannerStatus writes
            // app.batteryLevel into the same view whenever the view is bound.
            this.batteryStatusTextView.setText(ConfidenceLevel.getInstance().formatPercent(0.0));
        }
        refreshScannerStatus();
        // A visit is reported on every resume, using the scanner serial number and name stored in
        // Settings.
        Statistics.sendFormVisitStatisticsRequest(Settings.getInstance(this).getScannerSerialNumber(), Settings.getInstance(this).getScannerName(), SettingsActivity.class.getSimpleName());
    }

    private void registerBackHandler() {
        // Passing this activity as the owner ties the callback to its lifecycle; Back only
        // finishes the screen, with no save beyond what onPause does.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                SettingsActivity.this.finish();
            }
        });
    }

    private void selectHand(View view) {
        // Clicking the hand that is already selected does nothing; otherwise the other hand is
        // deselected and the choice is persisted, so at most one view is selected.
        if (!view.isSelected()) {
            view.setSelected(true);
            if (view.getId() == R.id.left_hand_tv) {
                this.rightHandView.setSelected(false);
                Settings.getInstance(this).setHand(Settings.Hand.Left);
            } else if (view.getId() == R.id.right_hand_tv) {
                this.leftHandView.setSelected(false);
                Settings.getInstance(this).setHand(Settings.Hand.Right);
            }
        }
    }

    /**
     * These static accessors let the anonymous listeners reach private fields; the cloud getters
     * return null until setupCloudButtons has run.
     */
    static TextView getBtStatusView(SettingsActivity activity) {
        return activity.btStatusTextView;
    }

    static View getCloudOffView(SettingsActivity activity) {
        return activity.cloudOffView;
    }

    static View getCloudOnView(SettingsActivity activity) {
        return activity.cloudOnView;
    }

    /**
     * When visible, the serial number and scanner name are pushed from Settings into their
     * fragments; the activation error and the id are only logged at debug level. When hidden, the
     * fragment contents are left as they are.
     */
    private void setSerialNumVisible(boolean visible) {
        View serialNumContainer = findViewById(R.id.serial_num_container);
        if (visible) {
            Settings settings = Settings.getInstance(this);
            int lastActivationError = settings.getLicenseActivationLastError();
            String scannerId = settings.getScannerSerialNumber();
            String scannerName = settings.getScannerName();
            serialNumContainer.setVisibility(View.VISIBLE);
            this.serialNumberFragment.setSerialNumber(scannerId);
            this.serialNumSeparator.setVisibility(View.VISIBLE);
            this.scannerNameFragment.setScannerName(scannerName);
            Log.d("SettingsActivity", "initActivateLicensePrompt(): lastActivationError is " + new Integer(lastActivationError).toString());
            StringBuilder sb = new StringBuilder();
            sb.append("initActivateLicensePrompt(): scannerId is ");
            // A null id is logged as the text "null" so the message is still built.
            sb.append(scannerId == null ? "null" : scannerId);
            Log.d("SettingsActivity", sb.toString());
            return;
        }
        serialNumContainer.setVisibility(View.GONE);
        this.serialNumSeparator.setVisibility(View.GONE);
    }

    /**
     * bindViews must come first: updateFirmwareVersion skips silently when its text view is null.
     * setupSpeedBar comes last and creates the fragments that setSerialNumVisible needs.
     */
    private void setupViews() {
        bindViews();
        showAppVersion();
        updateFirmwareVersion();
        setupHandSelection();
        setupLanguage();
        setupCloudButtons();
        setupActionBar();
        setupSpeedBar();
    }

    private void setupActionBar() {
        ActionBar actionBar = getSupportActionBar();
        // The action bar is configured only when the theme provides one; otherwise the title and
        // up arrow are skipped.
        if (actionBar != null) {
            actionBar.setTitle(R.string.title_activity_settings);
            actionBar.setHomeAsUpIndicator(R.drawable.settings_white);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * The initial selection comes from isConnectToCloud(), and exactly one of the two views is
     * selected.
     */
    private void setupCloudButtons() {
        this.cloudOffView = findViewById(R.id.tvCloudOff);
        this.cloudOnView = findViewById(R.id.tvCloudOn);
        // Switching to local OCR is refused, with a dialog and no change, when the stored language
        // is not in Latin script. Low memory only gives a warning, and the switch still happens
        // after it.
        this.cloudOffView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String language = Settings.getInstance(SettingsActivity.this).getLanguage();
                if (!OcrLanguages.getInstance().isLatinScript(language)) {
                    new AlertDialog.Builder(SettingsActivity.this).setIcon(android.R.drawable.ic_dialog_alert).setTitle(String.format(SettingsActivity.this.getString(R.string.ad_selected_for_local_ocr_title), language)).setMessage(String.format(SettingsActivity.this.getString(R.string.ad_selected_for_local_ocr_message), language)).setNegativeButton(R.string.ad_btn_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    }).show();
                    return;
                } else if (DeviceUtils.getAvailableMemory(SettingsActivity.this.getApplicationContext()) / 1048576L < 1000L) {
                    new AlertDialog.Builder(SettingsActivity.this).setIcon(android.R.drawable.ic_dialog_alert).setTitle(R.string.ad_low_resources_title).setMessage(R.string.ad_low_resources_message).setNegativeButton(R.string.ad_btn_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    }).show();
                }
                SettingsActivity.getCloudOffView(SettingsActivity.this).setSelected(true);
                SettingsActivity.getCloudOnView(SettingsActivity.this).setSelected(false);
                Settings.getInstance(SettingsActivity.this.getApplicationContext()).setConnectToCloud(false);
            }
        });
        // Turning cloud OCR on has no preconditions.
        this.cloudOnView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SettingsActivity.getCloudOnView(SettingsActivity.this).setSelected(true);
                SettingsActivity.getCloudOffView(SettingsActivity.this).setSelected(false);
                Settings.getInstance(SettingsActivity.this.getApplicationContext()).setConnectToCloud(true);
            }
        });
        if (Settings.getInstance(this).isConnectToCloud()) {
            this.cloudOnView.setSelected(true);
        } else {
            this.cloudOffView.setSelected(true);
        }
    }

    /**
     * The minor part is zero-padded to two digits. Major version 2 with minor 5 gives "2.05", and with
     * minor 12 gives "2.12". The text is blank while firmwareVersion is -1.
     */
    private void updateFirmwareVersion() {
        if (this.firmwareVersionTextView != null) {
            if (((LanteroApplication) getApplication()).firmwareVersion != -1) {
                // firmwareVersion only decides whether anything is shown; the major and minor
                // numbers themselves come from BluetoothStatus.
                int minorVer = BluetoothStatus.getInstance().getVersionMinor();
                String minorVerStr = minorVer < 10 ? String.format("0%d", minorVer) : String.format("%d", minorVer);
                this.firmwareVersionTextView.setText("Scanner Firmware Version " + BluetoothStatus.getInstance().getVersionMajor() + "." + minorVerStr);
                return;
            }
            this.firmwareVersionTextView.setText("");
        }
    }

    private void setupLanguage() {
        // Clicks on the row go through onClick to showLanguagePicker; the label shows the stored
        // language string as it is.
        findViewById(R.id.language_selection_rl).setOnClickListener(this);
        ((TextView) findViewById(R.id.selected_lang_tv)).setText(Settings.getInstance(this).getLanguage());
    }

    private void setupHandSelection() {
        this.leftHandView = findViewById(R.id.left_hand_tv);
        this.leftHandView.setOnClickListener(this);
        this.rightHandView = findViewById(R.id.right_hand_tv);
        this.rightHandView.setOnClickListener(this);
        // A stored hand that is neither Right nor Left leaves both views unselected.
        switch (Settings.getInstance(this).getHand()) {
            case Right:
                this.rightHandView.setSelected(true);
                return;
            case Left:
                this.leftHandView.setSelected(true);
                return;
            default:
                return;
        }
    }

    private void setupSpeedBar() {
        SeekBar bar = findViewById(R.id.ttsSpeedBar);
        // The thumb and the track are tinted with the same orange color in SRC_IN mode, which
        // replaces their color while keeping their shape.
        bar.getThumb().setColorFilter(getResources().getColor(R.color.main_orange, null), PorterDuff.Mode.SRC_IN);
        bar.getProgressDrawable().setColorFilter(getResources().getColor(R.color.main_orange, null), PorterDuff.Mode.SRC_IN);
        bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress is offset by one, so position 0 stores speed 1 and position 2 stores
                // speed 3.
                Settings.getInstance(SettingsActivity.this).setTtsSpeed(progress + 1);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // The stored speed is turned back into a position by subtracting one and truncating: speed
        // 3.0 gives 2, and 2.5 gives 1. The listener is already set, so a change here can store
        // progress + 1 again, for example 2 for a stored 2.5.
        bar.setProgress((int) (Settings.getInstance(this).getTtsSpeed() - 1.0f));
        // The fragments are created here, even though this method is about the speed bar, so they
        // exist by the time any refresh calls setSerialNumVisible.
        this.scannerConnectionFragment = LicenseActivationFragment.newInstance();
        this.serialNumberFragment = SerialNumberFragment.newInstance();
        this.scannerNameFragment = ScannerNameFragment.newInstance();
        getSupportFragmentManager().beginTransaction().replace(R.id.serial_num_container, this.serialNumberFragment).commit();
        getSupportFragmentManager().beginTransaction().replace(R.id.container, this.scannerConnectionFragment).commit();
        // The scanner-name fragment is attached only when the current layout has its container;
        // the instance exists either way, and setSerialNumVisible still calls setScannerName on
        // it.
        if (findViewById(R.id.scanner_name_container) != null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.scanner_name_container, this.scannerNameFragment).commit();
        }
    }

    private void bindViews() {
        // Each lookup yields null if the chosen layout lacks that id, which is why the status
        // methods check these fields before use.
        this.connectedTextView = findViewById(R.id.connected_tv);
        this.scannerConnectedImageView = findViewById(R.id.imgScannerConnected);
        this.btStatusTextView = findViewById(R.id.bt_stat_tv);
        this.batteryStatusTextView = findViewById(R.id.battery_stat_tv);
        this.firmwareVersionTextView = findViewById(R.id.tvFirmwareVersion);
    }

    private void showLanguagePicker() {
        // With cloud OCR on, any language is applied right away. With local OCR, a non-Latin
        // language is applied only after the dialog's OK button, which also switches to cloud. A
        // Latin-script language is applied directly.
        LanguageUtils.createLanguageDialog(this, new LanguageUtils.LanguageDialogListener() {
            @Override
            public void onLanguageSelected(final String language) {
                if (Settings.getInstance(SettingsActivity.this).isConnectToCloud()) {
                    Settings.getInstance(SettingsActivity.this).setLanguage(language);
                    ((TextView) SettingsActivity.this.findViewById(R.id.selected_lang_tv)).setText(language);
                    // The engine id is looked up from the language read back from Settings, which
                    // is the one just stored.
                    new EngineFetcher(SettingsActivity.this, OcrLanguages.getInstance().getLanguageId(Settings.getInstance(SettingsActivity.this).getLanguage())).fetch();
                } else if (!OcrLanguages.getInstance().isLatinScript(language)) {
                    new AlertDialog.Builder(SettingsActivity.this).setIcon(android.R.drawable.ic_dialog_alert).setTitle(String.format(SettingsActivity.this.getString(R.string.ad_selected_for_local_ocr_title), language)).setMessage(String.format(SettingsActivity.this.getString(R.string.ad_selected_for_local_ocr_message), language)).setNegativeButton(R.string.ad_btn_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The cloud views are checked because the accessors return null until
                            // setupCloudButtons has run.
                            if (!(SettingsActivity.getCloudOnView(SettingsActivity.this) == null || SettingsActivity.getCloudOffView(SettingsActivity.this) == null)) {
                                SettingsActivity.getCloudOnView(SettingsActivity.this).setSelected(true);
                                SettingsActivity.getCloudOffView(SettingsActivity.this).setSelected(false);
                                Settings.getInstance(SettingsActivity.this.getApplicationContext()).setConnectToCloud(true);
                                Settings.getInstance(SettingsActivity.this).setLanguage(language);
                                ((TextView) SettingsActivity.this.findViewById(R.id.selected_lang_tv)).setText(language);
                                new EngineFetcher(SettingsActivity.this, OcrLanguages.getInstance().getLanguageId(Settings.getInstance(SettingsActivity.this).getLanguage())).fetch();
                            }
                        }
                    }).show();
                } else {
                    Settings.getInstance(SettingsActivity.this).setLanguage(language);
                    ((TextView) SettingsActivity.this.findViewById(R.id.selected_lang_tv)).setText(language);
                    new EngineFetcher(SettingsActivity.this, OcrLanguages.getInstance().getLanguageId(Settings.getInstance(SettingsActivity.this).getLanguage())).fetch();
                }
            }
        });
    }

    /**
     * The version text is a fixed string, not read from the package information.
     */
    private void showAppVersion() {
        ((TextView) findViewById(R.id.tvAppVersion)).setText("Version 3.3.83");
    }
}
