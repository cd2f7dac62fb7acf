/*
 * Quick setup screen where the user picks the scanning hand, the OCR language, cloud or on-device
 * OCR, and the speech speed. Each control writes its value to the Settings singleton right away
 * and reads its first state from it. onCreate picks a layout by screen height, puts
 * LicenseActivationFragment in the container, registers a Back handler that finishes the screen,
 * then wires the controls. Language and OCR mode limit each other: on-device OCR is refused for a
 * non-Latin-script language, and picking such a language while offline saves it only after
 * confirming the switch to cloud. The next button opens ScanningTipsActivity and finishes this
 * screen.
 */
package com.miderex.lantero.connect;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;

import com.miderex.lantero.bluetooth.BluetoothActivity;
import com.miderex.lantero.bluetooth.BluetoothService;
import com.zalrevex.lantero.air.R;

import com.zalrevex.stat.Statistics;
import settings2.Settings;
import com.miderex.utils.LanguageUtils;
import app.ocr2.DeviceUtils;
import app.ocr2.OcrLanguages;

public class QuickSettingsActivity extends BluetoothActivity implements
        View.OnClickListener,
        CompoundButton.OnCheckedChangeListener,
        LicenseActivationFragment.LicenseActivationListener {

    /**
     * The two hand views work as a pair: the view's selected state marks the current choice, and
     * choosing one clears the other.
     */
    private View leftHandView;
    private View rightHandView;
    /**
     * Cloud on and off work as a two-view toggle in the same way, using selected state.
     */
    private View cloudOnView;
    private View cloudOffView;
    private SeekBar ttsSpeedBar;
    /**
     * Created in onCreate and added to the back stack under its class name.
     */
    private LicenseActivationFragment licenseFragment = null;

    /**
     * Switch between server and on device OCR
     */
    private void setupCloudToggle() {
        cloudOffView = findViewById(R.id.tvCloudOff);
        cloudOnView = findViewById(R.id.tvCloudOn);

        cloudOffView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Low memory warning
                long availMegs = DeviceUtils.getAvailableMemory(getApplicationContext()) / 1048576L;
                // The low-memory dialog is only a warning; the switch to on-device OCR still goes
                // ahead unless the language check below stops it.
                if (availMegs < 1000) {
                    new AlertDialog.Builder(QuickSettingsActivity.this)
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .setTitle(R.string.ad_low_resources_title)
                            .setMessage(R.string.ad_low_resources_message)
                            .setNegativeButton(R.string.ad_btn_ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            })
                            .show();
                }

                // Latin only support warning
                String lang = Settings.getInstance(QuickSettingsActivity.this).getLanguage();
                // For a non-Latin language the switch is refused: a dialog is shown and the method
                // returns, so cloud OCR stays selected. If memory is also low, both dialogs
                // appear.
                if (!OcrLanguages.getInstance().isLatinScript(lang)) {
                    new AlertDialog.Builder(QuickSettingsActivity.this)
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .setTitle(String.format(getString(R.string.ad_selected_for_local_ocr_title), lang))
                            .setMessage(String.format(getString(R.string.ad_selected_for_local_ocr_message), lang))
                            .setNegativeButton(R.string.ad_btn_ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            })
                            .show();
                    return;
                }

                // Reached only for a Latin-script language; the selection and the stored flag
                // change together.
                cloudOffView.setSelected(true);
                cloudOnView.setSelected(false);
                Settings.getInstance(getApplicationContext()).setConnectToCloud(false);
            }
        });

        // Switching to cloud OCR has no checks, because cloud OCR takes any language.
        cloudOnView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                cloudOnView.setSelected(true);
                cloudOffView.setSelected(false);
                Settings.getInstance(getApplicationContext()).setConnectToCloud(true);
            }
        });

        // Set initial selection
        if (Settings.getInstance(this).isConnectToCloud()) {
            cloudOnView.setSelected(true);
        } else {
            cloudOffView.setSelected(true);
        }
    }

    private void setupLanguage() {
        findViewById(R.id.language_selection_rl).setOnClickListener(this);
        TextView langTv = findViewById(R.id.selected_lang_tv);
        langTv.setText(Settings.getInstance(this).getLanguage());
    }

    private void setupHandSelection() {
        leftHandView = findViewById(R.id.left_hand_tv);
        leftHandView.setOnClickListener(this);
        rightHandView = findViewById(R.id.right_hand_tv);
        rightHandView.setOnClickListener(this);

        // Set initial selection
        switch (Settings.getInstance(this).getHand()) {
            case Left:
                leftHandView.setSelected(true);
                break;
            case Right:
                rightHandView.setSelected(true);
                break;
        }
    }

    private void setupTtsSpeed() {
        ttsSpeedBar = findViewById(R.id.ttsSpeedBar);
        // Both the thumb and the track are tinted with the app's orange, using SRC_IN so the tint
        // replaces the drawable colours.
        ttsSpeedBar.getThumb().setColorFilter(
                getResources().getColor(R.color.main_orange, null),
                PorterDuff.Mode.SRC_IN);
        ttsSpeedBar.getProgressDrawable().setColorFilter(
                getResources().getColor(R.color.main_orange, null),
                PorterDuff.Mode.SRC_IN);

        ttsSpeedBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress starts at 0 and speed at 1, so progress 0 stores speed 1 and progress 4
                // stores speed 5.
                Settings.getInstance(QuickSettingsActivity.this).setTtsSpeed(progress + 1);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // The listener is attached first, so a change in progress here writes the speed back: a
        // stored speed of 3 sets progress 2, which saves 3 again. The cast drops any fractional
        // part.
        ttsSpeedBar.setProgress((int) (Settings.getInstance(this).getTtsSpeed() - 1));
    }

    private void setupViews() {
        findViewById(R.id.quick_settings_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openScanningTips();
            }
        });

        // Each setup step finds its own views, so the layout must be set before setupViews is
        // called, as onCreate does.
        setupHandSelection();
        setupLanguage();
        setupCloudToggle();
        setupTtsSpeed();
    }

    private void openLanguagePicker() {
        LanguageUtils.createLanguageDialog(this, new LanguageUtils.LanguageDialogListener() {
            @Override
            public void onLanguageSelected(final String language) {
                // With cloud OCR on, any language is accepted and shown at once.
                if (Settings.getInstance(QuickSettingsActivity.this).isConnectToCloud()) {
                    Settings.getInstance(QuickSettingsActivity.this).setLanguage(language);
                    TextView langTv = findViewById(R.id.selected_lang_tv);
                    langTv.setText(language);
                } else if (!OcrLanguages.getInstance().isLatinScript(language)) {
                    // Offer switching to cloud OCR for this language
                    new AlertDialog.Builder(QuickSettingsActivity.this)
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .setTitle(String.format(getString(R.string.ad_selected_for_local_ocr_title), language))
                            .setMessage(String.format(getString(R.string.ad_selected_for_local_ocr_message), language))
                            .setNegativeButton(R.string.ad_btn_ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Guards against the cloud views not being set up, in which
                                    // case the language is left unchanged.
                                    if (cloudOnView == null || cloudOffView == null) {
                                        return;
                                    }

                                    cloudOnView.setSelected(true);
                                    cloudOffView.setSelected(false);
                                    Settings.getInstance(getApplicationContext()).setConnectToCloud(true);

                                    Settings.getInstance(QuickSettingsActivity.this).setLanguage(language);
                                    TextView langTv = findViewById(R.id.selected_lang_tv);
                                    langTv.setText(language);
                                }
                            })
                            .show();
                } else {
                    // Offline with a Latin-script language, on-device OCR can handle it, so it is
                    // saved directly.
                    Settings.getInstance(QuickSettingsActivity.this).setLanguage(language);
                    TextView langTv = findViewById(R.id.selected_lang_tv);
                    langTv.setText(language);
                }
            }
        });

    }

    private void setupBackHandler() {
        getOnBackPressedDispatcher().addCallback(
                this,
                new OnBackPressedCallback(true) {
                    @Override
                    public void handleOnBackPressed() {
                        // The callback is always enabled, so Back closes this screen without going
                        // on to the scanning tips.
                        finish();
                    }
                });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);

        // The check is on raw pixel height: a display 854 pixels high gets the small-screen
        // layout, one 1280 pixels high gets the full layout.
        if (metrics.heightPixels > 900) {
            setContentView(R.layout.quick_settings);
        } else {
            setContentView(R.layout.quick_settings_small_screen);
        }
        licenseFragment = LicenseActivationFragment.newInstance();
        // The license fragment is committed to the back stack under its class name.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, licenseFragment).addToBackStack(LicenseActivationFragment.class.getName()).commit();


        setupBackHandler();
        setupViews();
    }

    private void openScanningTips() {
        Intent intent = new Intent(this, ScanningTipsActivity.class);
        startActivity(intent);
        finish();
    }

    private void selectHand(View v) {
        // Tapping the hand that is already selected does nothing, so Settings is not rewritten.
        if (v.isSelected()) {
            return;
        }

        v.setSelected(true);

        // The tapped view is already selected, so only the other view is cleared and the new hand
        // is stored.
        if (v.getId() == R.id.left_hand_tv) {
            rightHandView.setSelected(false);
            Settings.getInstance(this).setHand(Settings.Hand.Left);
        } else if (v.getId() == R.id.right_hand_tv) {
            leftHandView.setSelected(false);
            Settings.getInstance(this).setHand(Settings.Hand.Right);
        }
    }

    @Override
    public void onActivateClicked() {
        // The preparation dialog is shown before activation is handed to the base class.
        displayScannerPreparationDialog();
        handleActivation();
    }

    @Override
    protected boolean autoConnect() {
        // True makes this an auto-connect screen for BluetoothActivity.
        return true;
    }

    @Override
    protected void onBluetoothScanningStart() {

    }

    @Override
    protected void onBatteryMessage(double p) {

    }

    @Override
    protected void onBluetoothError(BluetoothService.BluetoothListener.BluetoothError error) {

    }

    @Override
    protected void onBluetoothTurningOff() {

    }

    @Override
    protected void onBluetoothOn() {

    }

    @Override
    protected void onBluetoothOff() {

    }

    @Override
    protected void onBluetoothTurningOn() {

    }

    @Override
    protected void onConnected() {

    }

    @Override
    protected void onDataMessage(byte[] data) {

    }

    @Override
    protected void onReturnPrevFragment() {

    }

    @Override
    protected void onScannerReplaced() {

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        Settings.getInstance(this).setConnectToCloud(isChecked);
    }

    @Override
    public void onClick(View v) {
        // The hand views and the language row share this listener; the view id chooses the action,
        // and other ids are ignored.
        int id = v.getId();
        if (id == R.id.left_hand_tv || id == R.id.right_hand_tv) {
            selectHand(v);
        } else if (id == R.id.language_selection_rl) {
            openLanguagePicker();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Records a visit on every resume, with the scanner serial and name from Settings.
        Statistics.sendFormVisitStatisticsRequest(
                Settings.getInstance(this).getScannerSerialNumber(),
                Settings.getInstance(this).getScannerName(),
                QuickSettingsActivity.class.getSimpleName());
    }
}
