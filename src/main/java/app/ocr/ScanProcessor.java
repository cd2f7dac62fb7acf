/*
 * Runs the local pipeline for one saved scan: it reads the compressed file, expands and
 * quality-checks it through Algorithm, reports the check flags to a ResultReceiver, then builds an
 * OCR image and optionally recognizes text in it. Intermediate buffers live in the application's
 * shared processingBuffers, so each step reads what the previous one left there and the call order
 * in processFile matters. At the end results are copied to public fields, both images go to
 * BitmapCache, a summary goes to Statistics and the scan's working files are deleted.
 */
package app.ocr;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.util.Base64;
import android.util.Log;

import com.zalrevex.algorithm.Algorithm;
import com.zalrevex.lantero.LanteroApplication;
import com.zalrevex.lantero.utils.Consts;

import app.ocr2.OcrLanguages;
import settings2.Settings;
import com.zalrevex.stat.Statistics;

import java.io.File;
import java.nio.ByteBuffer;

public class ScanProcessor {
    private final static String TAG = "ScanProcessor";

	/**
	 * Public results copied from the ScanFileSet at the end of processFile; until then they keep
	 * the previous scan's values.
	 */
	public String ocrText;
	public boolean ocrDone;
	public boolean lineOnly;
	public boolean checkingImageOk;
    public boolean slowBad;
    public boolean jerkyBad;
    public boolean textoutBad;
    /**
     * Set through setSkipLocalOcr; when true, runOcr still builds the OCR image but leaves ocrText
     * empty.
     */
    private boolean skipLocalOcr;


	/**
	 * Filled by setLanguageParams and the vertical-script check in processFile before runCheck and
	 * runOcr read them.
	 */
	private int languageId;
	private int lineSpacing;
	private double scaleFactor;
	private boolean isVertical;
	private int langCode;

	private Context appContext;

	private ResultReceiver resultReceiver;

    /**
     * context must be non-null; only its application context is kept, together with the receiver
     * that sendResult reports to.
     */
    public ScanProcessor(Context context, ResultReceiver receiver) {
		ocrText = "";
		ocrDone = false;
		checkingImageOk = false;
		lineOnly = false;
        skipLocalOcr = false;

		appContext = context.getApplicationContext();
		resultReceiver = receiver;
		String filesDir = context.getFilesDir().getAbsolutePath();
		String serialNumber = Settings.getInstance(context).getScannerSerialNumber();
	}

	/**
	 * Loads processingBuffers from the scan's .bin file and runs CheckScan, which leaves the
	 * oneLineBuffer that runOcr reads and the slow, jerky and textout flags that sendResult sends.
	 * A null set does nothing.
	 */
	private void runCheck(ScanFileSet set){
		if (set != null) {
			String binPath = set.getBinPath();
			String bmpPath = set.getBmpPath();
			// rightHand is the same test passed to JBig85Expand.
			// Keep the two in step.
			boolean rightHand = Settings.getInstance(appContext).getHand() == Settings.Hand.Right;

			// decompress the compressed scan data into the processing buffers
			LanteroApplication app = (LanteroApplication) appContext.getApplicationContext();
			if (app != null && app.processingBuffers != null){
				// the scan's bytes, as LocalProcessingService saved them
				try {
					// A read failure leaves compressedDataBuffer null, which the test below
					// handles the same way as an empty file.
					app.processingBuffers.compressedDataBuffer = java.nio.file.Files.readAllBytes(new File(binPath).toPath());
				} catch (java.io.IOException e) {
					app.processingBuffers.compressedDataBuffer = null;
					Log.e(TAG, "Cannot read " + binPath + ": " + e.getMessage());
				}
				// Without compressed data, rawDataBuffer keeps whatever the session already held, and
				// CheckScan still runs on it.
				if (app.processingBuffers.compressedDataBuffer!=null && app.processingBuffers.compressedDataBuffer.length>0) {
					app.processingBuffers.rawDataBuffer = Algorithm.getInstance().JBig85Expand(
							app.processingBuffers,
							app.processingBuffers.compressedDataBuffer,
							app.processingBuffers.compressedDataBuffer.length,
							(Settings.getInstance(appContext).getHand() == Settings.Hand.Right)
					);
				}
				else{
                    Log.e(TAG, "Got null  or zero length for processingBuffers.compressedDataBuffer");
                }
				// These flags come after JBig85Expand and are replaced once CheckScan has run, so
				// only the later values reach the caller.
				set.slowBad = !app.processingBuffers.slow_good;
				set.jerkyBad = !app.processingBuffers.jerky_good;
				set.textoutBad = !app.processingBuffers.textout_good;
			}
			else {
				Log.e(TAG, "Got null for appScanner or appScanner.processingBuffers");
			}

			if (set.slowBad || set.jerkyBad || set.textoutBad){
				set.slowBad = false;
			}

			// Check scan quality
			set.checkingImageOk = true;
			((LanteroApplication)appContext.getApplicationContext()).processingBuffers.oneLineBuffer = Algorithm.getInstance().CheckScan(
					bmpPath,
					((LanteroApplication)appContext.getApplicationContext()).processingBuffers,
					((LanteroApplication)appContext.getApplicationContext()).processingBuffers.rawDataBuffer,
					((LanteroApplication)appContext.getApplicationContext()).processingBuffers.bmpH,
					((LanteroApplication)appContext.getApplicationContext()).processingBuffers.bmpW,
					false,
					1,
					1,
					0,
					0,
					isVertical,
					rightHand);
			// Each good flag is stored inverted: slow_good false gives slowBad true.
			set.slowBad =  !((LanteroApplication)appContext.getApplicationContext()).processingBuffers.slow_good;
			set.jerkyBad =  !((LanteroApplication)appContext.getApplicationContext()).processingBuffers.jerky_good;
			set.textoutBad =  !((LanteroApplication)appContext.getApplicationContext()).processingBuffers.textout_good;
		}
	}

