/*
 * Sets up a third-party OCR engine with an asset-based data source and a license file, then turns
 * image URIs into recognized text. The constructor must run before doOCR, because doOCR uses the
 * engine singleton and RecognitionContext that the constructor creates. During recognition, this
 * class is the callback and writes any detected rotation back into RecognitionContext. destroy()
 * tears down both singletons, and afterwards the constructor has to run again before doOCR can be
 * used.
 */
package com.zalrevex.lantero.processing;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.util.Log;

import com.mitavik.mobile.ocr4.AssetDataSource;
import com.mitavik.mobile.ocr4.DataSource;
import com.mitavik.mobile.ocr4.Engine;
import com.mitavik.mobile.ocr4.FileLicense;
import com.mitavik.mobile.ocr4.License;
import com.mitavik.mobile.ocr4.RecognitionConfiguration;
import com.mitavik.mobile.ocr4.RecognitionLanguage;
import com.mitavik.mobile.ocr4.RecognitionManager;
import com.mitavik.mobile.ocr4.layout.MocrLayout;
import com.mitavik.mobile.ocr4.layout.MocrPrebuiltLayoutInfo;
import com.mitavik.mobile.ocr4.utils.PreferenceUtils;
import com.zalrevex.lantero.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/** Wraps the MITAVIK OCR engine and performs text recognition on images */
public class OCREngine implements RecognitionManager.RecognitionCallback {
    /**
     * These constants are passed only to Engine.createInstance: the license file name and
     * application ID go to FileLicense, and the three extensions go to DataFilesExtensions, in
     * that order.
     */
    private final static String _applicationID = "Lantero_ID";
    private final static String _licenseFile = "MITAVIK.License";
    private final static String _dictionariesFileExtension = ".mp3";
    private final static String _patternsFileExtension = ".mp3";
    private final static String _keywordsFileExtension = ".mp3";

    // indicates the license is loaded
    public boolean LicenseLoaded = false;

    /**
     * The context is kept for preference access and for resource strings, and it is used again in
     * filterRecognitionLanguagesPreferences.
     */
    private Context mContext;
    private static final String TAG = OCREngine.class.getName();


    /**
     * Creates the engine instance, loads the license and filters the
     * stored recognition languages to the available ones
     *
     * @param context
     */
    public OCREngine(Context context) {
        this.mContext = context;
        // Because readAgain is true, the defaults from R.xml.preferences are applied again on
        // every construction, so the language preference exists before it is filtered below.
        PreferenceManager.setDefaultValues(mContext, R.xml.preferences, true);
        AssetDataSource assetDataSource = new AssetDataSource(mContext.getAssets());
        List<DataSource> dataSources = new ArrayList<DataSource>();
        dataSources.add(assetDataSource);

        // The native library is loaded before createInstance and outside the try block, so a
        // failure here is not caught by the handlers below.
        Engine.loadNativeLibrary();
        //try to load license
        try {
            Engine.createInstance(dataSources,
                    new FileLicense(assetDataSource, _licenseFile, _applicationID),
                    new Engine.DataFilesExtensions(_dictionariesFileExtension, _patternsFileExtension,
                            _keywordsFileExtension));
            // RecognitionContext has to exist before the filter call, because the available
            // languages are read from it.
            RecognitionContext.createInstance(mContext);
            filterRecognitionLanguagesPreferences(
                    RecognitionContext.getLanguagesAvailableForOcr(),
                    mContext.getString(R.string.key_recognition_languages_ocr));
            // LicenseLoaded becomes true only if every step above succeeds and License.isLoaded()
            // reports true. An IOException or BadLicenseException is logged and leaves it false.
            LicenseLoaded = false; //initialize
            if (License.isLoaded()) //license loaded successfully
                LicenseLoaded = true;
        } catch (IOException ignored) {
            Log.e(TAG, ignored.getMessage());
        } //IOException
        catch (License.BadLicenseException ignored) {
            Log.e(TAG, ignored.getMessage());
        } //BadLicenseException
    }

