/*
 * Gives Java access to native image routines for image processing, JBIG85 expansion and scan
 * checking, each returning a byte array. The native libraries load once, when the class is first
 * initialised, and getInstance hands out one shared object on which the native methods are called.
 */
package com.zalrevex.algorithm;

import android.util.Log;

public class Algorithm {

	private static Algorithm instance;

	/**
	 * The libraries load in this order, with a log line before and after each one. If one fails,
	 * System.loadLibrary throws, class initialisation fails, and the libraries after it are not
	 * loaded.
	 */
	static
	{
		String tag = Algorithm.class.getName();
		Log.i(tag, "loadLibrary(jbig85)->");
		System.loadLibrary("jbig85");
		Log.i(tag, "loadLibrary(OK)->");
		
		Log.i(tag, "loadLibrary(TextImageAnalyzingDll)->");
		System.loadLibrary("TextImageAnalyzingDll");
		Log.i(tag, "loadLibrary(OK)->");
		Log.i(tag, "loadLibrary(HebrewDll)->");
		System.loadLibrary("HebrewDll");
		Log.i(tag, "loadLibrary(OK)->");
	}

	public native byte[] ProcessImage(
			Object processingBuffers,
			byte imageData[],
			int  imageWidth, 
			int  imageHeight,
			byte rawImage[],
			int  rawWidth,
			int  rawHeight,
			int  cropTop,
			int  cropBottom,
			String ocrBmpPath,
			long time,
			int  langCode,
			float scaleFactor,
			int  lineSpacing,
			boolean doSharpen,
			boolean doSkew,
			boolean flip,
			int  skewAlpha,
			boolean isLandscape,
			boolean isLessThenOriginal
					);
	
	public native byte[] JBig85Expand(
			Object processingBuffers,
			byte src[],
			int  in_size,
			boolean rightHand
					);	
	
	public native byte[] CheckScan(
			String filename,
			Object processingBuffers,
			byte raw_input_image[], 
			int height, 
			int width, 
			boolean flip,
			int paddingLeft, int paddingRight, int paddingTop, int paddingBottom,
			boolean isVertical, boolean rightHand );
				

	
	private Algorithm()
	{
	}
	
	/**
	 * The instance is created on the first call, and every later call returns that same object.
	 */
	public static Algorithm getInstance() {
		if (Algorithm.instance == null) {
			Algorithm.instance = new Algorithm();
		}
		return Algorithm.instance;
	}	
}
