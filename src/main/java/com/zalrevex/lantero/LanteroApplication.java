package com.zalrevex.lantero;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import androidx.core.content.pm.PackageInfoCompat;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.UUID;

import com.zalrevex.lantero.database.DBScans;
import com.zalrevex.lantero.processing.OCRTesseractEngine;
import com.zalrevex.lantero.processing.ProcessingBuffers;

import app.ocr2.DeviceType;

import com.zalrevex.stat.Statistics;

import com.miderex.lantero.bluetooth.BluetoothStatus;

import com.zalrevex.lantero.utils.tts.lantero_server_tts.LanteroServerTTS;

import settings2.Settings;

/**
 * Process-wide state shared by screens: crop edges, threshold, language, scan and connection
 * flags, and a static context for static helpers.
 */
public class LanteroApplication extends Application {
    private final static String TAG = LanteroApplication.class.getName();

    // Static context for static methods
    private static Context context;

    // UUID for licensing
    private static String uuid;

    // cropping data
    public int cropLeft;
    public int cropRight;
    public int cropTop;
    public int cropBottom;
    public String translateLangauge;
    public String currentLanguage;
    public boolean useDefaultLanguage;

    public boolean scanning;
    public boolean TranslateViewVisible;
    public boolean hasLicense;

    public boolean canAccessToInternet;

    // Threshold level
    public double threshold;
    // License info
    public OCRTesseractEngine tesseractEngine;
    // result scan session
    public ProcessingBuffers processingBuffers;
    // Bluetooth connection state
    public BluetoothStatus.Status scannerBTStatus;
    // Has bluetooth at app start
    public boolean btON;
    public boolean CursorMoved;

    public DBScans dbScans;

    // File on disk with device uuid
    public File uuidFile;

    /**
     * The version code is appended to versionName with no separator, e.g. "2.1" and 45 give
     * "2.145". If the package lookup fails, "Unknown-01" is returned unchanged.
     */
    public static String getApplicationVersion() {
        Context context = getContext();
        PackageManager packMan = context.getPackageManager();
        String versionName = "Unknown-01";
        try {
            PackageInfo packInfo = packMan.getPackageInfo(context.getPackageName(), 0);
            versionName = packInfo.versionName;
            int versionCode = (int)PackageInfoCompat.getLongVersionCode(packInfo);
            versionName += versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * Null until onCreate has run, so static helpers called before that have no context.
     */
    public static Context getContext()
    {
        return LanteroApplication.context;
    }

    // Get or create license uuid from disk cache
    public static synchronized String getMachineUniqueId()
    {
        // The value is cached after the first success. An empty string counts as not cached, so a
        // failed read or write is tried again on the next call.
        if(LanteroApplication.uuid == null || LanteroApplication.uuid.isEmpty())
        {
            String path = getContext().getFilesDir().getAbsolutePath();
            File uuidFile = new File(path, "license_uuid.txt");

            //If the file exists - return the uuid from it
            if (uuidFile.exists())
            {
                try{
                    // openFileInput takes a bare name inside the app files directory, the same
                    // directory used for the path above.
                    String filePath = uuidFile.getName();
                    FileInputStream inputStream = getContext().openFileInput(filePath);

                    BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
                    StringBuilder builder = new StringBuilder();

                    String readLine = "";

                    // Lines are joined with no separator, so a UUID written as one line reads back
                    // unchanged.
                    while ((readLine = reader.readLine()) != null) {
                        builder.append(readLine);
                    }

                    reader.close();
                    LanteroApplication.uuid = builder.toString();

                    // An existing but empty file gets a fresh UUID written over it.
                    if(LanteroApplication.uuid.isEmpty()) {
                        LanteroApplication.uuid = UUID.randomUUID().toString();
                        try{
                            FileOutputStream output = getContext().openFileOutput(uuidFile.getName(), Context.MODE_PRIVATE);
                            output.write(LanteroApplication.uuid.getBytes());
                            output.flush();
                            output.close();
                        }catch (IOException e) {
                            Log.e(TAG, "getApplicationVersion: failed to write uuid for licensing to uuid file");
                            // If writing fails, the new UUID is dropped and the caller gets "", so
                            // the next call generates and writes again.
                            LanteroApplication.uuid = "";
                        }
                    }

                }
                catch (IOException e) {
                    Log.e(TAG, "getApplicationVersion: failed to read uuid for licensing from uuid file");
                    LanteroApplication.uuid = "";
                }

            }
            else {
                //File doesn't exist so create it and write generated uuid
                LanteroApplication.uuid = UUID.randomUUID().toString();
                try{
                    FileOutputStream output = getContext().openFileOutput(uuidFile.getName(), Context.MODE_PRIVATE);
                    output.write(LanteroApplication.uuid.getBytes());
                    output.flush();
                    output.close();
                }catch (IOException e) {
                    Log.e(TAG, "getApplicationVersion: failed to write uuid for licensing to uuid file");
                    LanteroApplication.uuid = "";
                }
            }
        }

        return LanteroApplication.uuid;
    }

    // Whether Bluetooth is enabled on device
    private boolean isBluetoothEnabled() {
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mBluetoothAdapter == null) {
            return false;
        }
        if (mBluetoothAdapter.isEnabled()) {
            return true;
        }
        return false;
    }

    // Init application state
    public void resetState() {
        // -1 marks the threshold and every crop edge as not yet set.
        threshold = -1.0;
        cropLeft = -1;
        cropRight = -1;
        cropTop = -1;
        cropBottom = -1;
        scanning = false;
        scannerBTStatus = BluetoothStatus.Status.NotConnected;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        //Init context
        LanteroApplication.context = this;

        TranslateViewVisible = false;
        processingBuffers = new ProcessingBuffers();
        CursorMoved = false;
        translateLangauge = "English";

        // On first run the default language, English, is used; later runs use the language saved
        // in Settings.
        useDefaultLanguage = Settings.getInstance(this).isFirstTime();

        if(useDefaultLanguage)
            currentLanguage = translateLangauge;
        else
            currentLanguage = Settings.getInstance(this).getLanguage();

        hasLicense = false;

        resetState();

        btON = isBluetoothEnabled();

        int deviceType = DeviceType.getNetworkType(this);
        // Only network types 1 (Wi-Fi) and 2 (other) count as internet access, and only then are
        // speech languages fetched.
        if(deviceType == 1 || deviceType == 2 )
        {
            canAccessToInternet = true;

            // Fetch languages if we're online
            LanteroServerTTS.getInstance(this).getLanguages();
        }
        else
        { // No connection
            canAccessToInternet = false;
        }

        // Init scanner manager
        dbScans = new DBScans(this);

        // Scans are worked on in the folder that holds the licence uuid file
        uuidFile = getFilesDir();
        tesseractEngine = new OCRTesseractEngine(this);

        // Track app start
        Statistics.sendUpdateStatisticsRequest(
                Settings.getInstance(this).getScannerSerialNumber(),
                Settings.getInstance(this).getScannerName(),
                getApplicationVersion()
        );
    }
}
