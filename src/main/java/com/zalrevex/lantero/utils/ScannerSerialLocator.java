/*
 * Keeps a MAC-to-serial map for scanners, stored as a text file in the app's private files
 * directory. The constructor loads the file, and setScanSerialForMac edits the map in memory and
 * marks it dirty. saveData rewrites the file only when it is dirty, so callers must call it to
 * keep their changes.
 */
package com.zalrevex.lantero.utils;

import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.util.HashMap;

public class ScannerSerialLocator {

	private HashMap<String, String> mapMacToSerial = new HashMap<String, String>();
	private String storageDirectory;
	private Context context;
	private static final String s_fileName = "serial_number_map.txt";
	private static final String TAG = "ScannerSerialLocator";
	/**
	 * Set by any change and cleared only after a successful save, so a failed write leaves it true
	 * and the next saveData retries.
	 */
	private boolean dataChanged = false;

	public ScannerSerialLocator(Context context) {
		this.context = context;
		storageDirectory = context.getFilesDir().getAbsolutePath();
		loadData();
	}

	/**
	 * @return Returns true if the map has been changed and not yet saved.
	 */
	public boolean setScanSerialForMac(String mac, String serial) {

		if (mapMacToSerial.containsKey(mac)) {
			// Storing the same serial again leaves the flag untouched, and the return value can
			// still be true from an earlier unsaved change.
			if (mapMacToSerial.get(mac).compareTo(serial) != 0) {
				mapMacToSerial.put(mac, serial);
				dataChanged = true;
			}
		} else {
			mapMacToSerial.put(mac, serial);
			dataChanged = true;
		}

		return dataChanged;
	}


	public String getScanSerialForMac(String mac) {
		if (mapMacToSerial.containsKey(mac)) {
			return mapMacToSerial.get(mac);
		} else {
			return null;
		}
	}


	public void saveData() {

		// Writes the whole map over the old file, in HashMap iteration order. Nothing is written
		// unless a change was made since the last save.
		if (dataChanged) {
			File file = new File(storageDirectory, s_fileName);
			boolean fileExists = file.exists();

			try {
				if (fileExists) {
					file.delete();
				}
				PrintWriter writer = new PrintWriter(new BufferedWriter(new FileWriter(file)));

				for (String key : mapMacToSerial.keySet()) {
					writer.println(key + "---" + mapMacToSerial.get(key));
				}

				writer.close();
				dataChanged = false;
			} catch (IOException e) {
				Log.e(TAG, "failed to write scanner serials file");
			}
		}
	}


	private void loadData() {

		File file = new File(storageDirectory, s_fileName);
		boolean fileExists = file.exists();

		mapMacToSerial.clear();

		if (fileExists) {

			try {

				String fileName = file.getName();
				// openFileInput reads from the same files directory that storageDirectory points
				// to, so this opens the file built above.
				FileInputStream fis = this.context.openFileInput(fileName);

				BufferedReader reader = new BufferedReader(new InputStreamReader(fis));

				String line;
				String mac, serial;
				int index;
				final String delimiter = "---";

				while ((line = reader.readLine()) != null) {
					index = line.indexOf(delimiter);

					// An index of -1 means no delimiter and 0 means an empty MAC, and both lines
					// are skipped. Example: "AA:BB---123" gives index 5, MAC "AA:BB" and serial
					// "123".
					if (index <= 0) {
						Log.e(TAG, "got invalid line in scanner serials file: " + line);
						continue;
					}
					mac = line.substring(0, index);
					// Only the first delimiter splits the line, so a serial may itself contain
					// "---".
					serial = line.substring(index + delimiter.length());

					if (serial.isEmpty()) {
						Log.e(TAG, "got invalid line in scanner serials file: " + line);
						continue;
					}

					// A MAC repeated in the file keeps its last serial.
					mapMacToSerial.put(mac, serial);
				}

				reader.close();

			} catch (IOException e) {
				Log.e(TAG, "failed to read scanner serials file");
			}
		}

	}

}
