/*
 * Wraps a tracking event with an optional label so it can be serialized into the stored queue.
 */
package com.garbevan.tracking;

import java.io.Serializable;

class QueuedEvent implements Serializable {
	final TrackingEvent event;

	QueuedEvent(TrackingEvent event) {
		this.event = event;
	}

	String label;
}
