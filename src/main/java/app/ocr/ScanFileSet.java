/*
 * Derives the six working file names of one scan from a shared base name and holds the check
 * flags, status texts and OCR text for that scan. Each get...Path method joins basePath and one
 * file name, adding a separator only when basePath does not already end with one.
 */
package app.ocr;

import java.io.File;

public class ScanFileSet
{
	public String basePath;
	public String binFileName;
	public String bmpFileName;
	public String oneLineBmpFileName;
	public String ocrBmpFileName;
	public String txtFileName;
	public String ocrOutputBmpFileName;

	public String ocrText;
	public String logText;
	public boolean lineOnly;
	public boolean checkingImageOk;
	public boolean slowBad;
	public boolean jerkyBad;
	public boolean textoutBad;
	public boolean ocrDone;

	public String errorText;
	public String statusText;
	public String resultText;

	/**
	 * checkingImageOk starts true while every other flag starts false, so a set that no check ever
	 * touches still reports checkingImageOk true.
	 */
	public ScanFileSet (String basePath, String baseFileName) {
		ocrText = logText = "";
		ocrDone = false;
		checkingImageOk = true;
		errorText = statusText = resultText = "";

		this.basePath = basePath;
		binFileName = baseFileName + ".bin";
		bmpFileName = baseFileName + ".bmp";
		oneLineBmpFileName = baseFileName + "_oneLine.bmp";
		ocrBmpFileName = baseFileName + "_ocr.bmp";
		txtFileName = baseFileName + ".txt";
		ocrOutputBmpFileName = baseFileName + "_ocrOutput.bmp";
		lineOnly = ocrDone = slowBad = jerkyBad = textoutBad = false;
	}

	/**
	 * With / as separator, basePath "work" and base name "scan" give "work/scan.bin", and "work/"
	 * gives the same; an empty basePath makes substring throw StringIndexOutOfBoundsException.
	 */
	public String getBinPath(){
		String lastChar = basePath.substring(basePath.length()-1);
		if (lastChar.equals(File.separator)) {
			return basePath + binFileName;
		} else {
			return basePath + File.separator + binFileName;
		}
	}

	/**
	 * Same join rule as getBinPath.
	 */
	public String getOcrBmpPath(){
		String lastChar = basePath.substring(basePath.length()-1);
		if (lastChar.equals(File.separator)) {
			return basePath + ocrBmpFileName;
		} else {
			return basePath + File.separator + ocrBmpFileName;
		}
	}

	public String getOcrOutputBmpPath(){
		String lastChar = basePath.substring(basePath.length()-1);
		if (lastChar.equals(File.separator)) {
			return basePath + ocrOutputBmpFileName;
		} else {
			return basePath + File.separator + ocrOutputBmpFileName;
		}
	}

	public String getTxtPath(){
		String lastChar = basePath.substring(basePath.length()-1);
		if (lastChar.equals(File.separator)) {
			return basePath + txtFileName;
		} else {
			return basePath + File.separator + txtFileName;
		}
	}

	public String getOneLinePath(){
		String lastChar = basePath.substring(basePath.length()-1);
		if (lastChar.equals(File.separator)) {
			return basePath + oneLineBmpFileName;
		} else {
			return basePath + File.separator + oneLineBmpFileName;
		}
	}

	public String getBmpPath(){
		String lastChar = basePath.substring(basePath.length()-1);
		if (lastChar.equals(File.separator)) {
			return basePath + bmpFileName;
		} else {
			return basePath + File.separator + bmpFileName;
		}
	}
}
