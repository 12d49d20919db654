/*
 * Sends a tracker usage event with category "main" and action "receivedbroadcast" when a shared
 * preference is set.
 */
package com.garbevan.urexplorer.activities;

import android.content.SharedPreferences;

import com.garbevan.tracking.Tracker;

class PreferenceChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    final MainActivity activity;

    PreferenceChangeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // contains is false for a key that was just removed, so removals send no event.
        if (sharedPreferences.contains(key)) {
            // Track preference change
            Tracker t = Tracker.getInstance(activity.getBaseContext());
            t.send(t.createUsageEvent("main").setAction("receivedbroadcast"));
        }
    }
}
