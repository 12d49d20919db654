package com.garbevan.tracking;

import android.os.Build;

import com.google.b.a.SerializedName;

import java.io.Serializable;

/**
 * Manufacturer and model are read from Build when each instance is created.
 */
class DeviceInfo implements Serializable {
	@SerializedName(a = "ma")
	private String manufacturer = Build.MANUFACTURER;
	@SerializedName(a = "mo")
	private String model        = Build.MODEL;

}
