/*
 * Plain holder of four byte buffers, two height and width pairs, a result code and three flags
 * that start true.
 */
package com.zalrevex.lantero.processing;

public class ProcessingBuffers
{
	public byte[] compressedDataBuffer;
	public byte[] rawDataBuffer;
	public byte[] oneLineBuffer;
	public byte[] ocrBuffer;
	public int bmpH = 0;
	public int bmpW = 0;
	public int ocrH = 0;
	public int ocrW = 0;
	public int ProcessImageResult = 0; 
	public boolean slow_good  = true;
	public boolean jerky_good  = true;
	public boolean textout_good  = true;	
}
