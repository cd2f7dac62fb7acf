/*
 * Runs one scanned image through the native Algorithm pipeline and the OCR engine, then reports
 * the results. processImage is the entry point and sets the order. It derives language parameters
 * from preferences. CheckingImage expands the compressed scan and runs CheckScan.
 * sendRawImageToPractice pushes the raw bitmap and quality flags to the ResultReceiver.
 * processImageBuffers runs ProcessImage and OCR. Every stage reads and writes the application-wide
 * processingBuffers object, so the order matters: rawDataBuffer feeds CheckScan, oneLineBuffer
 * feeds ProcessImage, and ocrBuffer feeds the bitmap conversion. Results collect in a per-call
 * ImageObject and are then copied into this object's public fields, sent to Statistics, and the
 * working files are deleted.
 */
package com.zalrevex.lantero.processing;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.util.Base64;
import android.util.Log;

import com.miderex.lantero.settings.Prefs;
import com.lantero.license.client.ActivationApi;
import com.zalrevex.algorithm.Algorithm;
import com.zalrevex.lantero.LanteroApplication;
import com.zalrevex.lantero.utils.Consts;
import com.zalrevex.lantero.utils.LanguageCodes;
import com.zalrevex.stat.Statistics;

import java.io.File;
import java.nio.ByteBuffer;

public class ProcessingImage {

    private static final String TAG = ProcessingImage.class.getName();
    private Context         mContext;

    /**
     * Compression factor passed as a float to ProcessImage; Hebrew is the only language that gets
     * 1.2 instead of 1.
     */
    private static final double _DEFAULT_COMPRESS_FACTOR_ = 1;
    private static final double _HEBREW_COMPRESS_FACTOR_ = 1.2;
    /**
     * Body height passed to ProcessImage; Korean gets 44 and every other language, including
     * unknown ones, gets 32.
     */
    private static final int    _DEFAULT_BODY_HEIGHT_ = 32;
    private static final int    _KOREAN_BODY_HEIGHT_ = 44;

    /**
     * Passed to CheckScan; true only for the four vertical language names matched in processImage.
     */
    private boolean         mIsVerticalLanguage;
    /**
     * Language code passed to ProcessImage: a vertical code for vertical languages, otherwise a
     * copy of mLanguageToProcessing.
     */
    private int             mVerticalLanguageCode;
    private int             mHeightToProcessing;
    private int             mLanguageToProcessing;
    private double          mCompressToProcessing;
    /**
     * Public result fields, overwritten from the ImageObject near the end of each processImage
     * call, so they hold the last image's outcome only after that call returns.
     */
    public  boolean         CheckingImageOk = false;
    public  boolean         SlowBad;
    public  boolean         JerkyBad;
    public  boolean         TextoutBad;
    public  String          OCRResult = "";
    public  boolean         Done = false;
    public  boolean         ClickDone = false;
    private ActivationApi   mActivationApi;
    private ResultReceiver  mResultReceiver;

    /**
     * Keeps the application context because every later step casts it to LanteroApplication. The
     * license library is initialised only when a scanner serial number is stored in preferences;
     * otherwise the ActivationApi exists but is not initialised.
     */
    public ProcessingImage(Context context, ResultReceiver r) {
        mContext = context.getApplicationContext();
        mResultReceiver = r;

        mActivationApi = new ActivationApi(mContext);

        String licenseDirectory = context.getFilesDir().getAbsolutePath();
        String scannerUid = Prefs.getPrefs(context).getScannerSerialNumber();
        if (scannerUid != null) {
            String btScannerName = Prefs.getPrefs(context).getConnectedDeviceName();
            mActivationApi.initLicenseLibrary(LanteroApplication.getMachineUniqueId(),
            licenseDirectory, scannerUid, LanteroApplication.getApplicationVersion(), btScannerName);
        }
    }

    // do Tesseract OCR , if OCR return null , convert to string.
    private String doOCR(Bitmap input)
    {
        // Never returns null: a missing engine, an exception from extractText or a null result all
        // yield an empty string.
        String ocrText = null;
        if(((LanteroApplication)mContext.getApplicationContext()).ocrEngine != null)
        {
            try {
                ocrText = ((LanteroApplication) mContext.getApplicationContext()).ocrEngine.extractText(input);
            }catch (Exception e)
            {
                Log.e(TAG, "Error: Tesseract OCR extact text : " + e.getMessage());
            }
        }

        if(ocrText == null) ocrText = "";

        return ocrText;
    }

