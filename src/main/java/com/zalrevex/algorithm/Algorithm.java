package com.zalrevex.algorithm;

import android.util.Log;

/**
 * Singleton over native image routines. The three native libraries are loaded once, when this
 * class is first initialised.
 */
public class Algorithm {

	private static Algorithm instance;

	static
	{
		String expName = Algorithm.class.getName();
		Log.i(expName, "loadLibrary(jbig85)->");
		// The log line after each load only appears if that load succeeded, so the log shows which
		// library stopped initialisation.
		System.loadLibrary("jbig85");
		Log.i(expName, "loadLibrary(OK)->");
		
		Log.i(expName, "loadLibrary(TextImageAnalyzingDll)->");
		System.loadLibrary("TextImageAnalyzingDll");
		Log.i(expName, "loadLibrary(OK)->");
		Log.i(expName, "loadLibrary(HebrewDll)->");
		System.loadLibrary("HebrewDll");
		Log.i(expName, "loadLibrary(OK)->");
	}

	public native byte[] ProcessImage(
			Object imageObject,
			byte imageData[],
			int  imageWidth, 
			int  imageHeight,
			byte outImageWord[],
			int  cropLeft,
			int  cropRight,
			int  cropTop,
			int  cropBottom,
			String language,
			long time,
			int  invertAuto,
			float threshold,
			int  mode,
			boolean doSharpen,
			boolean doSkew,
			boolean flip,
			int  skewAlpha,
			boolean isLandscape,
			boolean isLessThenOriginal
					);
	
	public native byte[] JBig85Expand(
			Object imageObject,
			byte src[],
			int  in_size,
			boolean is_resolution
					);	
	
	public native byte[] CheckScan(
			String filename,
			Object stringObject,
			byte raw_input_image[], 
			int image_start, 
			int line_len, 
			boolean flip,
			int paddingLeft, int paddingRight, int paddingTop, int paddingBottom,
			boolean isLandscape, boolean isLessThenOriginal );
				

	
	private Algorithm()
	{
	}
	
	/**
	 * Made on first call. The object keeps no state of its own, and all work happens in the native
	 * methods.
	 */
	public static Algorithm getInstance() {
		if (Algorithm.instance == null) {
			Algorithm.instance = new Algorithm();
		}
		return Algorithm.instance;
	}	
}