	/**
	 * Must run after runCheck, because ProcessImage reads the oneLineBuffer and rawDataBuffer that
	 * runCheck leaves in the session.
	 */
	private void runOcr(ScanFileSet set){
		if (set != null) {
			String ocrBmpPath = set.getOcrBmpPath();

            ((LanteroApplication) appContext.getApplicationContext()).processingBuffers.ocrBuffer = Algorithm.getInstance().ProcessImage(
					((LanteroApplication) appContext.getApplicationContext()).processingBuffers,
					((LanteroApplication) appContext.getApplicationContext()).processingBuffers.oneLineBuffer,
					((LanteroApplication) appContext.getApplicationContext()).processingBuffers.bmpW,
					((LanteroApplication) appContext.getApplicationContext()).processingBuffers.bmpH,
					((LanteroApplication) appContext.getApplicationContext()).processingBuffers.rawDataBuffer,
					((LanteroApplication) appContext.getApplicationContext()).processingBuffers.bmpW,
					((LanteroApplication) appContext.getApplicationContext()).processingBuffers.bmpH,
					-1000,
					0,
					ocrBmpPath,
					0L,
					langCode,
					(float) scaleFactor,
					lineSpacing,
					true,
					true,
					true,
					-1,
					false,
					false
			);
			// Read from processingBuffers after ProcessImage; -1000 gives a line-only result, 1 a
			// full OCR image, and any other value leaves ocrText empty and ocrDone false as the
			// ScanFileSet constructor set them.
			int result = ((LanteroApplication) appContext.getApplicationContext()).processingBuffers.ProcessImageResult;
			switch(result)
			{
				case -1000:
					// only a line, no text to recognize
					set.ocrText = "\n";
					set.lineOnly = true;
					set.ocrDone = true;
					break;

				case 1:
                    // Recreate image and write result
                    Bitmap bitmap;
                    // Built from the ocrBuffer, ocrW and ocrH that ProcessImage
                    // just set.
                    bitmap = createArgbBitmap();

                    // With skipLocalOcr the bitmap is still built but not used here; processFile
                    // builds a fresh one for BitmapCache anyway.
                    if (!skipLocalOcr) {
                        set.ocrText = recognizeText(bitmap);
                    } else {
                        Log.d(TAG, "Skipping local OCR as requested.");
                        set.ocrText = "";
                    }
					set.ocrDone = true;

					break;
			}
		}
	}