    // convert selected language to internal language code
    private int getLanguageCode()
    {
        // Maps the language name stored in preferences to the internal engine code through
        // LanguageCodes.
        return LanguageCodes.getInstance().getInternalLanguageCode(Prefs.getPrefs(mContext).getSelectedLang());
    }

    /**
     * Sets mLanguageToProcessing and the height/compression pair for it. For example, Korean gives
     * height 44 and factor 1.0, Hebrew gives 32 and 1.2, and any other code, including one
     * reaching default, gives 32 and 1.0. It must run before the vertical-language choice in
     * processImage, whose non-vertical branch copies mLanguageToProcessing.
     */
    private void setVarForProcessing()
    {
        mLanguageToProcessing = getLanguageCode();
        switch (mLanguageToProcessing)
        {
            case Consts.APP_ENGINE_LNG_ENGLISH_US:
            case Consts.APP_ENGINE_LNG_ENGLISH_UK:
                mHeightToProcessing = _DEFAULT_BODY_HEIGHT_;
                mCompressToProcessing = _DEFAULT_COMPRESS_FACTOR_;
                break;
            case Consts.APP_ENGINE_LNG_CHINESE_TRADITIONAL:
                mHeightToProcessing = _DEFAULT_BODY_HEIGHT_;
                mCompressToProcessing = _DEFAULT_COMPRESS_FACTOR_;
                break;
            case Consts.APP_ENGINE_LNG_CHINESE_SIMPLIFIED:
                mHeightToProcessing = _DEFAULT_BODY_HEIGHT_;
                mCompressToProcessing = _DEFAULT_COMPRESS_FACTOR_;
                break;
            case Consts.APP_ENGINE_LNG_DANISH:
                mHeightToProcessing = _DEFAULT_BODY_HEIGHT_;
                mCompressToProcessing = _DEFAULT_COMPRESS_FACTOR_;
                break;
            case Consts.APP_ENGINE_LNG_DUTCH:
                mHeightToProcessing = _DEFAULT_BODY_HEIGHT_;
                mCompressToProcessing = _DEFAULT_COMPRESS_FACTOR_;
                break;
            case Consts.APP_ENGINE_LNG_FINNISH:
                mHeightToProcessing = _DEFAULT_BODY_HEIGHT_;
                mCompressToProcessing = _DEFAULT_COMPRESS_FACTOR_;
                break;
            case Consts.APP_ENGINE_LNG_FRENCH:
                mHeightToProcessing = _DEFAULT_BODY_HEIGHT_;
                mCompressToProcessing = _DEFAULT_COMPRESS_FACTOR_;
                break;
            case Consts.APP_ENGINE_LNG_GERMAN:
                mHeightToProcessing = _DEFAULT_BODY_HEIGHT_;
                mCompressToProcessing = _DEFAULT_COMPRESS_FACTOR_;
                break;
            case Consts.APP_ENGINE_LNG_GREEK:
                mHeightToProcessing = _DEFAULT_BODY_HEIGHT_;
                mCompressToProcessing = _DEFAULT_COMPRESS_FACTOR_;
                break;
            case Consts.APP_ENGINE_LNG_HEBREW:
                mHeightToProcessing = _DEFAULT_BODY_HEIGHT_;
                mCompressToProcessing = _HEBREW_COMPRESS_FACTOR_ ;  // 1.2
                break;
            case Consts.APP_ENGINE_LNG_ITALIAN:
                mHeightToProcessing = _DEFAULT_BODY_HEIGHT_;
                mCompressToProcessing = _DEFAULT_COMPRESS_FACTOR_;
                break;
            case Consts.APP_ENGINE_LNG_KOREAN:
                mHeightToProcessing = _KOREAN_BODY_HEIGHT_;
                mCompressToProcessing = _DEFAULT_COMPRESS_FACTOR_;
                break;
            case Consts.APP_ENGINE_LNG_LATVIAN:
                mHeightToProcessing = _DEFAULT_BODY_HEIGHT_;
                mCompressToProcessing = _DEFAULT_COMPRESS_FACTOR_;
                break;
            case Consts.APP_ENGINE_LNG_NORWEGIAN:
                mHeightToProcessing = _DEFAULT_BODY_HEIGHT_;
                mCompressToProcessing = _DEFAULT_COMPRESS_FACTOR_;
                break;
            case Consts.APP_ENGINE_LNG_PORTUGUESE:
                mHeightToProcessing = _DEFAULT_BODY_HEIGHT_;
                mCompressToProcessing = _DEFAULT_COMPRESS_FACTOR_;
                break;
            case Consts.APP_ENGINE_LNG_PORTUGUESE_BRASILIAN:
                mHeightToProcessing = _DEFAULT_BODY_HEIGHT_;
                mCompressToProcessing = _DEFAULT_COMPRESS_FACTOR_;
                break;
            case Consts.APP_ENGINE_LNG_ROMANIAN:
                mHeightToProcessing = _DEFAULT_BODY_HEIGHT_;
                mCompressToProcessing = _DEFAULT_COMPRESS_FACTOR_;
                break;
            case Consts.APP_ENGINE_LNG_RUSSIAN:
                mHeightToProcessing = _DEFAULT_BODY_HEIGHT_;
                mCompressToProcessing = _DEFAULT_COMPRESS_FACTOR_;
                break;
            case Consts.APP_ENGINE_LNG_SPANISH:
                mHeightToProcessing = _DEFAULT_BODY_HEIGHT_;
                mCompressToProcessing = _DEFAULT_COMPRESS_FACTOR_;
                break;
            case Consts.APP_ENGINE_LNG_SWEDISH:
                mHeightToProcessing = _DEFAULT_BODY_HEIGHT_;
                mCompressToProcessing = _DEFAULT_COMPRESS_FACTOR_;
                break;
            case Consts.APP_ENGINE_LNG_TURKISH:
                mHeightToProcessing = _DEFAULT_BODY_HEIGHT_;
                mCompressToProcessing = _DEFAULT_COMPRESS_FACTOR_;
                break;
            case Consts.APP_ENGINE_LNG_UKRAINIAN:
                mHeightToProcessing = _DEFAULT_BODY_HEIGHT_;
                mCompressToProcessing = _DEFAULT_COMPRESS_FACTOR_;
                break;
            default:
                mHeightToProcessing = _DEFAULT_BODY_HEIGHT_;
                mCompressToProcessing = _DEFAULT_COMPRESS_FACTOR_;
                break;
        }
    }

