package com.garbevan.tracking;

import com.google.b.a.SerializedName;

import java.io.Serializable;

/**
 * Each field stays null until its TrackingEvent setter gets a non-empty value.
 */
class EventParams implements Serializable {
	@SerializedName(a = "a")
	String action;
	@SerializedName(a = "c")
	String category;
	@SerializedName(a = "l")
	String label;
}
