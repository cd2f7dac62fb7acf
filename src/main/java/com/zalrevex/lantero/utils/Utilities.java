package com.zalrevex.lantero.utils;

import android.app.ActivityManager;
import android.content.Context;

import java.io.File;
import java.text.DecimalFormat;

public class Utilities
{
	/**
	 * Get an approximate value in bytes of device available memory.
	 * 
	 * @param context
	 *            - The context to get the services.
	 * @return The approximate value of available memory in bytes.
	 */
	public static long getDeviceAvailMemory(Context context)
	{
		ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
		activityManager.getMemoryInfo(memoryInfo);
		return memoryInfo.availMem;
	}
	
	
	/**
	 * Get an approximate readable String value of device available memory.
	 * 
	 * @param context
	 *            - The context to get the services.
	 * @return The approximate readable String value of available memory.
	 */
	public static String getDeviceAvailMemoryAsString(Context context)
	{
		String unit = "";
		DecimalFormat df = new DecimalFormat("#.##");
		double size = getDeviceAvailMemory(context);
		double sizeKb = size / 1024;
		double sizeMb = size / 1048576;
		double sizeGb = size / 1073741824;
		
		// Thresholds are strict, so exactly 1048576 bytes shows as "1024 KB". 1500000 bytes shows
		// as "1.43 MB" because "#.##" keeps at most two decimals and drops trailing zeros.
		if (sizeGb > 1) 
		{
			unit = " GB";
			size = sizeGb;
		} 
		else if (sizeMb > 1) 
		{
			unit = " MB";
			size = sizeMb;
		} 
		else if (sizeKb > 1) 
		{
			unit = " KB";
			size = sizeKb;
		} 
		else 
		{
			unit = " B";
		}

		return df.format(size).concat(unit);
	}
	
	/**
	 * Remove a whole directory a files recursively.
	 * 
	 * @param fileOrDirectory
	 *            - The file or directory to be removed.
	 */
	public static void deleteRecursive(File fileOrDirectory) 
	{
	    // Directories whose absolute path contains "tessdata" are not descended into. Because
	    // File.delete fails on non-empty directories, they keep their contents, and so do their
	    // parents.
	    if (fileOrDirectory.isDirectory() && !fileOrDirectory.getAbsolutePath().contains("tessdata"))
	    {
	        for (File child : fileOrDirectory.listFiles()) 
	        {
	            deleteRecursive(child);
	        }
	    }
	    
	    fileOrDirectory.delete();
	}
}
