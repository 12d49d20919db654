/*
 * Robolectric tests of MainActivity against the stub server's canned results. They cover the list
 * and markers of the shown tab, changing tabs, a click opening VenueActivity, following a new
 * location, the no-fix and no-network cases, and remembering the tab. Each test starts from a
 * signed app with SharedCounter at 0. Markers and camera are read from the GoogleMap of the map
 * fragment, and because loading is asynchronous the assertions wait in Host.settle.
 */
package com.garbevan.urexplorer.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import a.a.a.a.a.h;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.garbevan.urexplorer.Host;
import com.garbevan.urexplorer.R;
import com.garbevan.urexplorer.fragments.VenueListFragment;
import com.garbevan.urexplorer.utils.Serializer;
import com.garbevan.urexplorer.utils.SharedCounter;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.MarkerOptions;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubs.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Names the stub returns for tab 0 and tab 3 around 52.37,4.89, in the order the list and the
     * markers must show them.
     */
    private static final List<String> FOOD = Arrays.asList("Canal Corner Cafe", "Lantern Tap House", "Little Harbour Bistro");
    private static final List<String> OUTDOOR = Arrays.asList("Willow Park", "Harbour Ferry Pier");
    private MainActivity activity;
    private GoogleMap map;

    @Before
    public void setUp() throws Exception {
        Host.startServer();
        Host.signApp();
        // Reset so that every launch starts on tab 0, whatever an earlier test selected.
        SharedCounter.count = 0;
    }

    private void launch() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Looked up on every launch, since each launch builds a new activity with its own map
        // fragment.
        map = ((SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.map)).getMap();
    }

    private List<String> markers() {
        List<String> titles = new ArrayList<>();
        for (MarkerOptions marker : map.getMarkers()) {
            titles.add(marker.getTitle());
        }
        return titles;
    }

    private VenueListFragment shownPage() {
        for (Fragment page : activity.getSupportFragmentManager().getFragments()) {
            // The page with the user-visible hint is the one that reports to the activity, so its
            // rows should match the markers.
            if (page instanceof VenueListFragment && page.getUserVisibleHint()) {
                return (VenueListFragment) page;
            }
        }
        return null;
    }

    private List<String> shownRows() {
        List<String> names = new ArrayList<>();
        ListAdapter adapter = shownPage().getListAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            names.add(((h) adapter.getItem(i)).getName());
        }
        return names;
    }

    @Test
    public void listsTheShownCategoryNearestFirstWithMarkersAndOpensAVenue() throws Exception {
        Host.setDeviceLocation(52.37, 4.89);
        launch();
        // Markers come from the shown page's onVenuesLoaded, and list equality also checks their
        // order.
        assertTrue(Host.settle(() -> markers().equals(FOOD)));
        assertEquals(FOOD, shownRows());
        // One fragment for each page made: the shown one and its neighbour.
        assertEquals(3, activity.getSupportFragmentManager().getFragments().size());
        // Builds row 1 straight from the adapter, so the check does not depend on layout having
        // run.
        View row = shownPage().getListAdapter().getView(1, null, shownPage().getListView());
        assertEquals("Bars / Food", ((TextView) row.findViewById(R.id.descText)).getText().toString());

        // Selecting tab 3 must move the pager, load that category and record 3 in SharedCounter.
        activity.getActionBar().setSelectedNavigationItem(3);
        assertTrue(Host.settle(() -> markers().equals(OUTDOOR)));
        assertEquals(OUTDOOR, shownRows());
        assertEquals(3, SharedCounter.count);

        // The click goes through onListItemClick. Row 0 is "Willow Park", which must survive
        // serialization into the intent extra.
        shownPage().getListView().performItemClick(null, 0, 0);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(VenueActivity.class.getName(), opened.getComponent().getClassName());
        h venue = (h) Serializer.deserialize(opened.getByteArrayExtra("com.garbevan.urexplorer.VENUE_MESSAGE"));
        assertEquals("Willow Park", venue.getName());
    }

    @Test
    public void followsANewLocation() throws Exception {
        Host.setDeviceLocation(52.37, 4.89);
        launch();
        assertTrue(Host.settle(() -> markers().equals(FOOD)));

        Location moved = new Location(LocationManager.GPS_PROVIDER);
        moved.setLatitude(52.385);
        moved.setLongitude(4.91);
        // Called directly as a location update. The activity must store the fix as "lat;lng" and
        // move the camera at once, before any loading.
        activity.onLocationChanged(moved);
        assertEquals("52.385;4.91", activity.getSharedPreferences("URExplorerPreferences", Context.MODE_PRIVATE)
                .getString("PREF_LOCATION", null));
        assertEquals(52.385, map.getCameraTarget().latitude, 1e-9);
        assertEquals(4.91, map.getCameraTarget().longitude, 1e-9);
        // The changed PREF_LOCATION makes each listening page reload around the new point.
        assertTrue(Host.settle(() -> markers().equals(Arrays.asList("Dune Fields Market"))));
        assertEquals(Arrays.asList("Dune Fields Market"), shownRows());
        // The stub must also record a request containing "receivedbroadcast".
        assertTrue(Host.settle(() -> StubServer.received().toString().contains("receivedbroadcast")));
    }

    @Test
    public void opensTheLocationSettingsWithoutAFixOrAProvider() {
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // With both providers disabled LocationHelper finds no fix, and the activity must then
        // open the location settings screen.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        launch();
        // Runs the work the activity posted to the main looper before checking which activity it
        // started.
        shadowOf(activity.getMainLooper()).idle();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void fetchesNothingWithoutANetwork() throws Exception {
        Host.setDeviceLocation(52.37, 4.89);
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network NetworkUtils reports false, so every page returns before
        // fetching.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        launch();
        // Runs the loops for 500 ms with a condition that never holds, only to give any fetch time
        // to happen.
        Host.settle(500, () -> false);
        assertTrue(markers().isEmpty());
        assertTrue(shownRows().isEmpty());
    }

    @Test
    public void swipesSelectTabsAndTheLastTabIsRemembered() {
        Host.setDeviceLocation(52.37, 4.89);
        launch();
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(2);
        assertEquals(2, activity.getActionBar().getSelectedNavigationIndex());
        assertEquals(2, SharedCounter.count);

        // A second launch in the same test reads SharedCounter and opens on tab 2.
        launch();
        assertEquals(2, ((ViewPager) activity.findViewById(R.id.pager)).getCurrentItem());
        assertEquals(2, activity.getActionBar().getSelectedNavigationIndex());
    }
}
