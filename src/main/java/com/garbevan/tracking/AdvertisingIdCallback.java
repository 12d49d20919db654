package com.garbevan.tracking;

import com.google.common.util.concurrent.FutureCallback;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;

class AdvertisingIdCallback implements FutureCallback<AdvertisingIdClient.Info> {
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
	public void onSuccess(AdvertisingIdClient.Info adInfo) {
		// The id is attached only when adInfo is non-null and ad tracking is not limited. The event
		// is sent either way.
		if (adInfo != null && !adInfo.isLimitAdTrackingEnabled()) {
			String adId = adInfo.getId();
			event.setGoogleAdId(adId);
		}

		tracker.sendEvent(event, url);
	}

	@Override
	public void onFailure(Throwable t) {
		tracker.sendEvent(event, url);
	}
}
