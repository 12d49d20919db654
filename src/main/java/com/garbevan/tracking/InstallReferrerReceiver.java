/*
 * Handles an install referrer broadcast by URL-decoding the referrer extra, parsing it as query
 * parameters, and building an install referrer event from the tid and ipid values. An ipid value
 * is also rebroadcast locally within the app. The event is then sent to the attribution URL after
 * the advertising id lookup finishes, through the callback registered on the tracker.
 */
package com.garbevan.tracking;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;

public class InstallReferrerReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			String referrerUrl = URLDecoder.decode(intent.getStringExtra("referrer"), "UTF-8");

			if (!TextUtils.isEmpty(referrerUrl)) {
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				Scanner scanner = new Scanner(referrerUrl);
				URLEncodedUtils.parse(params, scanner, "UTF-8");

				Tracker t = Tracker.getInstance(context.getApplicationContext());

				InstallReferrerEvent event = t.createEvent(InstallReferrerEvent.class);
				event.setReferrer(referrerUrl);
				event.setCategory("distribution");
				event.setAction("install_referrer");

				// Names match case-insensitively; a repeated name overwrites the earlier value,
				// and each ipid occurrence sends its own local broadcast.
				for (NameValuePair nvp : params) {
					if (nvp.getName().equalsIgnoreCase("tid")) {
						String tid = nvp.getValue();
						event.setTrackingId(tid);
					} else if (nvp.getName().equalsIgnoreCase("ipid")) {
						String ipid = nvp.getValue();
						event.setInitialPackageId(ipid);

						Intent packageIdIntent = new Intent("com.garbevan.tracking.actions.INITIAL_PACKAGE_ID");
						packageIdIntent.putExtra("com.garbevan.tracking.extras.INITIAL_PACKAGE_ID", ipid);
						LocalBroadcastManager.getInstance(context).sendBroadcast(packageIdIntent);
					}
				}

				String url = context.getString(TrackingResources.tracking_attribution_url);

				t.addAdInfoCallback(new AdvertisingIdCallback(this, event, t, url));
			}
		} catch (Exception e) {
			// Any failure, including a missing referrer extra that makes decode throw, is logged
			// and no event is sent.
			Log.e("InstallReceiver", "Unexpected exception", e);
		}
	}
}
