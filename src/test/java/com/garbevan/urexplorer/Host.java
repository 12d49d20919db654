/*
 * Test helpers that do what a device would do for the app. startServer must run first because both
 * tracking and directions requests reach the stub. The other helpers sign the app, place a GPS fix
 * and run started services. settle is the loop every asynchronous assertion waits in, and it
 * drives runStartedServices, so intents started during a test take effect only inside settle.
 */
package com.garbevan.urexplorer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.Signature;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import com.garbevan.tracking.TrackingService;

import org.robolectric.Robolectric;

import java.io.IOException;
import java.time.Duration;
import java.util.concurrent.Callable;

import stubs.StubServer;

/**
 * The host's part, as a device and Android would do it: the stand-in server, a last-known
 * location, started services run, background work let finish.
 */
public final class Host {
    /**
     * Static, so the stub is bound to port 8765 only once per JVM; a second bind would fail.
     */
    private static boolean serverStarted;
    private static ServiceController<TrackingService> service;

    public static synchronized void startServer() throws IOException {
        if (!serverStarted) {
            // Set before the stub starts, so that the directions properties name it as http on
            // localhost:8765.
            System.setProperty("directions.scheme", "http");
            System.setProperty("directions.authority", "localhost:8765");
            StubServer.start(8765);
            serverStarted = true;
        }
    }

    /** An installed app is signed; Robolectric's package manager leaves the signatures out. */
    public static void signApp() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[]{new Signature("cafe")};
    }

    public static Location setDeviceLocation(double lat, double lng) {
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Application.LOCATION_SERVICE);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        // The current time makes this the newest fix, which LocationHelper picks over older ones.
        // The provider must be enabled because LocationHelper reads only enabled providers.
        location.setTime(System.currentTimeMillis());
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
        return location;
    }

    /** Like Android, starts each service once in an application and hands it every intent. */
    public static void runStartedServices() {
        Application app = RuntimeEnvironment.getApplication();
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            // Each Robolectric test has its own Application, so a controller left from an earlier
            // test is replaced. Within one test, every intent reaches the same instance, whose
            // HandlerThread and store persist.
            if (service == null || service.get().getApplication() != app) {
                service = Robolectric.buildService(TrackingService.class).create();
            }
            // Flags 0 and start id 1 are passed for every intent; TrackingService reads neither.
            service.withIntent(intent).startCommand(0, 1);
        }
    }

    /** Runs the main looper and started services until done() holds, for at most ten seconds. */
    public static boolean settle(Callable<Boolean> done) throws Exception {
        return settle(10000, done);
    }

    public static boolean settle(long millis, Callable<Boolean> done) throws Exception {
        long deadline = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < deadline) {
            // Advances the paused main looper by 10 ms so that posted work, such as AsyncTask
            // results and local broadcasts, runs.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            runStartedServices();
            if (done.call()) {
                return true;
            }
            // The real sleep lets the HandlerThread, AsyncTask threads and stub server make
            // progress. Since each round sleeps at least 10 ms, 10000 ms allows at most about a
            // thousand rounds.
            Thread.sleep(10);
        }
        // A timeout returns false rather than throwing, so each caller decides whether to assert.
        return false;
    }
}
