/*
 * Builds folder paths on the documents directory name, with the second nested inside the first.
 */
package app.ocr2;

import android.os.Environment;

public abstract class StoragePaths {
    public static final String appDirectory = Environment.DIRECTORY_DOCUMENTS + "/Lantero";
    public static final String tessdataDirectory = appDirectory + "/tessdata";
}