    /**
     * Destroys the engine and the recognition context
     */
    public void destroy() {
        Log.v(TAG, "destroy()");
        try {
            // The engine is destroyed first. If that throws, the catch blocks skip
            // RecognitionContext.destroyInstance.
            Engine.destroyInstance();
            RecognitionContext.destroyInstance();
        } catch (IllegalStateException e) {
            Log.e(TAG, "destroy failed (-3000)", e);
        } catch (Throwable e) {
            Log.e(TAG, "destroy failed (-3001)", e);
        }
    }


    /**
     * Keeps only the stored recognition languages that are available
     *
     * @param availableLanguages
     * @param preferenceKey
     */
    private void filterRecognitionLanguagesPreferences(
            Set<RecognitionLanguage> availableLanguages, String preferenceKey) {

        Set<RecognitionLanguage> languages = PreferenceUtils.
                getRecognitionLanguages(mContext, preferenceKey);
        // This is a set intersection: stored {A, B} with available {B, C} saves {B}. Stored
        // languages that are all unavailable save an empty set.
        languages.retainAll(availableLanguages);
        PreferenceUtils.setRecognitionLanguages(mContext, preferenceKey, languages);
    }

    /**
     * Stores the detected rotation type in the recognition context
     *
     * @param rotationType
     */
    @Override
    public void onRotationTypeDetected(RecognitionManager.RotationType rotationType) {
        // doOCR resets the rotation to NO_ROTATION before each run, so this value reflects only
        // the current recognition.
        RecognitionContext.setRotationType(rotationType);
    }

    @Override
    public void onPrebuiltWordsInfoReady(MocrPrebuiltLayoutInfo prebuiltWordsInfo) {

    }


    @Override
    public boolean onRecognitionProgress(int percent, int pageIndex) {
        // Always returns false and ignores the percent and page index.
        return false;
    }

    /**
     * Recognizes the text of the image at the given uri
     *
     * @param uri
     */
    public String doOCR(Uri uri) {
        MocrLayout layout = null;
        try {
            // The target is set to TEXT and then read back, and that read-back value drives
            // resolution, languages and the switch below.
            RecognitionContext.setRecognitionTarget(RecognitionContext.RecognitionTarget.TEXT);
            RecognitionContext.RecognitionTarget target = RecognitionContext.getRecognitionTarget();
            RecognitionConfiguration config = new RecognitionConfiguration();

            // Resolution 300 is used only when the target reads BARCODE. Otherwise it is 0.
            if (target == RecognitionContext.RecognitionTarget.BARCODE) {
                config.setImageResolution(300);
            } else {
                config.setImageResolution(0);
            }

            // image processing option flags
            int imageProcessingOptions = 32;

            // The flags start at 32 and are combined with OR. With both checks true, the value is
            // 32 | 1024 | 512 = 1568.
            if (RecognitionContext.shouldPrebuildWordsInfo()) {
                imageProcessingOptions |= 1024;
            }

            if (RecognitionContext.shouldBuildWordsInfo()) {
                imageProcessingOptions |= 0x200;
            }

            config.setImageProcessingOptions(imageProcessingOptions);
            config.setRecognitionMode(RecognitionContext.getRecognitionMode());
            config.setRecognitionLanguages(RecognitionContext.getRecognitionLanguages(target));
            RecognitionManager recognitionManager = Engine.getInstance().getRecognitionManager(config);
            Bitmap bitmap = RecognitionContext.getImage(uri);
            RecognitionContext.setRotationType(RecognitionManager.RotationType.NO_ROTATION);
            try {
                // Only TEXT is handled. Any other target leaves layout null.
                switch (target) {
                    case TEXT:
                        layout = recognitionManager.recognizeText(bitmap, this);
                        break;
                }
            } catch (Throwable e) {
                Log.e(TAG, "Failed to recognize image (-2000)", e);
            } finally {
                try {
                    // The manager is closed in finally, even if recognition throws. A close
                    // failure is logged but does not discard an existing layout.
                    recognitionManager.close();
                } catch (IOException e) {
                    Log.e(TAG, "Failed to recognize image (-2001)", e);
                }
            }
        } catch (Throwable e) {
            Log.e(TAG, "Failed to recognize image (-2002)", e);
        }
        // Any failure or unhandled target yields an empty string instead of null.
        return layout != null ? layout.getText() : "";
    }

}
