/*
 * Static helpers for file cleanup and memory checks: deleteRecursive removes a file or directory
 * tree, and getAvailableMemory reports available system memory in bytes from
 * ActivityManager.MemoryInfo.availMem.
 */
package app.ocr2;

import android.app.ActivityManager;
import android.content.Context;

public abstract class DeviceUtils {

    public static void deleteRecursive(java.io.File fileOrDirectory) {
        // Recurse into directories, except for the Tesseract data
        if (fileOrDirectory.isDirectory() && !fileOrDirectory.getAbsolutePath().contains("tessdata")) {
            for (java.io.File child : fileOrDirectory.listFiles()) {
                deleteRecursive(child);
            }
        }
        // Always delete file
        fileOrDirectory.delete();
    }

    public static long getAvailableMemory(Context context) {
        ActivityManager actManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
        actManager.getMemoryInfo(memInfo);
        return memInfo.availMem;
    }
}
