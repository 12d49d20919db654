/*
 * Holds an event's action, category and label, serialized under one-letter JSON keys.
 */
package com.garbevan.tracking;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

class EventParams implements Serializable {
	@SerializedName("a")
	String action;
	@SerializedName("c")
	String category;
	@SerializedName("l")
	String label;
}
