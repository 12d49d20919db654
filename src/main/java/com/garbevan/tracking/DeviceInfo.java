/*
 * Records the device manufacturer and model from Build when constructed, under short JSON keys.
 */
package com.garbevan.tracking;

import android.os.Build;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

class DeviceInfo implements Serializable {
	@SerializedName("ma")
	private String manufacturer = Build.MANUFACTURER;
	@SerializedName("mo")
	private String model        = Build.MODEL;

}