    /**
     * Runs ProcessImage on the shared oneLineBuffer and rawDataBuffer at bmpW by bmpH, storing the
     * returned OCR image in the shared ocrBuffer. It then decides from the status whether to run
     * OCR. It relies on CheckingImage having run first for the same image.
     */
    private void processImageBuffers(ImageObject imageObject)
    {
        if(imageObject != null) {
            imageObject.getFullRawImageFileName();
            imageObject.getFullOneLineImageFileName();
            String ocrImageFullName = imageObject.getFullOCRImageFileName();
            // get ocrBuffer from output
            ((LanteroApplication) mContext.getApplicationContext()).processingBuffers.ocrBuffer = Algorithm.getInstance().ProcessImage(((LanteroApplication) mContext.getApplicationContext()).processingBuffers,
                    ((LanteroApplication) mContext.getApplicationContext()).processingBuffers.oneLineBuffer, ((LanteroApplication) mContext.getApplicationContext()).processingBuffers.bmpW, ((LanteroApplication) mContext.getApplicationContext()).processingBuffers.bmpH,
                    ((LanteroApplication) mContext.getApplicationContext()).processingBuffers.rawDataBuffer, ((LanteroApplication) mContext.getApplicationContext()).processingBuffers.bmpW, ((LanteroApplication) mContext.getApplicationContext()).processingBuffers.bmpH, -1000, 0,
                    ocrImageFullName, 0, mVerticalLanguageCode, (float) mCompressToProcessing,
                    mHeightToProcessing, true, true, true, -1, false, false);
            // The status is read from the shared buffers object after the call; the return value
            // itself is the OCR image buffer.
            int result = ((LanteroApplication) mContext.getApplicationContext()).processingBuffers.ProcessImageResult;

            // With status -1000 no OCR runs; the text becomes a single newline and both Done and
            // ClickDone are set.
            if (result == -1000) {
                imageObject.OCRResult = "\n";
                imageObject.ClickDone = true;
                imageObject.Done = true;
            } else if (result == 1) {
                imageObject.OCRResult = doOCR(convertOCRBufferToBitmap());
                imageObject.Done = true;
            }
        }
    }

