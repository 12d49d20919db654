/*
 * Opens TakeMeThereActivity for the venue held by VenueActivity. It passes the venue as serialized
 * bytes under the VENUE_MESSAGE extra and sends a "click_takeme" usage event before starting.
 */
package com.garbevan.urexplorer.activities;

import android.content.Intent;
import android.view.View;

import com.garbevan.tracking.Tracker;
import com.garbevan.urexplorer.utils.Serializer;

class TakeMeClickListener implements View.OnClickListener {
    final VenueActivity venueActivity;

    TakeMeClickListener(VenueActivity venueActivity) {
        this.venueActivity = venueActivity;
    }

    @Override
    public void onClick(View view) {
        // With no venue loaded, the click is ignored: no event is sent and nothing starts.
        if (venueActivity.venue == null) {
            return;
        }
        Intent intent = new Intent(venueActivity, TakeMeThereActivity.class);
        // VenueActivity reads its own venue from this same extra key with Serializer.deserialize.
        intent.putExtra("com.garbevan.urexplorer.VENUE_MESSAGE", Serializer.serialize(venueActivity.venue));
        // Track the click on the take me there button
        Tracker t = Tracker.getInstance(venueActivity.getBaseContext());
        t.send(t.createUsageEvent("venue").setAction("click_takeme"));
        venueActivity.startActivity(intent);
    }
}
