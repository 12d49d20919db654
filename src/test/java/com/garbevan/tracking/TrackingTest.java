/*
 * Robolectric tests for the tracking package against the stub HTTP server on localhost:8765, which
 * Host starts once per JVM. Sending is asynchronous, so each check polls through Host.settle,
 * which also runs TrackingService for every intent started. Two tests cover delivery and retry;
 * the others cover the install referrer receiver, EventQueueStore persistence and
 * IntegerSerializer.
 */
package com.garbevan.tracking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.garbevan.urexplorer.Host;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.LinkedList;
import java.util.Queue;

import stubs.StubServer;

@RunWith(RobolectricTestRunner.class)
public class TrackingTest {
    private Application app;
    private Tracker tracker;

    @Before
    public void setUp() throws Exception {
        Host.startServer();
        app = RuntimeEnvironment.getApplication();
        tracker = Tracker.getInstance(app);
    }

    /**
     * True when a single recorded request contains every part, so path and body fields are matched
     * within the same request rather than across different ones.
     */
    private static boolean received(String... parts) {
        for (String event : StubServer.received()) {
            boolean all = true;
            for (String part : parts) {
                all &= event.contains(part);
            }
            if (all) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void sendsEventsAndKeepsThemWhileTheServerIsDown() throws Exception {
        // This event must reach /track on the stub, with the action set here and the id from
        // getTrackingId() in its body.
        tracker.send(tracker.createUsageEvent("main").setAction("sent"));
        assertTrue(Host.settle(() -> received("/track ", "\"e\":{\"a\":\"sent\",\"c\":\"usage\"}",
                "\"aiu\":\"" + tracker.getTrackingId() + "\"")));

        EventQueueStore store = new EventQueueStore(app);
        // Nothing listens on 8766 yet, so the connection is refused, send returns false and the
        // store ends up holding one queued event.
        tracker.sendEvent(tracker.createUsageEvent("main").setAction("while_down"), "http://localhost:8766/track");
        assertTrue(Host.settle(() -> store.loadQueue().size() == 1));
        // A second stub on 8766. The next start retries the saved event before the new one, so
        // both arrive and the store empties.
        HttpServer later = StubServer.start(8766);
        try {
            tracker.sendEvent(tracker.createUsageEvent("main").setAction("back_up"), "http://localhost:8766/track");
            assertTrue(Host.settle(() -> received("while_down") && received("back_up")));
            assertTrue(Host.settle(() -> store.loadQueue().isEmpty()));
        } finally {
            // Stopped with no delay so port 8766 is free again; the 8765 stub keeps running for
            // the other tests.
            later.stop(0);
        }
    }

    @Test
    public void anInstallReferrerSendsAttributionAndBroadcastsTheIpid() throws Exception {
        // A one-element array, so the anonymous receiver can store a value that the test reads
        // afterwards.
        final String[] ipid = new String[1];
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                ipid[0] = intent.getStringExtra("com.garbevan.tracking.extras.INITIAL_PACKAGE_ID");
            }
        }, new IntentFilter("com.garbevan.tracking.actions.INITIAL_PACKAGE_ID"));

        Intent install = new Intent("com.android.vending.INSTALL_REFERRER")
                .putExtra("referrer", "tid%3Dcampaign7%26ipid%3Dcom.example.first");
        // Called directly rather than through a broadcast; any service it starts is run by
        // Host.settle's service loop.
        new InstallReferrerReceiver().onReceive(app, install);
        // Gson escapes '=' and '&' in strings.
        assertTrue(Host.settle(() -> received("/attribution ", "\"referrer\":\"tid\\u003dcampaign7\\u0026ipid\\u003dcom.example.first\"",
                "\"tidx\":\"campaign7\"", "\"ipid\":\"com.example.first\"", "\"a\":\"install_referrer\"")));
        // Read after settle, which idles the main looper that delivers the local broadcast.
        assertEquals("com.example.first", ipid[0]);
    }

    @Test
    public void aBroadcastWithoutReferrerSendsNothing() throws Exception {
        new InstallReferrerReceiver().onReceive(app, new Intent("com.android.vending.INSTALL_REFERRER"));
        // Real time for background work to start a service; a null next started service means the
        // receiver started nothing.
        Thread.sleep(200);
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void theQueueSurvivesAStoreRoundTripAndAnEmptyQueueIsRemoved() {
        EventQueueStore store = new EventQueueStore(app);
        Queue<QueuedEvent> queue = new LinkedList<>();
        queue.add(new QueuedEvent(tracker.createUsageEvent("one")));
        queue.add(new QueuedEvent(tracker.createUsageEvent("two")));
        // Two events are saved and loaded back in order, so the second one polled is "two".
        store.saveQueue(queue);
        Queue<QueuedEvent> loaded = store.loadQueue();
        assertEquals(2, loaded.size());
        loaded.poll();
        assertTrue(new Gson().toJson(loaded.poll().event).contains("\"a\":\"two\""));

        // After the two polls the queue is empty. Saving it deletes the EventQueue key, and
        // loading afterwards gives an empty queue rather than null.
        store.saveQueue(loaded);
        assertFalse(app.getSharedPreferences("com.garbevan.tracking.preferences", Context.MODE_PRIVATE).contains("EventQueue"));
        assertTrue(store.loadQueue().isEmpty());
    }

    @Test
    public void integerSerializerLeavesZeroOut() {
        String json = new GsonBuilder().registerTypeAdapter(Integer.class, new IntegerSerializer()).create()
                .toJson(new Integer[]{0, 5});
        // Gson writes nulls inside arrays, so zero shows as null here. Inside an object, Gson by
        // default omits null fields, so a zero Integer field disappears from an event.
        assertEquals("[null,5]", json);
    }
}