    /**
     * Expands the JBIG-compressed scan into the shared rawDataBuffer, with the right-hand
     * preference passed as a flag. It then runs CheckScan on that raw data to produce
     * oneLineBuffer and records the slow, jerky and text-out quality flags. If
     * compressedDataBuffer is null or empty, rawDataBuffer keeps whatever it held before and
     * CheckScan runs on that.
     */
    private void CheckingImage(ImageObject imageObject)
    {
        if(imageObject != null) {
            imageObject.getFullCompressedImageFileName();
            String rawImageFullName = imageObject.getFullRawImageFileName();
            imageObject.getFullOneLineImageFileName();

            LanteroApplication appScanner = ((LanteroApplication) mContext.getApplicationContext());
            if (appScanner != null && appScanner.processingBuffers != null) {
                if (appScanner.processingBuffers.compressedDataBuffer != null && appScanner.processingBuffers.compressedDataBuffer.length > 0) {
                    appScanner.processingBuffers.rawDataBuffer = Algorithm.getInstance().JBig85Expand(appScanner.processingBuffers, appScanner.processingBuffers.compressedDataBuffer, appScanner.processingBuffers.compressedDataBuffer.length,
                            Prefs.getPrefs(mContext).getSelectedHand() == Prefs.Hand.Right);
                }
                else
                {
                    Log.e(TAG, "Got null  or zero length for processingBuffers.compressedDataBuffer");
                }

                imageObject.SlowBad = !appScanner.processingBuffers.slow_good;
                imageObject.JerkyBad = !appScanner.processingBuffers.jerky_good;
                imageObject.TextoutBad = !appScanner.processingBuffers.textout_good;
            }
            else
            {
                Log.e(TAG, "Got null for appScanner or appScanner.processingBuffers");
            }

            if (imageObject.SlowBad || imageObject.JerkyBad || imageObject.TextoutBad) {
                imageObject.SlowBad = false;
            }
            // CheckingImageOk is set true whatever the quality flags say.
            imageObject.CheckingImageOk = true;

            // get oneLineBuffer from output
            ((LanteroApplication) mContext.getApplicationContext()).processingBuffers.oneLineBuffer = Algorithm.getInstance().CheckScan(rawImageFullName, ((LanteroApplication) mContext.getApplicationContext()).processingBuffers, ((LanteroApplication) mContext.getApplicationContext()).processingBuffers.rawDataBuffer, ((LanteroApplication) mContext.getApplicationContext()).processingBuffers.bmpH,
                    ((LanteroApplication) mContext.getApplicationContext()).processingBuffers.bmpW, false, 1, 1, 0, 0, mIsVerticalLanguage,
                    Prefs.getPrefs(mContext).getSelectedHand() == Prefs.Hand.Right);
            // The flags are read again after CheckScan and overwrite the earlier ones, so the
            // receiver, the public fields and the statistics all see CheckScan's values.
            imageObject.SlowBad = !((LanteroApplication) mContext.getApplicationContext()).processingBuffers.slow_good;
            imageObject.JerkyBad = !((LanteroApplication) mContext.getApplicationContext()).processingBuffers.jerky_good;
            imageObject.TextoutBad = !((LanteroApplication) mContext.getApplicationContext()).processingBuffers.textout_good;
        }
    }

