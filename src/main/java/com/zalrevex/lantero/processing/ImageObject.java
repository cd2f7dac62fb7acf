/*
 * Derives a group of related file names from one base name and joins each to the directory in
 * Path, next to plain status flags and OCR and check-result strings. For base "scan1" the names
 * are scan1.bin, scan1.bmp, scan1_oneLine.bmp, scan1_ocr.bmp, scan1.txt and scan1_ocrOutput.bmp.
 * Each full-name getter adds a separator only when Path doesn't already end with one.
 */
package com.zalrevex.lantero.processing;

import java.io.File;

public class ImageObject {
	private static final String TAG = ImageObject.class.getCanonicalName();
	 // Extension               // Content
	public String CompressedImageFileName = "";		// .bin	
	public String RawImageFileName = "";		  	// .bmp
	public String OneLineImageFileName = "";		// _oneLine.bmp
	public String OCRImageFileName = "";		  	// _ocr.bmp	
	public String OCRTextFileName = "";		  		// .txt
	public String OCROutputImageFileName = "";		// _ocrOutput.bmp
	
	public String OCRResult = "";
	
	public String Path;
	
	/**
	 * Not set by the constructor, so until assigned its full name is just Path with a separator.
	 */
	public String TESTOCRImageFileName = "";
	
	/**
	 * CheckingImageOk starts true, while Done and the three Bad flags start false.
	 */
	public boolean CheckingImageOk = true;
	public boolean Done = false;
	public boolean ClickDone;
	public boolean SlowBad;
	public boolean JerkyBad;
	public boolean TextoutBad;
		
	public String CheckScanResult_1 = "";
	public String CheckScanResult_2 = "";
	public String CheckScanResult_3 = "";
		
	public static final String slow_bad = "slow_bad";
	public static final String jerky_bad = "jerky_bad";
	public static final String textout_bad = "textout_bad";
	
	/**
	 * Path is kept as given; fileName is the base name without extension.
	 */
	public ImageObject(String path, String fileName)	{
		Path = path;
		CompressedImageFileName = fileName + ".bin";
		RawImageFileName = fileName + ".bmp";
		OneLineImageFileName = fileName + "_oneLine.bmp";
		OCRImageFileName = fileName + "_ocr.bmp";
		OCRTextFileName = fileName + ".txt"; 
		OCROutputImageFileName = fileName + "_ocrOutput.bmp"; 
		ClickDone = false;
		Done = false;
		SlowBad = false;
		JerkyBad = false;
		TextoutBad = false;
		
	}
	
	private boolean isFileExists(String path, String fileName){
		
		// Joins the same way as the getters; path must be non-empty, since substring(length - 1)
		// throws on an empty string.
		if (path.substring(path.length()-1).equals(File.separator))
			fileName = path + fileName;
		else			
			fileName = path + File.separator + fileName;
		
		return new File(fileName).exists();
	}
	
	public String getFullCompressedImageFileName()
	{
		// Example: Path "/sdcard/scans" and "/sdcard/scans/" both give "/sdcard/scans/scan1.bin";
		// an empty Path throws.
		if (Path.substring(Path.length()-1).equals(File.separator))
			return Path + CompressedImageFileName;
		else		
			return Path + File.separator + CompressedImageFileName;
	}
	
	public String getFullRawImageFileName()
	{
		if (Path.substring(Path.length()-1).equals(File.separator))
			return Path + RawImageFileName;
		else		
			return Path + File.separator + RawImageFileName;
	}
	
	public String getFullOneLineImageFileName()
	{
		if (Path.substring(Path.length()-1).equals(File.separator))
			return Path + OneLineImageFileName;
		else		
			return Path + File.separator + OneLineImageFileName;
	}
	
	public String getFullOCRImageFileName()
	{
		if (Path.substring(Path.length()-1).equals(File.separator))
			return Path + OCRImageFileName;
		else		
			return Path + File.separator + OCRImageFileName;
	}
	
	public String getFullTESTOCRImageFileName()
	{
		if (Path.substring(Path.length()-1).equals(File.separator))
			return Path + TESTOCRImageFileName;
		else		
			return Path + File.separator + TESTOCRImageFileName;
	}
	
	public String getFullOCROutputImageFileName()
	{
		if (Path.substring(Path.length()-1).equals(File.separator))
			return Path + OCROutputImageFileName;
		else		
			return Path + File.separator + OCROutputImageFileName;
	}
	
	public String getFullOCRTextFileName()
	{
		if (Path.substring(Path.length()-1).equals(File.separator))
			return Path + OCRTextFileName;
		else		
			return Path + File.separator + OCRTextFileName;
	}	
}
