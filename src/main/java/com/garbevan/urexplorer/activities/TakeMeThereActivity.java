/*
 * Shows a route on a map from the device location to one venue, which arrives as serialized bytes
 * in the VENUE_MESSAGE extra. The user can switch between walking and driving, or hand the trip to
 * an external maps app. onCreate turns the venue into the destination, connects a LocationClient,
 * seeds currentLocation from the best enabled provider and adds the venue marker to routePoints.
 * After that, every location update builds a Directions API URL from currentLocation to
 * routePoints.get(0), and DirectionsFetchTask runs it when the network is available. drivingMode
 * picks the travel mode, and the client is disconnected in onPause and connected again in
 * onResume.
 */
package com.garbevan.urexplorer.activities;

import a.a.a.a.a.h;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.support.v4.app.TaskStackBuilder;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesClient;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.location.LocationClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.garbevan.tracking.Tracker;
import com.garbevan.urexplorer.R;
import com.garbevan.urexplorer.utils.NetworkUtils;
import com.garbevan.urexplorer.utils.Serializer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

public class TakeMeThereActivity
        extends FragmentActivity
        implements GooglePlayServicesClient.ConnectionCallbacks,
        GooglePlayServicesClient.OnConnectionFailedListener,
        LocationListener {
    /**
     * Locations of every marker added, in order. Index 0 is the venue added in onCreate and is the
     * route target in onLocationChanged. Entries are only appended, so each requestDirections adds
     * one more.
     */
    private ArrayList<Location> routePoints;
    GoogleMap map;
    private Intent launchIntent;
    private LocationClient locationClient;
    private Location destination;
    Location currentLocation;
    /**
     * False means walking; the menu toggles it and buildDirectionsUrl reads it.
     */
    boolean drivingMode = false;
    PolylineOptions routeLine = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.activity_take_me_there);

        // Maybe there is a venue to display directly... let's see!
        launchIntent = this.getIntent();
        // Serializer turns the bytes back into an h, and only its coordinates and name are read.
        h venue = (h)Serializer.deserialize(launchIntent.getByteArrayExtra("com.garbevan.urexplorer.VENUE_MESSAGE"));
        // The provider string of these built Locations is arbitrary; only latitude and longitude
        // are used.
        destination = new Location("Dummy");
        destination.setLatitude(venue.getLocation().getLat());
        destination.setLongitude(venue.getLocation().getLng());

        // If there is a super bar...
        if (this.getActionBar() != null){
            if (venue.getName()!=null)
                this.getActionBar().setTitle(venue.getName());
        }


        // Without Play Services no client, map or routePoints is created.
        int status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);

        // Checking status
        if(status != ConnectionResult.SUCCESS){ // Google Play Services are not available
            int requestCode = 10;
            Dialog dialog;
            dialog = GooglePlayServicesUtil.getErrorDialog(status, this, requestCode);
            dialog.show();
        } else { // Google Play Services are available
            this.locationClient = new LocationClient(this, this, this);
            this.locationClient.connect();
            // Must exist before the onLocationChanged and addMarker calls below, which both use
            // it.
            this.routePoints = new ArrayList<Location>();

            map = ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map)).getMap();
            map.setMyLocationEnabled(true);
            LocationManager locationManager =
                    (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            Criteria criteria = new Criteria();
            // The true argument limits the choice to enabled providers. It returns null when none
            // is enabled, and then no initial fix is used.
            String provider = locationManager.getBestProvider(criteria, true);
            Location myLocation = provider == null ? null : locationManager.getLastKnownLocation(provider);
            if (myLocation != null) {
                // Runs while routePoints is still empty, so it only centres the camera;
                // requestDirections needs at least one point and does nothing yet.
                this.onLocationChanged(myLocation);
            }
            Location location = new Location("DummyProvider");
            location.setLongitude(venue.getLocation().getLng());
            location.setLatitude(venue.getLocation().getLat());
            // Makes the venue routePoints.get(0), which later location updates route to.
            addMarker(location, venue.getName());



            Tracker tracker = Tracker.getInstance(this);
            tracker.send(tracker.createUsageEvent("directions").setAction("loaded"));
        }
    }

    private String buildDirectionsUrl(Location from, Location to){
        String mode;
        if (drivingMode) {
            mode = "driving";
        } else {
            mode = "walking";
        }

        Uri.Builder urlBuilder = new Uri.Builder();
        urlBuilder
                .scheme(System.getProperty("directions.scheme", "https"))
                .encodedAuthority(System.getProperty("directions.authority", "maps.googleapis.com"))
                .path("/maps/api/directions/json")
                .appendQueryParameter("origin", from.getLatitude()+","+from.getLongitude())
                .appendQueryParameter("destination", to.getLatitude()+","+to.getLongitude())
                .appendQueryParameter("sensor", "false")
                .appendQueryParameter("mode", mode);
        return urlBuilder.build().toString();
    }

    /**
     * Appends to routePoints as well as drawing, so the list grows on every call. The marker uses
     * hue 0.0 (red) and gets a title only when the name is non-null.
     */
    private void addMarker(Location location, String name){
        routePoints.add(location);

        MarkerOptions options = new MarkerOptions();
        options.position(new LatLng(location.getLatitude(), location.getLongitude()));
        options.icon(BitmapDescriptorFactory.defaultMarker(0.0F));
        if (name!= null){
            options.title(name);
        }
        map.addMarker(options);

    }

    // adds a marker without a title
    private void addDestinationMarker(Location location){
        this.addMarker(location, null);
    }

    /**
     * Reads the whole response as text, joining lines without separators. Any failure is logged
     * and rethrown, and the finally block always closes the stream and disconnects.
     */
    String downloadUrl(String strUrl) throws IOException {
        String data = "";
        InputStream iStream = null;
        HttpURLConnection urlConnection = null;
        try {
            URL url = new URL(strUrl);

            // Creating an http connection to communicate with url
            urlConnection = (HttpURLConnection) url.openConnection();

            // Connecting to url
            urlConnection.connect();

            // Reading data from url
            iStream = urlConnection.getInputStream();

            BufferedReader br = new BufferedReader(new InputStreamReader(iStream));

            StringBuilder sb = new StringBuilder();

            String line;
            while (((line = br.readLine()) != null)) {
                sb.append(line);
            }

            data = sb.toString();

            br.close();

        }catch(Exception e){

            Log.d("Exception while downloading url", e.toString());
            throw e;
        }

        finally{

            if (iStream != null) {
                iStream.close();
            }
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }

        return data;
    }
    /**
     * Acts only when there is both a target and a fix. It clears everything on the map, redraws
     * the destination marker and starts a fetch for the current mode. Without a network nothing is
     * fetched, and the map keeps only the destination marker.
     */
    private void requestDirections(){
        if (routePoints.size()>=1 && currentLocation != null){
            map.clear();
            addDestinationMarker(destination);
            String url = buildDirectionsUrl(currentLocation, destination);
            if (NetworkUtils.isNetworkAvailable(this)){
                new DirectionsFetchTask(this).execute(url);

            }
        }

    }

    /**
     * A null fix is ignored. While there are no markers, only currentLocation and the camera
     * change. Once the venue marker exists, each fix starts a new fetch toward routePoints.get(0)
     * without clearing the map, unlike requestDirections.
     */
    public void onLocationChanged(Location myLocation) {
        if (myLocation != null){
            if (routePoints.size()<1) {
                currentLocation = myLocation;
                map.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude())));
                map.animateCamera(CameraUpdateFactory.zoomTo(14.0F));

                this.requestDirections();
            } else {
                currentLocation = myLocation;
                String url = buildDirectionsUrl(currentLocation, routePoints.get(0));

                if (NetworkUtils.isNetworkAvailable(this)){
                    new DirectionsFetchTask(this).execute(url);

                }
            }


        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.maps_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        switch (itemId){
            case android.R.id.home:
            {
                // The venue bytes are copied into the parent intent, so the parent is reopened
                // with the same VENUE_MESSAGE extra.
                Intent upIntent = NavUtils.getParentActivityIntent(this);
                if (launchIntent.hasExtra("com.garbevan.urexplorer.VENUE_MESSAGE")) {
                    upIntent.putExtra("com.garbevan.urexplorer.VENUE_MESSAGE",
                            launchIntent.getByteArrayExtra("com.garbevan.urexplorer.VENUE_MESSAGE"));
                }
                // When this activity runs in another app's task, a fresh back stack is built from
                // the parent. Otherwise it navigates up within the current task.
                if (NavUtils.shouldUpRecreateTask(this, upIntent)) {
                    TaskStackBuilder.create(this).addNextIntentWithParentStack(upIntent).startActivities();
                } else {
                    NavUtils.navigateUpTo(this, upIntent);
                }
                return true;
            }
            case R.id.directions:
            {
                // Without a location yet, the maps app starts from where the device is.
                String query = "http://maps.google.com/maps?" + (currentLocation == null ? "" : "saddr=" +
                        currentLocation.getLatitude() + "," + currentLocation.getLongitude() + "&") +
                        "daddr=" + destination.getLatitude() + "," +
                        destination.getLongitude();
                Intent externMaps =
                        new Intent(android.content.Intent.ACTION_VIEW,
                                Uri.parse(query));
                Tracker tracker = Tracker.getInstance(this.getBaseContext());
                tracker.send(tracker.createUsageEvent("directions").setAction("extern_intent"));

                startActivity(externMaps);
            }
            // It is written before menu_toggle, but case order does not affect switch matching, so
            // default still takes only ids with no case.
            default:
                return super.onOptionsItemSelected(item);

            case R.id.menu_toggle:
            {
                // The title always names the other mode, the one the next tap switches to.
                // requestDirections then fetches the route again with the new mode.
                if (drivingMode){
                    item.setTitle(R.string.string_drive);
                    drivingMode = false;
                    Tracker tracker = Tracker.getInstance(this.getBaseContext());
                    tracker.send(tracker.createUsageEvent("directions").setAction("walk"));
                } else {
                    item.setTitle(R.string.string_walk);
                    Tracker tracker = Tracker.getInstance(this.getBaseContext());
                    tracker.send(tracker.createUsageEvent("directions").setAction("car"));


                    drivingMode = true;
                }
                this.requestDirections();
            }
        }

        return true;
    }

    /**
     * With a cached fix it centres the map, registers TakeMeMapReadyCallback and routes through
     * onLocationChanged. Without one it offers to open the location settings, and Cancel is
     * handled by DialogDismissListener.
     */
    @Override
    public void onConnected(Bundle bundle) {
        currentLocation = locationClient.getLastLocation();

        if (currentLocation!=null){
            // move the camera to the location
            if (map!=null){
                map.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(currentLocation.getLatitude(),currentLocation.getLongitude())));
                map.animateCamera(CameraUpdateFactory.zoomTo(14.0F));
                map.setOnMapLoadedCallback(new TakeMeMapReadyCallback(this));

            }
            this.onLocationChanged(currentLocation);
        } else {
            Log.i(getClass().toString(), "Location connected but location is null!");
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
            alertDialog.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    startActivity(
                            new Intent(
                                    android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                }
            });
            alertDialog.setNegativeButton(android.R.string.cancel, new DialogDismissListener(this));
            alertDialog.create().show();
        }
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Connects again after onPause has disconnected the client.
        if (this.locationClient != null && !this.locationClient.isConnected()) {
            this.locationClient.connect();
        }
    }

    @Override
    protected void onPause() {

        // Updates are removed before disconnecting, and all of it runs before super.onPause.
        if (this.locationClient != null && this.locationClient.isConnected()) {
            /*
             * Remove location updates for a listener.
             * The current Activity is the listener, so
             * the argument is "this".
             */
            this.locationClient.removeLocationUpdates(this);
            this.locationClient.disconnect();
        }

        super.onPause();
    }

    @Override
    public void onDisconnected() {

    }


    /**
     * Downloads the first URL off the main thread behind a spinner dialog. Any download failure
     * yields an empty string, and the dialog is dismissed when done. The result string is not used
     * any further here.
     */
    private class DirectionsTask extends AsyncTask<String, Void, String> {
        private ProgressDialog progressDialog;

        public DirectionsTask(Context context){

            progressDialog = new ProgressDialog(context); //pass activity or a context in caller

            progressDialog.setIndeterminate(true);
            // Not cancelable, so the dialog stays up until onPostExecute dismisses it.
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Getting route...");


        }

        @Override
        protected String doInBackground(String... url) {

            // For storing data from web service

            String data = "";



            try{

                // Fetching the data from web service

                data = downloadUrl(url[0]);

            }catch(Exception e){

            }

            return data;

        }
        @Override
        protected void onPreExecute() {
            this.progressDialog.show();
        }

        @Override
        protected void onPostExecute(String result) {

            super.onPostExecute(result);

            if (this.progressDialog.isShowing()){
                this.progressDialog.dismiss();
            }
        }

    }
}
