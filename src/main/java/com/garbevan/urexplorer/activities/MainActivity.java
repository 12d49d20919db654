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
        com.google.android.gms.common.c,
        com.google.android.gms.common.d,
        com.google.android.gms.location.e,
        OnVenuesLoadedListener {

    private SharedPreferences.OnSharedPreferenceChangeListener preferenceListener;
    private SharedPreferences.OnSharedPreferenceChangeListener preferenceChangeListener;
    private ViewPager viewPager;


    /**
     * GOOGLE MAPS Stuff here
     */
    private com.google.android.gms.location.d locationClient;
    Location	lastLocation;
    com.google.android.gms.maps.c map;
    private static int tabChangeCount;


    private Location findLastLocation(Context ctx){
        LocationHelper l = new LocationHelper(ctx);
        l.open();
        Location loc = l.getLocation();
        l.close();
        return loc;
    }



    private void addMarker(LatLng latLng, String name){
        if (map != null){
            MarkerOptions options = new MarkerOptions();
            options.a(latLng);
            options.a(name);
            map.a(options);
        }
    }

    private void showVenueMarkers(ArrayList<h> venues){

        if (map != null){
            map.b();
        }
        for (h venue:venues) {
            addMarker(new LatLng(venue.getLocation().getLat(), venue.getLocation().getLng()), venue.getName());
        }
    }

    private void initMap(){
        if (map==null){
            map = ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map)).b();

        }
    }


    @Override
    public void onVenuesLoaded(ArrayList<h> venues) {
        showVenueMarkers(venues);
        Tracker tracker = Tracker.getInstance(this);
        tracker.send(tracker.createUsageEvent("main").setAction("swipe"));
    }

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
        viewPager.setPageTransformer(true, new ZoomOutPageTransformer());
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
        a(this.findLastLocation(this));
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
                            map.a(com.google.android.gms.maps.b_2.a(latLng));
                            map.b(com.google.android.gms.maps.b_2.a(14.0F));
                        }
                    }
                }

            }
        };
        getApplicationContext().getSharedPreferences("URExplorerPreferences", MODE_PRIVATE).registerOnSharedPreferenceChangeListener(preferenceListener);
        preferenceChangeListener = new PreferenceChangeListener(this);
        getApplicationContext().getSharedPreferences("URExplorerPreferences", MODE_PRIVATE).registerOnSharedPreferenceChangeListener(preferenceChangeListener);


        int status = com.google.android.gms.common.g.a(getBaseContext());

        // Checking status
        if(status != 0){ // Google Play Services are not available
            int requestCode = 10;
            Dialog dialog = com.google.android.gms.common.g.a(status, this, requestCode);
            dialog.show();
        } else { // Google Play Services are available

            // Getting reference to the SupportMapFragment of activity_main.xml
            SupportMapFragment fm = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);

            // Getting GoogleMap object from the fragment
            map = fm.b();

            // Enabling MyLocation Layer of Google Map
            map.a(true);

            this.locationClient = new com.google.android.gms.location.d(this, this, this);
        }

        Tracker tracker = Tracker.getInstance(this);
        tracker.send(tracker.createUsageEvent("main").setAction("loaded"));
        viewPager.setCurrentItem(SharedCounter.count);

    }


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
        if (locationClient != null && locationClient.d()) {
            /*
             * Remove location updates for a listener.
             * The current Activity is the listener, so
             * the argument is "this".
             */
            locationClient.a(this);
            locationClient.c();
        }
        super.onStop();
    }

    public void  a(Location myLocation) {
        double lat = myLocation.getLatitude();
        double lng = myLocation.getLongitude();
        SharedPreferences prefs = this.getSharedPreferences("URExplorerPreferences",MODE_PRIVATE);
        Log.d("GMA", "setting location");
        prefs.edit().putString("PREF_LOCATION", String.valueOf(lat) + ";" + String.valueOf(lng)).apply();

        LatLng latLng = new LatLng(lat, lng);
        if (map!=null){
            map.a(com.google.android.gms.maps.b_2.a(latLng));
            map.b(com.google.android.gms.maps.b_2.a(14.0F));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();



        if (locationClient!=null && (!locationClient.d() || !locationClient.e())) {
            /*
             * Connect the location client
             */
            locationClient.b();
        }
        initMap();
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (locationClient != null && locationClient.d()) {
            locationClient.a(this);
            locationClient.c();
        }

    }



    @Override
    public void a(Bundle bundle) {
        lastLocation = locationClient.a();

        if (lastLocation!=null){
            // move the camera to the location
            if (map!=null){
                map.a(com.google.android.gms.maps.b_2.a(new LatLng(lastLocation.getLatitude(),lastLocation.getLongitude())));
                map.b(com.google.android.gms.maps.b_2.a(14.0F));
                map.a(new MainMapReadyCallback(this));

            }
            a(lastLocation);
        } else {
            LocationManager lm = (LocationManager)getSystemService(LOCATION_SERVICE);
            boolean enabledGPS = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
            boolean enabledWiFi = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

            if (!(enabledGPS || enabledWiFi)){
                startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));

            }
        }

    }

    @Override
    public void a() {

    }

    @Override
    public void a(com.google.android.gms.common.a_2 connectionResult) {
        /*
        * Google Play services can resolve some errors it detects.
        * If the error has a resolution, try sending an Intent to
        * start a Google Play services activity that can resolve
        * error.
        */
        if (connectionResult.a()) {
            try {
                // Start an Activity that tries to resolve the error
                connectionResult.a(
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
            Log.e(getClass().getName(), "connection failed");

        }
    }
}
