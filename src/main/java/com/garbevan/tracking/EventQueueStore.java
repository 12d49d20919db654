/*
 * Persists a queue of queued events in private shared preferences as a Base64 string of
 * Java-serialized bytes. loadQueue decodes it back and falls back to an empty linked list when
 * nothing is stored or reading fails. saveQueue writes the queue, or removes the key when the
 * queue is null or empty, so an empty queue never leaves a stored value.
 */
package com.garbevan.tracking;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.LinkedList;
import java.util.Queue;

class EventQueueStore {
	private SharedPreferences prefs;

	public EventQueueStore(Context context) {
		prefs = context.getSharedPreferences("com.garbevan.tracking.preferences", Context.MODE_PRIVATE);
	}

	public Queue<QueuedEvent> loadQueue() {
		Queue<QueuedEvent> q;
		try {
			String qString = prefs.getString("EventQueue", null);

			// A missing or empty stored string means no queue was saved, so a fresh empty list is
			// returned.
			if (!TextUtils.isEmpty(qString)) {
				Object qObject = null;
				ObjectInputStream oos = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(qString, Base64.DEFAULT)));

				qObject = oos.readObject();
				q = (Queue<QueuedEvent>) qObject;
				oos.close();
			} else {
				q = new LinkedList<>();
			}
		} catch (Exception e) {
			// Any decode or deserialization error, including a stored object that is not a queue,
			// drops the saved events and yields an empty queue.
			q = new LinkedList<>();
			Log.e("TrackingPreferences", "Error while loading event queue", e);
		}

		return q;
	}

	public void saveQueue(Queue<QueuedEvent> queue) {
		try {
			if (queue != null && queue.size() > 0) {
				ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
				ObjectOutputStream objectOutput = new ObjectOutputStream(outputStream);

				objectOutput.writeObject(queue);

				byte[] qBytes = outputStream.toByteArray();
				String qString = Base64.encodeToString(qBytes, Base64.DEFAULT);

				objectOutput.close();
				outputStream.close();

				// commit writes the preference synchronously before returning, unlike apply.
				prefs.edit()
						.putString("EventQueue", qString)
						.commit();
			} else {
				prefs.edit()
						.remove("EventQueue")
						.commit();
			}
		} catch (Exception e) {
			Log.e("TrackingPreferences", "Error while saving event queue.", e);
		}
	}
}
