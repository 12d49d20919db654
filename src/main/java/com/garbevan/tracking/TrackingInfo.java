/*
 * Keeps one process-wide random UUID tracking id, stored as JSON in a file under a hidden
 * directory on external storage. getInstance loads the stored record on first use, and only when
 * none can be read does it generate a new UUID and try to save it; later calls return the cached
 * instance. Reading needs storage mounted or mounted read-only, writing needs it mounted writable,
 * and any failure leaves the id held in memory only.
 */
package com.garbevan.tracking;

import android.os.Environment;
import android.util.Log;

import com.google.common.io.Closeables;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Serializable;
import java.util.UUID;

class TrackingInfo implements Serializable {
	final private static String TRACKING_INFO_FILENAME = "tracking_info.dat";

	private static TrackingInfo instance;

	@SerializedName("b")
	private String trackingId;

	private TrackingInfo() {
		trackingId = UUID.randomUUID().toString();
	}

	public static TrackingInfo getInstance() {
		if (instance == null) {
			TrackingInfo storedInfo = readFromStorage();
			if (storedInfo == null) {
				instance = new TrackingInfo();
				instance.saveToStorage();
			} else {
				instance = storedInfo;
			}
		}

		return instance;
	}

	private static TrackingInfo readFromStorage() {
		String state = Environment.getExternalStorageState();
		// Read-only media can still be read, so only other states, such as removed or unmounted,
		// return null here.
		if (!Environment.MEDIA_MOUNTED.equals(state) && !Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
			return null;
		}

		File rdDir = new File(Environment.getExternalStorageDirectory(), ".ur/tracking");

		File file = new File(rdDir, TRACKING_INFO_FILENAME);
		if (!file.exists()) {
			return null;
		}

		GsonBuilder gsonBuilder = new GsonBuilder();
		Gson gson = gsonBuilder.create();

		InputStreamReader reader = null;

		try {
			reader = new InputStreamReader(new FileInputStream(file));
			TrackingInfo info = gson.fromJson(reader, TrackingInfo.class);

			return info;
		} catch (Exception e) {
			Log.e("TrackingInfo", "Unexpected exception while loading TrackingInfo", e);
		} finally {
			Closeables.closeQuietly(reader);
		}

		return null;
	}

	private boolean saveToStorage() {
		if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			return false;
		}

		File rdDir = new File(Environment.getExternalStorageDirectory(),  ".ur/tracking");
		// mkdirs returns false when the directory already exists, so isDirectory separates that
		// case from a real failure.
		if (!rdDir.mkdirs() && !rdDir.isDirectory()) {
			return false;
		}

		File rdFile = new File(rdDir, TRACKING_INFO_FILENAME);

		GsonBuilder gsonBuilder = new GsonBuilder();
		Gson gson = gsonBuilder.create();

		OutputStreamWriter writer = null;
		boolean success = false;

		try {
			// false means an existing file is truncated and overwritten rather than appended to.
			writer = new OutputStreamWriter(new FileOutputStream(rdFile, false));
			gson.toJson(this, writer);
			success = true;
		} catch (Exception e) {
			Log.e("TrackingInfo", "Unexpected exception while saving trackingInfo", e);
		} finally {
			try {
				// Closing flushes the buffered JSON to the file; a close failure is swallowed
				// without changing success.
				Closeables.close(writer, false);
			} catch (IOException e) {
			}
		}

		return success;
	}

	public String getTrackingId() {
		return trackingId;
	}
}
