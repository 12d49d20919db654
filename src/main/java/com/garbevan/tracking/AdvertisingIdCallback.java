package com.garbevan.tracking;

import com.google.common.util.concurrent.FutureCallback;
import com.google.android.gms.a.a.b_2;

class AdvertisingIdCallback implements FutureCallback<b_2> {
	final InstallReferrerReceiver receiver;
	final InstallReferrerEvent event;
	final Tracker tracker;
	final String url;

	AdvertisingIdCallback(InstallReferrerReceiver receiver, InstallReferrerEvent event, Tracker tracker, String url) {
		this.receiver = receiver;
		this.event = event;
		this.tracker = tracker;
		this.url = url;
	}

	@Override
	public void onSuccess(b_2 adInfo) {
		// The id is attached only when adInfo is non-null and its b() is false. The event is sent
		// either way.
		if (adInfo != null && !adInfo.b()) {
			String adId = adInfo.a();
			event.setGoogleAdId(adId);
		}

		tracker.sendEvent(event, url);
	}

	@Override
	public void onFailure(Throwable t) {
		tracker.sendEvent(event, url);
	}
}