    /**
     * Builds an ImageObject for imageFileName inside the application's working directory and
     * drives the whole pipeline on it. It must not overlap another call, because every stage
     * shares the application's processingBuffers.
     */
    public void processImage(String imageFileName){

        String workingFolder = ((LanteroApplication)mContext.getApplicationContext()).workingDir.getAbsolutePath();
        ImageObject imageObject = new ImageObject(workingFolder, imageFileName);
        // file names
        String fullcompressedImageFullName = imageObject.getFullCompressedImageFileName();
        String fullRawImageFullName = imageObject.getFullRawImageFileName();
        String fullOneLineImageFullName = imageObject.getFullOneLineImageFileName();
        String ocrImageFullName = imageObject.getFullOCRImageFileName();
        String fullOcrTextFullName = imageObject.getFullOCRTextFileName();
        String fullResultFullName = imageObject.getFullOCROutputImageFileName();

        // convert that parameter to internal parameters of Algorithm.
        setVarForProcessing();
        // set text vertical or horizontal
        if(Prefs.getPrefs(mContext).getSelectedLang().equals("Japanese vertical") || Prefs.getPrefs(mContext).getSelectedLang().equals("Japanese V"))
        {
            mVerticalLanguageCode = Consts.APP_ENGINE_LNG_VERTICAL_JAPANESE;
            mIsVerticalLanguage = true;
        }
        else if(Prefs.getPrefs(mContext).getSelectedLang().equals("Chinese simplified vertical") || Prefs.getPrefs(mContext).getSelectedLang().equals("Chinese Simple V"))
        {
            mVerticalLanguageCode = Consts.APP_ENGINE_LNG_VERTICAL_CHINESE_SIMPLIFIED;
            mIsVerticalLanguage = true;
        }
        else if(Prefs.getPrefs(mContext).getSelectedLang().equals("Chinese traditional vertical") || Prefs.getPrefs(mContext).getSelectedLang().equals("Chinese Tra V"))
        {
            mVerticalLanguageCode = Consts.APP_ENGINE_LNG_VERTICAL_CHINESE_TRADITIONAL;
            mIsVerticalLanguage = true;
        }
        else if(Prefs.getPrefs(mContext).getSelectedLang().equals("Korean vertical") || Prefs.getPrefs(mContext).getSelectedLang().equals("Korean V"))
        {
            mVerticalLanguageCode = Consts.APP_ENGINE_LNG_VERTICAL_KOREAN;
            mIsVerticalLanguage = true;
        }
        else
        {
            // Horizontal languages pass their ordinary internal code where a vertical code would
            // otherwise go.
            mVerticalLanguageCode = mLanguageToProcessing;
            mIsVerticalLanguage = false;
        }

        // class checking image smoothness
        CheckingImage(imageObject);

        // send raw image & checking smoothness to practice screen
        sendRawImageToPractice(imageObject);

        // do processing
        processImageBuffers(imageObject);

        // set ocr image in holder
        ImageBMPHolder.getInstance(mContext).setOCRImage(convertOCRBufferToBitmap());

        // copy data to parameters of this class
        CheckingImageOk = imageObject.CheckingImageOk;
        // Copies the per-image outcome so callers can read it from this object after processImage
        // returns.
        SlowBad = imageObject.SlowBad;
        JerkyBad = imageObject.JerkyBad;
        TextoutBad = imageObject.TextoutBad;
        OCRResult = imageObject.OCRResult;
        Done = imageObject.Done;
        ClickDone = imageObject.ClickDone;

        // statistics request
        String encodedImageFileName = Base64.encodeToString(fullRawImageFullName.getBytes(), Base64.DEFAULT);
        // Builds a space-separated list of failure names; for example, JerkyBad and TextoutBad
        // without SlowBad gives " JerkyBad TextoutBad" with a leading space, and no flags give an
        // empty string.
        String badReasons = SlowBad ? "SlowBad" : "";
        badReasons += JerkyBad ? " JerkyBad" : "";
        badReasons += TextoutBad ? " TextoutBad" : "";
        // Sends the OCR text, the failure list and the Base64 form of the raw image path; the raw
        // path, not the image data, is what gets encoded.
        Statistics.sendScanStatisticsRequest(mContext, OCRResult, "", badReasons, encodedImageFileName);

        // clear files
        try
        {
            // File.delete returns false rather than throwing when a file is absent, so missing
            // files don't stop the cleanup. An exception does skip the deletions after it.
            File f = new File(fullcompressedImageFullName);
            f.delete();
            f = new File(fullRawImageFullName);
            f.delete();
            f = new File(fullOneLineImageFullName);
            f.delete();
            f = new File(ocrImageFullName);
            f.delete();
            f = new File(fullOcrTextFullName);
            f.delete();
            f = new File(fullResultFullName);
            f.delete();
        }
        catch(Exception e)
        {
            Log.e(TAG, e.getMessage());
        }
    }

