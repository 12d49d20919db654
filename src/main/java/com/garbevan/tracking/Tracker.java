package com.garbevan.tracking;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListeningExecutorService;
import com.google.common.util.concurrent.MoreExecutors;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.util.WeakHashMap;
import java.util.concurrent.Executors;

/**
 * Tracks events in your Android application.
 */
public class Tracker extends ContextWrapper {
	/**
	 * Created lazily on the first getInstance call. It is keyed by application context, so every
	 * context of one app shares one Tracker.
	 */
	private static WeakHashMap<Context, Tracker> instances;

	private Tracker(Context context) {
		super(context);
	}

	/**
	 * Retrieves the tracker for the given application context.
	 *
	 * @param context A context.
	 */
	public static Tracker getInstance(Context context) {
		if (instances == null) {
			instances = new WeakHashMap<>();
		}

		Context appContext = context.getApplicationContext();
		Tracker t = instances.get(appContext);

		if (t == null) {
			t = new Tracker(appContext);
			instances.put(appContext, t);
		}

		return t;
	}

	/**
	 * Fetches the advertising id for the current device.
	 *
	 * @return Future of the advertising id info, which may be null.
	 */
	public ListenableFuture<AdvertisingIdClient.Info> fetchAdInfo() {
		// Each call creates its own single-thread executor, so the blocking lookup never runs on
		// the caller's thread. It is shut down once the lookup is queued, so its thread ends after it.
		ListeningExecutorService executor = MoreExecutors.listeningDecorator(Executors.newSingleThreadExecutor());
		ListenableFuture<AdvertisingIdClient.Info> task = executor.submit(new AdvertisingIdFetcher(this));
		executor.shutdown();
		return task;
	}

	/**
	 * Returns null if instantiation fails. The class needs a no-argument constructor that this
	 * package can access.
	 */
	public <E extends TrackingEvent> E createEvent(Class<E> clazz) {
		E e = null;

		try {
			e = clazz.newInstance();
			e.init(this);
		} catch (InstantiationException | IllegalAccessException e1) {
			Log.e("Tracker", "Unexpected exception while creating event.", e1);
		}

		return e;
	}

	public TrackingEvent createUsageEvent(String label) {
		return createEvent(TrackingEvent.class)
				.setCategory("usage")
				.setAction(label);
	}

	public void addAdInfoCallback(FutureCallback<AdvertisingIdClient.Info> callback) {
		// No executor is given, so the callback runs on the thread that completes the future, or
		// on the caller's thread if it is already done.
		Futures.addCallback(fetchAdInfo(), callback);
	}

	/**
	 * Sends the event to the tracking service.
	 *
	 * @param event the event to send.
	 */
	public void send(TrackingEvent event) {
		sendEvent(event, null);
	}

	void sendEvent(TrackingEvent event, String url) {
		try {
			Intent i = new Intent(this, TrackingService.class);
			i.putExtra("com.garbevan.tracking.extra.EVENT", event);
			// The URL extra is added only when the URL is non-empty. send passes null, so its
			// intents never carry one.
			if (!TextUtils.isEmpty(url)) {
				i.putExtra("com.garbevan.tracking.extra.URL", url);
			}
			startService(i);
		} catch (Throwable t) {
			Log.e("Tracker", "Error sending event.", t);
		}
	}

	/**
	 * Returns the tracking id for this app installation.
	 *
	 * @return tracking id.
	 */
	public String getTrackingId() {
		return TrackingInfo.getInstance().getTrackingId();
	}
}
