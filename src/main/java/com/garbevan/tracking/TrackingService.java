/*
 * onStartCommand runs on the main thread and only adds the intent's event to the concurrent
 * in-memory queue before signalling the handler. onHandlerMessage, on the HandlerThread, drains
 * that queue into what EventQueueStore loaded, so the store is never touched from two threads. A
 * start that carries no event still triggers a pass, which retries the saved backlog. Each pass
 * rewrites the store with only the events that were not answered with HTTP 200.
 */
package com.garbevan.tracking;

import android.app.Service;
import android.content.Intent;
import android.os.HandlerThread;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedList;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Queues each started event in the EventQueueStore, then sends the queue as JSON on its own
 * thread. Events that fail to send stay queued for the next start.
 */
public class TrackingService extends Service {
	/**
	 * Handoff between the main thread and the handler thread; it is concurrent because
	 * onStartCommand adds while onHandlerMessage polls.
	 */
	private final Queue<QueuedEvent> started = new ConcurrentLinkedQueue<>();
	private ServiceHandler handler;
	private EventQueueStore store;
	private Gson gson;

	@Override
	public void onCreate() {
		HandlerThread thread = new HandlerThread("TrackingService");
		thread.start();
		handler = new ServiceHandler(this, thread.getLooper());
		store = new EventQueueStore(this);
		// Every event body goes through this Gson, so Integer values are written by
		// IntegerSerializer. TrackingTest shows it writes zero as null, and Gson then leaves that
		// field out of the object.
		gson = new GsonBuilder().registerTypeAdapter(Integer.class, new IntegerSerializer()).create();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null && intent.hasExtra("com.garbevan.tracking.extra.EVENT")) {
			QueuedEvent queued = new QueuedEvent((TrackingEvent) intent.getSerializableExtra("com.garbevan.tracking.extra.EVENT"));
			// The label holds the URL the event goes to, when one was given.
			queued.label = intent.getStringExtra("com.garbevan.tracking.extra.URL");
			started.add(queued);
		}
		// Signalled even without an event so that saved events are retried. START_NOT_STICKY means
		// the system does not restart the service with a null intent after killing it.
		handler.sendEmptyMessage(0);
		return START_NOT_STICKY;
	}

	/**
	 * Runs on the service's own thread, the only one that touches the store.
	 */
	void onHandlerMessage() {
		Queue<QueuedEvent> queue = store.loadQueue();
		// Events started since the last pass are appended after the saved backlog, so older events
		// are sent first.
		for (QueuedEvent queued = started.poll(); queued != null; queued = started.poll()) {
			queue.add(queued);
		}
		Queue<QueuedEvent> unsent = new LinkedList<>();
		for (QueuedEvent queued : queue) {
			if (!send(queued)) {
				unsent.add(queued);
			}
		}
		// Failed events are saved in their original order. An empty queue is saved too, and
		// TrackingTest shows that this removes the stored key.
		store.saveQueue(unsent);
	}

	private boolean send(QueuedEvent queued) {
		// A null or empty label falls back to the tracking_url resource.
		String url = TextUtils.isEmpty(queued.label) ? getString(TrackingResources.tracking_url) : queued.label;
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/json");
			OutputStream out = connection.getOutputStream();
			out.write(gson.toJson(queued.event).getBytes("UTF-8"));
			out.close();
			int code = connection.getResponseCode();
			connection.disconnect();
			// Any response other than 200, including other 2xx codes, counts as a failure, and the
			// event is kept.
			return code == HttpURLConnection.HTTP_OK;
		} catch (IOException e) {
			Log.e("TrackingService", "Error sending event.", e);
			// Network errors such as a refused connection also keep the event for the next pass.
			return false;
		}
	}

	@Override
	public void onDestroy() {
		handler.getLooper().quit();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