    /**
     * Wraps rawDataBuffer as an ALPHA_8 bitmap, one byte per pixel, so the buffer needs at least
     * bmpW*bmpH bytes (100 by 32 needs 3200). If createBitmap fails, the result is null; if only
     * the copy fails, an empty bitmap is returned. Failures are logged, not thrown.
     */
    private Bitmap convertRawBufferToBitmap() {
        Bitmap ret = null;
        try
        {
            ret = Bitmap.createBitmap(((LanteroApplication) mContext.getApplicationContext()).processingBuffers.bmpW, ((LanteroApplication) mContext.getApplicationContext()).processingBuffers.bmpH, Bitmap.Config.ALPHA_8);
            ret.copyPixelsFromBuffer(ByteBuffer.wrap(((LanteroApplication) mContext.getApplicationContext()).processingBuffers.rawDataBuffer));
        }
        catch (Exception e)
        {
            Log.e(TAG, e.getMessage());
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Expands the OCR buffer, which uses 3 bytes per pixel, into a 4-byte ARGB_8888 bitmap. It
     * takes the first source byte of each pixel, copies it into the three colour bytes and sets
     * alpha to 0xFF, giving gray. It is called once for OCR when the status is 1 and again in
     * processImage for the holder; it returns null if the conversion throws.
     */
    private Bitmap convertOCRBufferToBitmap() {
        // convert OCR mono byte buffer for color image
        Bitmap ret = null;
        try
        {
            // The destination holds 4 bytes per pixel, so ocrW*ocrH*4; with ocrW 10 and ocrH 2
            // that is 80 bytes.
            byte []imageBufferColor = new byte[((LanteroApplication) mContext.getApplicationContext()).processingBuffers.ocrH * ((LanteroApplication) mContext.getApplicationContext()).processingBuffers.ocrW*4];
            int wb = ((LanteroApplication) mContext.getApplicationContext()).processingBuffers.ocrW;
            int hb = ((LanteroApplication) mContext.getApplicationContext()).processingBuffers.ocrH;
            byte []ocrMonoBuffer = ((LanteroApplication) mContext.getApplicationContext()).processingBuffers.ocrBuffer;

            // Loop order does not affect the result, since each destination pixel is written
            // exactly once. For example, with wb 10 the pixel at row 1, column 2 reads source byte
            // 1*30+6=36 and fills destination bytes 48 to 51.
            for(int j = 0; j < wb; j++)
            {
                for(int i = 0; i < hb; i++)
                {
                    imageBufferColor[i*wb*4 + j*4] = ocrMonoBuffer[i*wb*3 + j*3];
                    imageBufferColor[i*wb*4 + (j*4)+1] = ocrMonoBuffer[i*wb*3 + j*3];
                    imageBufferColor[i*wb*4 + (j*4)+2] = ocrMonoBuffer[i*wb*3 + j*3];
                    imageBufferColor[i*wb*4 + (j*4)+3] = (byte)0xFF ;
                }
            }

            ret = Bitmap.createBitmap(wb, hb, Bitmap.Config.ARGB_8888);
            ret.copyPixelsFromBuffer(ByteBuffer.wrap(imageBufferColor));
        }
        catch (Exception e)
        {
            Log.e(TAG, e.getMessage());
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Runs between CheckingImage and processImageBuffers, so the receiver gets the raw bitmap and
     * quality flags before OCR starts. The bundle keys are plain strings that the receiving side
     * must match.
     */
    private void sendRawImageToPractice(ImageObject imageObject)
    {
        // set rawImage in holder
        ImageBMPHolder.getInstance(mContext).setRawImage(convertRawBufferToBitmap());

        // send ResultReceiver
        Bundle bundle = new Bundle();
        bundle.putBoolean("CheckingImageOk",imageObject.CheckingImageOk);
        bundle.putBoolean("SlowBad",imageObject.SlowBad);
        bundle.putBoolean("JerkyBad",imageObject.JerkyBad);
        bundle.putBoolean("TextoutBad",imageObject.TextoutBad);
        mResultReceiver.send(Consts.RESULT_LOCAL_PROCESSING_SENDING_RAW_IMAGE, bundle);
    }
}
