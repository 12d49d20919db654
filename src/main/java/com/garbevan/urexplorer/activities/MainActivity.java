/*
 * Shows a tabbed pager of venue sections above a Google map, keeps the map centred on the device
 * location, and draws a marker for each venue a section reports. A location arrives from
 * LocationHelper at startup, from the LocationClient's last fix once connected, or through
 * onLocationChanged. Each of these stores "lat;lng" under PREF_LOCATION in the
 * URExplorerPreferences file and moves the camera. A preference listener also recentres the map on
 * any write of that key. Tab selection and pager paging drive each other, and SharedCounter.count
 * reopens the last page chosen through a tab. The location client connects in onResume and
 * disconnects in onPause and onStop.
 */
package com.garbevan.urexplorer.activities;

import a.a.a.a.a.h;

import android.app.ActionBar;
import android.app.Dialog;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.Base64;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesClient;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.location.LocationClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.garbevan.tracking.Tracker;
import com.garbevan.urexplorer.R;
import com.garbevan.urexplorer.adapters.SectionPagerAdapter;
import com.garbevan.urexplorer.fragments.OnVenuesLoadedListener;
import com.garbevan.urexplorer.location.LocationHelper;
import com.garbevan.urexplorer.utils.SharedCounter;
import com.garbevan.urexplorer.utils.ZoomOutPageTransformer;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

