/*
 * Extends the base event with install attribution fields: the raw referrer string, a tracking id
 * and an initial package id parsed from it, and the advertising id. Each setter returns the event
 * for chaining.
 */
package com.garbevan.tracking;

import com.google.gson.annotations.SerializedName;

public class InstallReferrerEvent extends TrackingEvent {
	@SerializedName("gaid")
	private String googleAdId;
	@SerializedName("ipid")
	private String initialPackageId;
	@SerializedName("referrer")
	private String referrer;
	/**
	 * Serialized as tidx, so it is kept apart from the base event's own tracking id under aiu.
	 */
	@SerializedName("tidx")
	private String trackingId2;

	InstallReferrerEvent() {
	}

	public TrackingEvent setTrackingId(String trackingId) {
		this.trackingId2 = trackingId;
		return this;
	}

	public TrackingEvent setInitialPackageId(String packageId) {
		initialPackageId = packageId;
		return this;
	}

	public TrackingEvent setReferrer(String referrer) {
		this.referrer = referrer;
		return this;
	}

	public TrackingEvent setGoogleAdId(String googleAdId) {
		this.googleAdId = googleAdId;
		return this;
	}
}
