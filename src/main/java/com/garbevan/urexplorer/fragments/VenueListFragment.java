/*
 * Each page keeps its category index in the "position" argument, reads the location from the
 * URExplorerPreferences file and fetches items with VenueApi on an AsyncTask. A change to
 * PREF_LOCATION reloads every page that is still listening. One venues list backs the adapter and
 * is also handed to the activity, so it is cleared and refilled in place rather than replaced.
 */
package com.garbevan.urexplorer.fragments;

import a.a.a.a.a.h;
import a.a.a.a.c;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ListView;

import com.garbevan.urexplorer.R;
import com.garbevan.urexplorer.activities.VenueActivity;
import com.garbevan.urexplorer.adapters.VenueListAdapter;
import com.garbevan.urexplorer.api.VenueApi;
import com.garbevan.urexplorer.utils.NetworkUtils;
import com.garbevan.urexplorer.utils.Serializer;

import java.util.ArrayList;
import java.util.Collections;

/**
 * One page of MainActivity's pager: the venues of its tab's category around the stored location.
 * They are handed to the activity when they load and when the page becomes the one shown.
 */
public class VenueListFragment extends ListFragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Shared by the adapter and the listener callback. Assigning a new list instead of refilling
     * this one would leave the adapter showing the old rows.
     */
    private final ArrayList<h> venues = new ArrayList<>();
    private SharedPreferences prefs;

    public static VenueListFragment newInstance(int position) {
        VenueListFragment fragment = new VenueListFragment();
        Bundle args = new Bundle();
        args.putInt("position", position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setListAdapter(new VenueListAdapter(getActivity(), venues));
        // Unregistered in onDestroyView, so a page whose view is gone stops reloading on location
        // changes.
        prefs = getActivity().getApplicationContext().getSharedPreferences("URExplorerPreferences", Context.MODE_PRIVATE);
        prefs.registerOnSharedPreferenceChangeListener(this);
        loadVenues();
    }

    @Override
    public void onDestroyView() {
        prefs.unregisterOnSharedPreferenceChangeListener(this);
        super.onDestroyView();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        if ("PREF_LOCATION".equals(key)) {
            loadVenues();
        }
    }

    private void loadVenues() {
        // The location is stored as "lat;lng", for example "52.385;4.91". With no location yet, or
        // with no network, nothing is fetched and the list stays as it was.
        String location = prefs.getString("PREF_LOCATION", null);
        if (location == null || !NetworkUtils.isNetworkAvailable(getActivity())) {
            return;
        }
        // The page position indexes R.array.category_ids, so the tab order and that array must
        // line up.
        String category = getResources().getStringArray(R.array.category_ids)[getArguments().getInt("position")];
        // Runs with the location as "52.385,4.91" (semicolon swapped for a comma) in params[0] and
        // the category id in params[1].
        new AsyncTask<String, Void, h[]>() {
            @Override
            protected h[] doInBackground(String... params) {
                try {
                    return VenueApi.searchVenues(params[0], params[1]);
                } catch (c e) {
                    e.printStackTrace();
                    return null;
                }
            }

            @Override
            protected void onPostExecute(h[] result) {
                // A failed search gives null and leaves the old rows in place. getActivity() is
                // null when the fragment was detached before the task finished, and then nothing
                // is touched.
                if (result != null && getActivity() != null) {
                    venues.clear();
                    Collections.addAll(venues, result);
                    ((VenueListAdapter) getListAdapter()).notifyDataSetChanged();
                    // Only the shown page reports, so a neighbouring page that loads later does
                    // not replace the shown page's markers.
                    if (getUserVisibleHint()) {
                        ((OnVenuesLoadedListener) getActivity()).onVenuesLoaded(venues);
                    }
                }
            }
        }.execute(location.replace(';', ','), category);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive before the fragment is attached, so the activity check is needed.
        // The list may still be empty at this point; it is reported again when the load finishes.
        if (isVisibleToUser && getActivity() != null) {
            ((OnVenuesLoadedListener) getActivity()).onVenuesLoaded(venues);
        }
    }

    @Override
    public void onListItemClick(ListView list, View view, int position, long id) {
        Intent intent = new Intent(getActivity(), VenueActivity.class);
        // The clicked item travels as Java-serialized bytes. The row position indexes venues
        // directly because the adapter shows that same list in the same order.
        intent.putExtra("com.garbevan.urexplorer.VENUE_MESSAGE", Serializer.serialize(venues.get(position)));
        startActivity(intent);
    }
}