public class MainActivity extends FragmentActivity
        implements
        ActionBar.TabListener,
        GooglePlayServicesClient.ConnectionCallbacks,
        GooglePlayServicesClient.OnConnectionFailedListener,
        LocationListener,
        OnVenuesLoadedListener {

    /**
     * Both listeners are kept in fields because SharedPreferences holds registered listeners only
     * weakly, so a listener referenced only by a local variable could be garbage-collected and
     * stop firing.
     */
    private SharedPreferences.OnSharedPreferenceChangeListener preferenceListener;
    private SharedPreferences.OnSharedPreferenceChangeListener preferenceChangeListener;
    private ViewPager viewPager;


    /**
     * GOOGLE MAPS Stuff here
     */
    private LocationClient locationClient;
    /**
     * Last fix taken in onConnected; it is null until the client first connects.
     */
    Location	lastLocation;
    /**
     * Null until initMap or onCreate fetches it from the map fragment, and it may stay null, so
     * uses outside onCreate's Play Services branch check it first.
     */
    GoogleMap map;
    /**
     * Static, so all instances of this activity share it; onTabSelected uses it to decide whether
     * a tab selection should move the pager.
     */
    private static int tabChangeCount;


    /**
     * The LocationHelper is opened only for this one read and is closed before returning, so no
     * handle is kept.
     */
    private Location findLastLocation(Context ctx){
        LocationHelper l = new LocationHelper(ctx);
        l.open();
        Location loc = l.getLocation();
        l.close();
        return loc;
    }



    /**
     * Does nothing while the map is unavailable, so venue lists can arrive before the map exists
     * without failing.
     */
    private void addMarker(LatLng latLng, String name){
        if (map != null){
            MarkerOptions options = new MarkerOptions();
            options.position(latLng);
            options.title(name);
            map.addMarker(options);
        }
    }

    /**
     * Clearing first replaces the previous section's markers instead of adding to them; each
     * marker sits at the element's getLocation() latitude and longitude and is titled with its
     * getName().
     */
    private void showVenueMarkers(ArrayList<h> venues){

        if (map != null){
            map.clear();
        }
        for (h venue:venues) {
            addMarker(new LatLng(venue.getLocation().getLat(), venue.getLocation().getLng()), venue.getName());
        }
    }

    /**
     * Looks the map up only while the field is null; onResume calls this again so that a map
     * missing at creation gets another try.
     */
    private void initMap(){
        if (map==null){
            map = ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map)).getMap();

        }
    }


    /**
     * Called through OnVenuesLoadedListener with a section's venues; it redraws the markers and
     * sends a "swipe" usage event under "main".
     */
    @Override
    public void onVenuesLoaded(ArrayList<h> venues) {
        showVenueMarkers(venues);
        Tracker tracker = Tracker.getInstance(this);
        tracker.send(tracker.createUsageEvent("main").setAction("swipe"));
    }

    /**
     * Writes a Base64 SHA digest of each signing certificate of the package to the debug log, one
     * entry per signature. A missing package or digest algorithm only prints a stack trace.
     */
    private void logKeyHash(){
        try {
            PackageInfo info = getPackageManager().getPackageInfo(
                    "com.garbevan.urexplorer",
                    PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                Log.d("KeyHash:", Base64.encodeToString(md.digest(), Base64.DEFAULT));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();

        }


    }




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);
        //Probably should remove logKeyHash from production code
        // because this includes printing to the application logs!
        logKeyHash();

        // Create the adapter that will return a fragment for each of the
        // primary sections of the app.
        SectionPagerAdapter sectionPagerAdapter = new SectionPagerAdapter(getSupportFragmentManager(), getApplicationContext());

        // Set up the action bar.
        final ActionBar actionBar = getActionBar();
        if (actionBar != null){
            actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
            actionBar.setDisplayShowHomeEnabled(false);
            actionBar.setDisplayShowTitleEnabled(false);
        }


        // Set up the ViewPager with the sections adapter.
        // tabChangeCount starts below zero so the tab selection made while adding the tabs is skipped
        tabChangeCount = -1;
        viewPager = (ViewPager) findViewById(R.id.pager);
        viewPager.setAdapter(sectionPagerAdapter);
        // The true argument reverses the drawing order of the pages while the transformer animates
        // them.
        viewPager.setPageTransformer(true, new ZoomOutPageTransformer());
        // Handles the pager-to-tab direction. The resulting onTabSelected sets the pager to the
        // same page. Selecting a tab that is already selected reports onTabReselected instead, so
        // the round trip stops there.
        viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // When swiping between different sections, select the corresponding
                // tab. We can also use ActionBar.Tab#select() to do this if we have
                // a reference to the Tab.
                if (actionBar != null){
                    actionBar.setSelectedNavigationItem(position);
                }

            }
        });

        // For each of the sections in the app, add a tab to the action bar.
        if (actionBar != null){
            // Adds one tab per page in adapter order, so a tab index always equals a page index;
            // onTabSelected and onPageSelected rely on this.
            for (int i = 0; i < sectionPagerAdapter.getCount(); i++) {
                // Create a tab with text corresponding to the page title defined by
                // the adapter. Also specify this Activity object, which implements
                // the TabListener interface, as the callback (listener) for when
                // this tab is selected.
                actionBar.addTab(
                        actionBar.newTab()
                                .setText(sectionPagerAdapter.getPageTitle(i))
                                .setTabListener(this));
            }
        }

        // Get a handle to the GoogleMap object and display marker.
        initMap();
        // Pushes the last stored location into preferences and the camera before the location
        // client has a fresh fix.
        onLocationChanged(this.findLastLocation(this));
        // Parses the "lat;lng" value written by onLocationChanged. For example, "48.1;11.5" splits
        // into 48.1 and 11.5, and the camera moves there at zoom 14. It also fires for this
        // activity's own writes, so each onLocationChanged moves the camera a second time.
        preferenceListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
            @Override
            public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
                if (key.equals("PREF_LOCATION")){
                    String loc = sharedPreferences.getString("PREF_LOCATION", null);
                    if (loc!=null){
                        String[] latLngNamesplit = loc.split(";");
                        double lat = Double.valueOf(latLngNamesplit[0]);
                        double lng = Double.valueOf(latLngNamesplit[1]);
                        LatLng latLng = new LatLng(lat, lng);
                        if (map!=null){
                            map.moveCamera(CameraUpdateFactory.newLatLng(latLng));
                            map.animateCamera(CameraUpdateFactory.zoomTo(14.0F));
                        }
                    }
                }

            }
        };
        // Uses the same file and mode that onLocationChanged writes to, so its updates reach this
        // listener.
        getApplicationContext().getSharedPreferences("URExplorerPreferences", MODE_PRIVATE).registerOnSharedPreferenceChangeListener(preferenceListener);
        // A second listener, built with this activity, is registered on the same file.
        preferenceChangeListener = new PreferenceChangeListener(this);
        getApplicationContext().getSharedPreferences("URExplorerPreferences", MODE_PRIVATE).registerOnSharedPreferenceChangeListener(preferenceChangeListener);


        // Checked before the map's location layer or the client is set up. On failure neither is
        // created and locationClient stays null, which every lifecycle method guards against.
        int status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(getBaseContext());

        // Checking status
        if(status != ConnectionResult.SUCCESS){ // Google Play Services are not available
            // Request code handed to the error dialog for any activity it starts.
            int requestCode = 10;
            Dialog dialog = GooglePlayServicesUtil.getErrorDialog(status, this, requestCode);
            dialog.show();
        } else { // Google Play Services are available

            // Getting reference to the SupportMapFragment of activity_main.xml
            SupportMapFragment fm = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);

            // Getting GoogleMap object from the fragment
            map = fm.getMap();

            // Enabling MyLocation Layer of Google Map
            map.setMyLocationEnabled(true);

            // The client is only created here and is connected in onResume; this activity receives
            // both its connection callbacks and its failures.
            this.locationClient = new LocationClient(this, this, this);
        }

        Tracker tracker = Tracker.getInstance(this);
        tracker.send(tracker.createUsageEvent("main").setAction("loaded"));
        // Reopens the page last chosen through a tab; this goes through onPageSelected, which
        // selects the matching tab.
        viewPager.setCurrentItem(SharedCounter.count);

    }


    /**
     * onCreate sets the counter to -1, so the automatic selection made when the first tab is added
     * only raises it to 0. From then on every tab selection moves the pager and stores the
     * position in SharedCounter.count. For example, tapping tab 3 sets page 3, stores 3 and raises
     * the counter to 1.
     */
    @Override
    public void onTabSelected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {
        // When the given tab is selected, switch to the corresponding page in
        // the ViewPager.
        if (tabChangeCount>=0){
            viewPager.setCurrentItem(tab.getPosition());
            SharedCounter.count = tab.getPosition();
        }
        tabChangeCount++;
    }

    @Override
    public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {
    }

    @Override
    public void onTabReselected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {
    }

    /**
     * Called when the Activity is no longer visible.
     */
    @Override
    protected void onStop() {
        // If the client is connected
        if (locationClient != null && locationClient.isConnected()) {
            /*
             * Remove location updates for a listener.
             * The current Activity is the listener, so
             * the argument is "this".
             */
            locationClient.removeLocationUpdates(this);
            // Updates are removed before disconnecting. The guard makes this do nothing when
            // onPause has already disconnected the client.
            locationClient.disconnect();
        }
        super.onStop();
    }

    /**
     * Stores the fix as String.valueOf of each double joined by ";", so 48.1 and 11.5 give
     * "48.1;11.5". apply() writes it asynchronously and the listener in onCreate then reacts.
     * onCreate and onConnected call this directly, and the location client calls it with updates.
     */
    public void onLocationChanged(Location myLocation) {
        double lat = myLocation.getLatitude();
        double lng = myLocation.getLongitude();
        SharedPreferences prefs = this.getSharedPreferences("URExplorerPreferences",MODE_PRIVATE);
        Log.d("GMA", "setting location");
        prefs.edit().putString("PREF_LOCATION", String.valueOf(lat) + ";" + String.valueOf(lng)).apply();

        LatLng latLng = new LatLng(lat, lng);
        if (map!=null){
            map.moveCamera(CameraUpdateFactory.newLatLng(latLng));
            map.animateCamera(CameraUpdateFactory.zoomTo(14.0F));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();



        // Connects each time the activity returns to the foreground, matching the disconnect in
        // onPause.
        if (locationClient!=null && (!locationClient.isConnected() || !locationClient.isConnecting())) {
            /*
             * Connect the location client
             */
            locationClient.connect();
        }
        // Gives the map lookup another try in case it was null earlier.
        initMap();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Disconnecting here stops location work while the activity is in the background; onResume
        // connects again.
        if (locationClient != null && locationClient.isConnected()) {
            locationClient.removeLocationUpdates(this);
            locationClient.disconnect();
        }

    }



    /**
     * Uses the client's cached last fix rather than asking for updates. Without a fix, it opens
     * the system location settings if neither the GPS nor the network provider is enabled.
     */
    @Override
    public void onConnected(Bundle bundle) {
        lastLocation = locationClient.getLastLocation();

        if (lastLocation!=null){
            // move the camera to the location
            if (map!=null){
                map.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(lastLocation.getLatitude(),lastLocation.getLongitude())));
                map.animateCamera(CameraUpdateFactory.zoomTo(14.0F));
                // MainMapReadyCallback, built with this activity, is registered to run when the
                // map finishes loading.
                map.setOnMapLoadedCallback(new MainMapReadyCallback(this));

            }
            // Also sends the fix through the common path, which stores it and recentres the map.
            onLocationChanged(lastLocation);
        } else {
            LocationManager lm = (LocationManager)getSystemService(LOCATION_SERVICE);
            boolean enabledGPS = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
            boolean enabledWiFi = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

            // Settings open only when both providers are off; if either one is on, nothing more
            // happens here.
            if (!(enabledGPS || enabledWiFi)){
                startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));

            }
        }

    }

    @Override
    public void onDisconnected() {

    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        /*
        * Google Play services can resolve some errors it detects.
        * If the error has a resolution, try sending an Intent to
        * start a Google Play services activity that can resolve
        * error.
        */
        if (connectionResult.hasResolution()) {
            // 9000 is the request code under which the resolution activity returns its result.
            try {
                // Start an Activity that tries to resolve the error
                connectionResult.startResolutionForResult(
                        this,
                        9000);

            } catch (IntentSender.SendIntentException e) {
                // Thrown if Google Play services canceled the original
                // PendingIntent

                e.printStackTrace();
            }
        /*
         * If no resolution is available, log the failure.
         */
        } else {
            // With no resolution available the failure is only logged, and the map keeps the last
            // location it had.
            Log.e(getClass().getName(), "connection failed");

        }
    }
}
