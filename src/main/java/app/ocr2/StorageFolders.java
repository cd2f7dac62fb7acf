/*
 * Returns the output and Tesseract data folders under external storage, creating each on first
 * use; both methods take their relative paths from StoragePaths.
 */
package app.ocr2;

import android.os.Environment;

import java.io.File;

public abstract class StorageFolders {
    public static File getOutputDir() {
        File outputDir = new File(Environment.getExternalStorageDirectory(), StoragePaths.appDirectory);

        if (!outputDir.exists()) {
            // mkdirs returns false on failure, which becomes an unchecked RuntimeException
            // carrying the absolute path.
            if (!outputDir.mkdirs()) {
                throw new RuntimeException("Could not create output folder: " + outputDir.getAbsolutePath());
            }
        }

        return outputDir;
    }

    public static File getTesseractDir() {
        File tesseractDir = new File(Environment.getExternalStorageDirectory(), StoragePaths.tessdataDirectory);

        if (!tesseractDir.exists()) {
            if (!tesseractDir.mkdirs()) {
                throw new RuntimeException("Could not create output folder for Tesseract: " + tesseractDir.getAbsolutePath());
            }
        }

        return tesseractDir;
    }
}
