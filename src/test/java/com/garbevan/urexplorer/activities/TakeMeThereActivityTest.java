/*
 * Drives TakeMeThereActivity under Robolectric, with a device location set through Host and the
 * first outdoor search result serialized into the launch intent. Each map check waits on
 * Host.settle before reading the polylines and markers of the map in the R.id.map fragment, then
 * compares points within a small tolerance.
 */
package com.garbevan.urexplorer.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import a.a.a.a.a.h;

import android.app.Application;
import android.content.Intent;
import android.location.LocationManager;

import com.garbevan.urexplorer.Host;
import com.garbevan.urexplorer.R;
import com.garbevan.urexplorer.api.VenueApi;
import com.garbevan.urexplorer.utils.Serializer;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TakeMeThereActivityTest {
    /**
     * Allows a difference of under 1e-5 degrees on each axis, so doubles that went through parsing
     * still match. For example, 52.370004 counts as 52.37 but 52.37002 does not, and an empty list
     * gives false.
     */
    private static boolean passesThrough(List<LatLng> points, double lat, double lng) {
        for (LatLng point : points) {
            if (Math.abs(point.latitude - lat) < 1e-5 && Math.abs(point.longitude - lng) < 1e-5) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sends the venue as serialized bytes under the VENUE_MESSAGE extra, and setup() runs create
     * through resume before returning. The [0] throws if the search gives null or no venues.
     */
    private static ActivityController<TakeMeThereActivity> openPark() throws Exception {
        Host.startServer();
        h park = VenueApi.searchVenues("52.37,4.89", "outdoor")[0];
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TakeMeThereActivity.class);
        intent.putExtra("com.garbevan.urexplorer.VENUE_MESSAGE", Serializer.serialize(park));
        return Robolectric.buildActivity(TakeMeThereActivity.class, intent).setup();
    }

    private static GoogleMap map(TakeMeThereActivity activity) {
        return ((SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.map)).getMap();
    }

    @Test
    public void drawsTheRouteToTheVenueAndTogglesWalkAndDrive() throws Exception {
        Host.setDeviceLocation(52.37, 4.89);
        TakeMeThereActivity activity = openPark().get();
        final GoogleMap map = map(activity);

        assertTrue(Host.settle(() -> !map.getPolylines().isEmpty()));
        MarkerOptions marker = map.getMarkers().get(0);
        assertEquals("Willow Park", marker.getTitle());
        assertEquals(52.374, marker.getPosition().latitude, 1e-9);
        List<LatLng> route = map.getPolylines().get(0).getPoints();
        assertTrue(passesThrough(route.subList(0, 1), 52.37, 4.89));
        assertTrue(passesThrough(route.subList(route.size() - 1, route.size()), 52.374, 4.887));
        // The walking route must pass the corner that has the start's latitude and the venue's
        // longitude, going west from 4.89 to 4.887 and then north from 52.37 to 52.374. The
        // driving check below expects the other corner, 52.374,4.89.
        assertTrue(passesThrough(route, 52.37, 4.887));

        shadowOf(activity).clickMenuItem(R.id.menu_toggle);
        assertTrue(activity.drivingMode);
        // Only polyline get(0) is read, so the walking line must be gone or no longer first for
        // this check to pass.
        assertTrue(Host.settle(() -> !map.getPolylines().isEmpty()
                && passesThrough(map.getPolylines().get(0).getPoints(), 52.374, 4.89)));

        // The toggle does not change this URL: saddr is the device position, daddr is the venue,
        // and there is no travel mode.
        shadowOf(activity).clickMenuItem(R.id.directions);
        assertEquals("http://maps.google.com/maps?saddr=52.37,4.89&daddr=52.374,4.887",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void afterAPauseTheRouteStartsWhereTheDeviceIsNow() throws Exception {
        Host.setDeviceLocation(52.37, 4.89);
        ActivityController<TakeMeThereActivity> controller = openPark();
        final GoogleMap map = map(controller.get());
        assertTrue(Host.settle(() -> !map.getPolylines().isEmpty()));
        controller.pause();
        Host.setDeviceLocation(52.372, 4.885);
        controller.resume();
        // Reads the last polyline, so the old line may stay on the map; the first point of the
        // last line must be the new position 52.372,4.885.
        assertTrue(Host.settle(() -> passesThrough(
                map.getPolylines().get(map.getPolylines().size() - 1).getPoints().subList(0, 1), 52.372, 4.885)));
    }

    @Test
    public void withNoProviderItAsksForOneAndStillOpensTheVenueInMaps() throws Exception {
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Application.LOCATION_SERVICE);
        // With every provider off there is no position, and the test then expects an alert dialog
        // instead of a route.
        for (String provider : manager.getAllProviders()) {
            shadowOf(manager).setProviderEnabled(provider, false);
        }
        TakeMeThereActivity activity = openPark().get();
        assertTrue(Host.settle(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
        shadowOf(activity).clickMenuItem(R.id.menu_toggle);
        shadowOf(activity).clickMenuItem(R.id.directions);
        // Without a position the URL drops saddr and keeps only the venue as daddr.
        assertEquals("http://maps.google.com/maps?daddr=52.374,4.887",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void aBadDirectionsAnswerGivesNoRoute() {
        // Even when built with null, the task must turn a non-OK status into null.
        assertNull(new RoutePolylineTask(null).parseRoute("{\"status\":\"INVALID_REQUEST\"}"));
    }
}
