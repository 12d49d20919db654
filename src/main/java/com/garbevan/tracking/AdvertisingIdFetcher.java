/*
 * Retrieves the device's advertising id info as a Callable, so it can run on a background
 * executor. The lookup runs only when Play services report SUCCESS; in any other case, or when the
 * lookup throws, the result is null.
 */
package com.garbevan.tracking;

import android.util.Log;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

import java.util.concurrent.Callable;

class AdvertisingIdFetcher implements Callable<AdvertisingIdClient.Info> {
	final Tracker tracker;

	AdvertisingIdFetcher(Tracker tracker) {
		this.tracker = tracker;
	}

	public AdvertisingIdClient.Info loadAdInfo() {
		AdvertisingIdClient.Info adInfo = null;

		int isAvailable = GooglePlayServicesUtil.isGooglePlayServicesAvailable(tracker.getApplicationContext());

		if (isAvailable == ConnectionResult.SUCCESS) {
			try {
				// Errors are logged, not rethrown, so a future running this completes with null
				// rather than failing.
				adInfo = AdvertisingIdClient.getAdvertisingIdInfo(tracker.getBaseContext());
			} catch (Exception e) {
				Log.e("Tracker", "Unexpected exception while retrieving AdvertisingIdInfo.", e);
			}
		}

		return adInfo;
	}

	@Override
	public AdvertisingIdClient.Info call() {
		return loadAdInfo();
	}
}