	/**
	 * Wraps the decompressed rawDataBuffer as an ALPHA_8 bitmap, one byte per pixel, of bmpW by
	 * bmpH. Returns null when the session is missing or either dimension is zero.
	 */
	private Bitmap createAlphaBitmap() {
		Bitmap bitmap = null;
		try {
            LanteroApplication app = (LanteroApplication)appContext.getApplicationContext();
			if (app == null || app.processingBuffers == null ||
                    (app.processingBuffers.bmpW == 0) ||
                    (app.processingBuffers.bmpH == 0)){
                Log.e(TAG, "Got invalid image data, zero height or width or processing buffer is null");
				return null;
			}
            bitmap = Bitmap.createBitmap(app.processingBuffers.bmpW, app.processingBuffers.bmpH, Bitmap.Config.ALPHA_8);
            // copyPixelsFromBuffer needs at least bmpW times bmpH bytes in rawDataBuffer; a
            // shorter or null buffer throws, and the catch then returns the bitmap already
            // created, still unfilled.
            ByteBuffer byteBuffer = ByteBuffer.wrap(app.processingBuffers.rawDataBuffer);
            bitmap.copyPixelsFromBuffer(byteBuffer);

            return bitmap;
		}catch (Exception e) { Log.e(TAG, e.getMessage());
		    e.printStackTrace(); return bitmap;
        }
	}

	/**
	 * Reads ocrBuffer as 3 bytes per pixel and uses only the first, copying it into the three
	 * colour bytes with alpha 255. A 100 x 40 output needs 12000 input bytes and fills a
	 * 16000-byte buffer.
	 */
	private Bitmap createArgbBitmap() {
		Bitmap bitmap = null;
		try {
			int rows = ((LanteroApplication)appContext.getApplicationContext()).processingBuffers.ocrH;
			int cols = ((LanteroApplication)appContext.getApplicationContext()).processingBuffers.ocrW;
			// With a zero ocrW or ocrH the buffer is empty and createBitmap throws
			// IllegalArgumentException, which the catch turns into a null return.
			int pixBufferSize = rows * cols * 4;
			byte [] pixBuffer = new byte[pixBufferSize];
			byte [] output = ((LanteroApplication)appContext.getApplicationContext()).processingBuffers.ocrBuffer;
			// Loops column by column, but each write is independent, so the order does not change
			// the result; the source index is (row*cols+col)*3 and the target index
			// (row*cols+col)*4.
			for(int colCtr = 0; colCtr < cols; colCtr++ ){
				for(int rowCtr = 0; rowCtr < rows; rowCtr++ ){
					pixBuffer[(rowCtr * cols*4)+(colCtr*4)] = output[(rowCtr * cols*3)+(colCtr*3)];
					pixBuffer[(rowCtr * cols*4)+(colCtr*4)+1] = output[(rowCtr * cols*3)+(colCtr*3)];
					pixBuffer[(rowCtr * cols*4)+(colCtr*4)+2] = output[(rowCtr * cols*3)+(colCtr*3)];
					pixBuffer[(rowCtr * cols*4)+(colCtr*4)+3] = (byte)255;
				}
			}
			bitmap = Bitmap.createBitmap(cols, rows, Bitmap.Config.ARGB_8888);
			ByteBuffer byteBuffer = ByteBuffer.wrap(pixBuffer);
			bitmap.copyPixelsFromBuffer(byteBuffer);

			return bitmap;
		}catch (Exception e) { Log.e(TAG, e.getMessage());
			e.printStackTrace(); return bitmap;
		}
	}

	/**
	 * Never returns null. A missing ocrEngine or a failed extraction gives an empty string.
	 */
	private String recognizeText (Bitmap bitmap) {
		String text = null;
		// A missing ocrEngine is not treated as an error: text stays null here and becomes empty
		// below.
		if (((LanteroApplication)appContext.getApplicationContext()).ocrEngine != null) {
			try {
				text = ((LanteroApplication)appContext.getApplicationContext()).ocrEngine.extractText(bitmap);
			} catch (Exception extractException) {
				text = null;
				Log.e(TAG, "Error: Tesseract OCR extact text : " + extractException.getMessage());
			}
		}
		if (text == null) {
			text = "";
		}
		return text;
	}

	/**
	 * Maps the language name saved in Settings to the id that setLanguageParams switches on and
	 * that horizontal scripts also use as langCode.
	 */
	private int resolveLanguageId () {
		return OcrLanguages.getInstance().getLanguageId(Settings.getInstance(appContext).getLanguage());
	}

