/*
 * Forwards every message on its looper to the tracking service's onHandlerMessage, without reading
 * the message contents.
 */
package com.garbevan.tracking;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class ServiceHandler extends Handler {
	final TrackingService service;

	ServiceHandler(TrackingService service, Looper looper) {
		super(looper);
		this.service = service;
	}

	@Override
	public void handleMessage(Message msg) {
		service.onHandlerMessage();
	}
}
