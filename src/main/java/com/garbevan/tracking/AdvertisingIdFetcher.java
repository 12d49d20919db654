package com.garbevan.tracking;

import android.util.Log;

import com.google.android.gms.a.a.AdvertisingIdClient;
import com.google.android.gms.a.a.b_2;

import java.util.concurrent.Callable;

class AdvertisingIdFetcher implements Callable<b_2> {
	final Tracker tracker;

	AdvertisingIdFetcher(Tracker tracker) {
		this.tracker = tracker;
	}

	/**
	 * Returns null when Play services are unavailable or the lookup throws. The callback then
	 * sends the event without an ad id.
	 */
	public b_2 loadAdInfo() {
		b_2 adInfo = null;

		// 0 when Google Play services are available
		int isAvailable = com.google.android.gms.common.g.a(tracker.getApplicationContext());

		if (isAvailable == 0) {
			try {
				// This call blocks, so it runs on the executor thread created in fetchAdInfo.
				adInfo = AdvertisingIdClient.getAdvertisingIdInfo(tracker.getBaseContext());
			} catch (Exception e) {
				Log.e("Tracker", "Unexpected exception while retrieving AdvertisingIdInfo.", e);
			}
		}

		return adInfo;
	}

	@Override
	public b_2 call() {
		return loadAdInfo();
	}
}