	/**
	 * Publishes the expanded raw image as the primary bitmap, which may be null when
	 * createAlphaBitmap fails, then sends the four check flags under fixed keys with
	 * RESULT_LOCAL_PROCESSING_SENDING_RAW_IMAGE. Must follow runCheck, since both the image and
	 * the flags come from it.
	 */
	private void sendResult(ScanFileSet set){
		Bitmap bitmap = createAlphaBitmap();
		BitmapCache.getInstance(appContext).setPrimaryBitmap(bitmap);

		// send the check results to the UI
		Bundle bundle = new Bundle();
		bundle.putBoolean("CheckingImageOk", set.checkingImageOk);
		bundle.putBoolean("SlowBad", set.slowBad);
		bundle.putBoolean("JerkyBad", set.jerkyBad);
		bundle.putBoolean("TextoutBad", set.textoutBad);
		resultReceiver.send(Consts.RESULT_LOCAL_PROCESSING_SENDING_RAW_IMAGE,bundle);
	}

	/**
	 * Every listed language and the default give lineSpacing 32 and scaleFactor 1.0, except Korean
	 * with lineSpacing 44 and Hebrew with scaleFactor 1.2; languageId keeps the looked-up id even
	 * when the script is vertical.
	 */
	private void setLanguageParams() {
		languageId = resolveLanguageId();
		switch (languageId) {
			case Consts.APP_ENGINE_LNG_ENGLISH_US:
			case Consts.APP_ENGINE_LNG_ENGLISH_UK:
				lineSpacing = 32;
				scaleFactor = 1.0;
				break;
			case Consts.APP_ENGINE_LNG_CHINESE_TRADITIONAL:
				lineSpacing = 32;
				scaleFactor = 1.0;
				break;
			case Consts.APP_ENGINE_LNG_CHINESE_SIMPLIFIED:
				lineSpacing = 32;
				scaleFactor = 1.0;
				break;
			case Consts.APP_ENGINE_LNG_DANISH:
				lineSpacing = 32;
				scaleFactor = 1.0;
				break;
			case Consts.APP_ENGINE_LNG_DUTCH:
				lineSpacing = 32;
				scaleFactor = 1.0;
				break;
			case Consts.APP_ENGINE_LNG_FINNISH:
				lineSpacing = 32;
				scaleFactor = 1.0;
				break;
			case Consts.APP_ENGINE_LNG_FRENCH:
				lineSpacing = 32;
				scaleFactor = 1.0;
				break;
			case Consts.APP_ENGINE_LNG_GERMAN:
				lineSpacing = 32;
				scaleFactor = 1.0;
				break;
			case Consts.APP_ENGINE_LNG_GREEK:
				lineSpacing = 32;
				scaleFactor = 1.0;
				break;
			case Consts.APP_ENGINE_LNG_HEBREW:
				lineSpacing = 32;
				scaleFactor = 1.2;
				break;
			case Consts.APP_ENGINE_LNG_ITALIAN:
				lineSpacing = 32;
				scaleFactor = 1.0;
				break;
			case Consts.APP_ENGINE_LNG_KOREAN:
				lineSpacing = 44;
				scaleFactor = 1.0;
				break;
			case Consts.APP_ENGINE_LNG_LATVIAN:
				lineSpacing = 32;
				scaleFactor = 1.0;
				break;
			case Consts.APP_ENGINE_LNG_NORWEGIAN:
				lineSpacing = 32;
				scaleFactor = 1.0;
				break;
			case Consts.APP_ENGINE_LNG_PORTUGUESE:
				lineSpacing = 32;
				scaleFactor = 1.0;
				break;
			case Consts.APP_ENGINE_LNG_PORTUGUESE_BRASILIAN:
				lineSpacing = 32;
				scaleFactor = 1.0;
				break;
			case Consts.APP_ENGINE_LNG_ROMANIAN:
				lineSpacing = 32;
				scaleFactor = 1.0;
				break;
			case Consts.APP_ENGINE_LNG_RUSSIAN:
				lineSpacing = 32;
				scaleFactor = 1.0;
				break;
			case Consts.APP_ENGINE_LNG_SPANISH:
				lineSpacing = 32;
				scaleFactor = 1.0;
				break;
			case Consts.APP_ENGINE_LNG_SWEDISH:
				lineSpacing = 32;
				scaleFactor = 1.0;
				break;
			case Consts.APP_ENGINE_LNG_TURKISH:
				lineSpacing = 32;
				scaleFactor = 1.0;
				break;
			case Consts.APP_ENGINE_LNG_UKRAINIAN:
				lineSpacing = 32;
				scaleFactor = 1.0;
				break;
			default:
				lineSpacing = 32;
				scaleFactor = 1.0;
				break;
		}
	}

