/*
 * Callback from VenueListFragment to its activity. The fragment casts getActivity() to this type,
 * so the host activity must implement it.
 */
package com.garbevan.urexplorer.fragments;

import a.a.a.a.a.h;

import java.util.ArrayList;

/**
 * Implemented by the activity hosting VenueListFragment pages, to show the venues of the page shown.
 */
public interface OnVenuesLoadedListener {
    void onVenuesLoaded(ArrayList<h> venues);
}
