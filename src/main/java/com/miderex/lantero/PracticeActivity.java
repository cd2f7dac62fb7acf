/*
 * Pen data arrive through the Bluetooth base activity's onDataMessage and go to
 * LocalProcessingService, with this activity as the result listener. Results come back in
 * onResult, which takes the bitmaps from the shared BitmapCache and only the text from the bundle.
 * Every Bluetooth state callback is empty, so connection changes show nothing here, and the Next
 * button is the only way on.
 */
package com.miderex.lantero;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.miderex.lantero.bluetooth.BluetoothActivity;
import com.miderex.lantero.bluetooth.BluetoothService;
import com.zalrevex.lantero.actDocuments;
import com.zalrevex.lantero.air.R;
import com.zalrevex.lantero.services.ListenerResultReceiver;
import com.zalrevex.lantero.services.LocalProcessingService;
import com.zalrevex.lantero.utils.Consts;

import com.zalrevex.stat.Statistics;
import settings2.Settings;
import app.ocr.BitmapCache;

/**
 * Last step of setup: the user makes a practice scan. The scan is processed on the device; the raw
 * image shows when the processing sends it (1002), the processed image and the recognised text
 * when the result comes (1000). Next opens the documents.
 */
public class PracticeActivity extends BluetoothActivity implements
        View.OnClickListener,
        ListenerResultReceiver.ResultListener {

    private ImageView rawImageView;
    private ImageView algoImageView;
    private TextView algoTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);

        // A display 900 pixels high or less, e.g. 854, gets the small layout. Both layouts need
        // the four ids looked up below, or the click-listener line fails on null.
        if (metrics.heightPixels > 900) {
            setContentView(R.layout.practice);
        } else {
            setContentView(R.layout.practice_small_screen);
        }

        rawImageView = findViewById(R.id.raw_image_iv);
        algoImageView = findViewById(R.id.algo_image_iv);
        algoTextView = findViewById(R.id.algo_text_tv);
        findViewById(R.id.next_tv).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // finish takes this screen off the back stack, so Back from the documents does not return
        // to the practice scan.
        Intent intent = new Intent(this, actDocuments.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDataMessage(byte[] data) {
        Intent intent = LocalProcessingService.createIntent(this, this, data);
        // A null intent from createIntent drops the scan without any message.
        if (intent != null) {
            startService(intent);
        }
    }

    @Override
    public void onResult(int resultCode, Bundle resultData) {
        // The processing service leaves the images in this singleton: primary holds the raw scan,
        // secondary the processed one. Other result codes are ignored.
        BitmapCache cache = BitmapCache.getInstance(this);

        switch (resultCode) {
            case Consts.RESULT_LOCAL_PROCESSING_SENDING_RAW_IMAGE:
                rawImageView.setImageBitmap(cache.primaryBitmap);
                break;

            case Consts.RESULT_LOCAL_PROCESSING:
                algoImageView.setImageBitmap(cache.secondaryBitmap);
                algoTextView.setText(resultData.getString("OCRResult"));
                break;
        }
    }

    @Override
    protected boolean autoConnect() {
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
    protected void onReturnPrevFragment() {

    }

    @Override
    protected void onScannerReplaced() {

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Sent on every return to the front, not only on creation, with the scanner serial and
        // name from the settings.
        Statistics.sendFormVisitStatisticsRequest(
                Settings.getInstance(this).getScannerSerialNumber(),
                Settings.getInstance(this).getScannerName(),
                PracticeActivity.class.getSimpleName());
    }
}
