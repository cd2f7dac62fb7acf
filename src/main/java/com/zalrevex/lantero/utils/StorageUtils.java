/*
 * Reports the state of external storage, lists mounted storage volumes and creates the working
 * folders the app writes to. getStorageList reads the kernel's mount table and turns matching
 * lines into StorageInfo entries. The entry for the default external storage path always goes
 * first, and other volumes are numbered 1, 2, … in the order they appear. The two folder getters
 * build paths under the external storage root and create the folders on first use.
 */
package com.zalrevex.lantero.utils;

import android.os.Environment;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.StringTokenizer;

/**
 * Class used for storage management, including functions such as :<br>
 * - Checking for external storage availability<br>
 * - Listing the mounted storage devices<br>
 * - Creating working folders in the external storage<br>
 */
@SuppressWarnings("unused")
public class StorageUtils
{
	/** Tag used for log messages. */
	private static final String TAG = StorageUtils.class.getSimpleName();

	/* Checks if external storage is available for read and write */
	public static boolean isExternalStorageWritable()
	{
		// Only MEDIA_MOUNTED counts as writable, so a volume mounted read-only returns false here.
		String state = Environment.getExternalStorageState();
		return (Environment.MEDIA_MOUNTED.equals(state));
	}

	/* Checks if external storage is available to at least read */
	public static boolean isExternalStorageReadable() {
		// Accepts both the read-write and the read-only mounted states. Any other state, such as
		// removed or unmounted, returns false.
		String state = Environment.getExternalStorageState();
		return (Environment.MEDIA_MOUNTED.equals(state) || Environment.MEDIA_MOUNTED_READ_ONLY.equals(state));
	}

	/**
	 * Immutable description of one mount point, as built by getStorageList.
	 */
	public static class StorageInfo {
		public final String path;
		public final boolean internal;
		public final boolean readonly;
		/**
		 * Position among the extra volumes, starting at 1. The default storage entry uses -1.
		 */
		public final int display_number;

		StorageInfo(String path, boolean internal, boolean readonly, int display_number)
		{
			this.path = path;
			this.internal = internal;
			this.readonly = readonly;
			this.display_number = display_number;
		}

		/**
		 * The default entry has display_number -1, so unless it is internal it is shown as plain
		 * "SD card". A second extra volume, with number 2, is shown as "SD card 2", and read-only
		 * volumes get " (Read only)" appended.
		 */
		public String getDisplayName()
		{
			StringBuilder res = new StringBuilder();
			if (internal)
			{
				res.append("Internal SD card");
			}
			else if (display_number > 1)
			{
				res.append("SD card " + display_number);
			}
			else
			{
				res.append("SD card");
			}
			if (readonly)
			{
				res.append(" (Read only)");
			}
			return res.toString();
		}
	}

	/**
	 * Get list of available storage devices.
	 */
	public static List<StorageInfo> getStorageList()
	{
		List<StorageInfo> list = new ArrayList<>();
		// Default path details are captured once, before parsing. They are used when the mount
		// table lists the path and again in the fallback after the loop.
		String def_path = Environment.getExternalStorageDirectory().getPath();
		boolean def_path_internal = !Environment.isExternalStorageRemovable();
		String def_path_state = Environment.getExternalStorageState();
		boolean def_path_available = def_path_state.equals(Environment.MEDIA_MOUNTED)
				|| def_path_state.equals(Environment.MEDIA_MOUNTED_READ_ONLY);
		boolean def_path_readonly = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED_READ_ONLY);
		BufferedReader buf_reader = null;
		try {
			HashSet<String> paths = new HashSet<>();
			buf_reader = new BufferedReader(new FileReader("/proc/mounts"));
			String line;
			int cur_display_number = 1;
			Log.d(TAG, "/proc/mounts");
			while((line = buf_reader.readLine()) != null) {
				Log.d(TAG, line);
				// Lines are kept if they mention vfat or /mnt anywhere, not only in the file
				// system field.
				if (!line.contains("vfat") && !line.contains("/mnt"))
				{
					continue;
				}
				StringTokenizer tokens = new StringTokenizer(line, " ");
				tokens.nextToken(); //device
				String mount_point = tokens.nextToken(); //mount point
				// A mount point already recorded is skipped, so a volume mounted twice is listed
				// only once.
				if (paths.contains(mount_point))
				{
					continue;
				}
				tokens.nextToken(); //file system
				List<String> flags = Arrays.asList(tokens.nextToken().split(",")); //flags
				// The fourth field holds the comma-separated mount options. For example,
				// "ro,nosuid" marks the volume read-only.
				boolean readonly = flags.contains("ro");

				if (mount_point.equals(def_path)) {
					paths.add(def_path);
					// Inserting at index 0 keeps the default storage at the head of the list,
					// whatever line it appears on.
					list.add(0, new StorageInfo(def_path, def_path_internal, readonly, -1));
				} else if (line.contains("/dev/block/vold")) {
					if (!line.contains("/mnt/secure")
							&& !line.contains("/mnt/asec")
							&& !line.contains("/mnt/obb")
							&& !line.contains("/dev/mapper")
							&& !line.contains("tmpfs")) {
						paths.add(mount_point);
						// Only lines backed by vold block devices are listed. Secure, asec, obb,
						// device-mapper and tmpfs mounts are excluded.
						list.add(new StorageInfo(mount_point, false, readonly, cur_display_number++));
					}
				}
			}

			// If the mount table never showed the default path but its state is mounted, it is
			// added in front anyway. Its read-only flag then comes from the storage state, not
			// from mount options.
			if (!paths.contains(def_path) && def_path_available) {
				list.add(0, new StorageInfo(def_path, def_path_internal, def_path_readonly, -1));
			}
		} catch (FileNotFoundException ex) {
			// An unreadable mount table is only logged, and the entries gathered so far are still
			// returned.
			ex.printStackTrace();
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		finally
		{
			if (buf_reader != null)
			{
				try
				{
					buf_reader.close();
				} catch (IOException ex) {
					//do nothing
				}
			}
		}
		return list;
	}

	/**
	 * Get the proper sub folder in the external storage where tesseract can store its files.
	 */
	public static File getPathForTesseractFiles()
	{
		// Both folder getters return an existing path without checking that it is a directory.
		// They throw an unchecked exception only when creation fails.
		File path = new File(Environment.getExternalStorageDirectory(), Consts.TESSERACT_SD_DIRECTORY_PATH);
		if (!path.exists())
		{
			if (!path.mkdirs())
			{
				throw new RuntimeException("Could not create output folder for Tesseract: " + path.getAbsolutePath());
			}
		}
		return path;
	}
	
	/**
	 * Retrieve the temporary files folder in the external storage, creating it if needed.
	 */
	public static File getPathForTemporaryFiles()
	{
		File path = new File(Environment.getExternalStorageDirectory(), Consts.WORKING_DIRECTORY_TEMPORARY_FILES);
		if (!path.exists())
		{
			if (!path.mkdirs())
			{
				throw new RuntimeException("Could not create output folder: " + path.getAbsolutePath());
			}
		}
		return path;
	}
}
