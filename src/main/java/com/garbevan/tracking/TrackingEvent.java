/*
 * Base event serialized with short JSON keys: its class name as event type, app and device info,
 * creation timestamp, installation tracking id, and optional action, category and label params.
 * The constructor sets only the timestamp and device info; init must then be called with a context
 * to fill app info and tracking id, as Tracker.createEvent does.
 */
package com.garbevan.tracking;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;

public class TrackingEvent implements Serializable {
	@SerializedName("et")
	private String       eventType = getClass().getSimpleName();
	@SerializedName("p")
	private AppInfo appInfo;
	@SerializedName("e")
	private EventParams  params;
	@SerializedName("d")
	private DeviceInfo   deviceInfo;
	@SerializedName("t")
	private long         timestamp;
	@SerializedName("aiu")
	private String       trackingId;

	TrackingEvent() {
		timestamp = new Date().getTime();
		deviceInfo = new DeviceInfo();
	}

	public TrackingEvent setCategory(String category) {
		// A null or empty value is ignored, keeping any earlier value and not creating params.
		if (!TextUtils.isEmpty(category)) {
			if (params == null) {
				params = new EventParams();
			}

			params.category = category;
		}

		return this;
	}

	protected void init(Context context) {
		appInfo = AppInfo.fromContext(context);
		trackingId = Tracker.getInstance(context).getTrackingId();
	}

	public TrackingEvent setAction(String action) {
		if (!TextUtils.isEmpty(action)) {
			if (params == null) {
				params = new EventParams();
			}

			params.action = action;
		}

		return this;
	}

	public TrackingEvent setLabel(String label) {
		if (!TextUtils.isEmpty(label)) {
			if (params == null) {
				params = new EventParams();
			}

			params.label = label;
		}

		return this;
	}
}