	/**
	 * baseFileName is joined under the application's workingDir to name all six working files. The
	 * order runCheck, sendResult, runOcr follows the data in processingBuffers: running runOcr
	 * first would make ProcessImage read whatever buffers the previous scan left behind.
	 */
	public void processFile (String baseFileName) {
		ScanFileSet scanFileSet;

		String basePath = ((LanteroApplication)appContext.getApplicationContext()).workingDir.getAbsolutePath();
		scanFileSet = new ScanFileSet(basePath, baseFileName);
		String binPath = scanFileSet.getBinPath();
		String bmpPath = scanFileSet.getBmpPath();
		String oneLinePath = scanFileSet.getOneLinePath();
		String ocrBmpPath = scanFileSet.getOcrBmpPath();
		String txtPath = scanFileSet.getTxtPath();
		String ocrOutputBmpPath = scanFileSet.getOcrOutputBmpPath();
		setLanguageParams();

				// vertical scripts use their own language codes
				if (Settings.getInstance(appContext).getLanguage().equals("Japanese vertical") || Settings.getInstance(appContext).getLanguage().equals("Japanese V")){
					langCode = Consts.APP_ENGINE_LNG_VERTICAL_JAPANESE;
					isVertical = true;
				} else if (Settings.getInstance(appContext).getLanguage().equals("Chinese simplified vertical") || Settings.getInstance(appContext).getLanguage().equals("Chinese Simple V")) {
					langCode = Consts.APP_ENGINE_LNG_VERTICAL_CHINESE_SIMPLIFIED;
					isVertical = true;
				} else if (Settings.getInstance(appContext).getLanguage().equals("Chinese traditional vertical") || Settings.getInstance(appContext).getLanguage().equals("Chinese Tra V")) {
					langCode = Consts.APP_ENGINE_LNG_VERTICAL_CHINESE_TRADITIONAL;
					isVertical = true;
				} else if (Settings.getInstance(appContext).getLanguage().equals("Korean vertical") || Settings.getInstance(appContext).getLanguage().equals("Korean V")) {
					langCode = Consts.APP_ENGINE_LNG_VERTICAL_KOREAN;
					isVertical = true;
				} else {
					// Horizontal scripts pass the looked-up language id straight on to
					// ProcessImage.
					langCode = languageId;
					isVertical = false;
				}

		runCheck(scanFileSet);
		sendResult (scanFileSet);
		runOcr(scanFileSet);
		// Rebuilt from ocrBuffer whatever status runOcr saw.
		BitmapCache.getInstance(appContext).setSecondaryBitmap(createArgbBitmap());
		checkingImageOk = scanFileSet.checkingImageOk;
		slowBad = scanFileSet.slowBad;
		jerkyBad = scanFileSet.jerkyBad;
		textoutBad = scanFileSet.textoutBad;
		ocrText = scanFileSet.ocrText;
		ocrDone = scanFileSet.ocrDone;
		lineOnly = scanFileSet.lineOnly;

		// Send check and OCR results to analytics.
		String encoded = Base64.encodeToString(bmpPath.getBytes(), Base64.DEFAULT);
		// Every flag except SlowBad adds a leading space: slow and textout give "SlowBad
		// TextoutBad", jerky alone gives " JerkyBad", and no flags leave the text empty.
		String statusText = "";
		if (slowBad){
			statusText += "SlowBad";
		}
		if (jerkyBad){
			statusText += " JerkyBad";
		}
		if (textoutBad){
			statusText += " TextoutBad";
		}
		Statistics.sendScanStatisticsRequest(
				appContext,
				ocrText,
				"",
				statusText,
				encoded
		);
		// Deletes all six working files; File.delete returns false instead of throwing for a
		// missing file, so files that were never written are passed over and every result is
		// ignored.
		try {
			File binFile = new File(binPath);
			binFile.delete();
			File bmpFile = new File(bmpPath);
			bmpFile.delete();
			File oneLine = new File(oneLinePath);
			oneLine.delete();
			File ocrBmpFile = new File(ocrBmpPath);
			ocrBmpFile.delete();
			File txtFile = new File(txtPath);
			txtFile.delete();
			File ocrOutputBmpFile = new File(ocrOutputBmpPath);
			ocrOutputBmpFile.delete();
		}catch (Exception e){ Log.e(TAG, e.getMessage()); }
	}

    /**
     * Affects only later runOcr calls, so set it before processFile.
     */
    public void setSkipLocalOcr(boolean skipLocalOcr) {
        this.skipLocalOcr = skipLocalOcr;
    }
}
