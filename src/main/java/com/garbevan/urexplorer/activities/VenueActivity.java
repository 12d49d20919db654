/*
 * Shows a single venue. It restores the h value from saved state or from the launching intent's
 * serialized extra, titles the action bar with its name, and on each resume replaces the tips and
 * photos fragments with new ones for its id. The venue survives recreation as serialized bytes
 * under "venueJson", and the call menu item opens the dialler with its phone number.
 */
package com.garbevan.urexplorer.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.LinearLayout;

import a.a.a.a.a.h;

import com.garbevan.tracking.Tracker;
import com.garbevan.urexplorer.R;
import com.garbevan.urexplorer.utils.Serializer;
import com.garbevan.urexplorer.fragments.TipsFragment;
import com.garbevan.urexplorer.fragments.VenuePhotosFragment;

public class VenueActivity extends FragmentActivity {

    /**
     * Null until restored or read from the intent, and TakeMeClickListener and the call menu item
     * skip their work while it is null.
     */
    h venue;
    private Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_venue);

        // Saved state takes priority over the intent, so a venue saved under "venueJson" is used
        // even when the intent still carries one.
        if (savedInstanceState != null && savedInstanceState.containsKey("venueJson")) {
            venue = (h) Serializer.deserialize(
                    savedInstanceState.getByteArray("venueJson"));
        } else { // (Re)construct venue from intent
            intent = getIntent();
            // Without this extra, venue stays null, so the screen gets no title and sends no
            // loaded event.
            if (intent.hasExtra("com.garbevan.urexplorer.VENUE_MESSAGE")) {
                venue = (h) Serializer.deserialize(
                        intent.getByteArrayExtra("com.garbevan.urexplorer.VENUE_MESSAGE"));
            }
        }

        // Set navigation button
        LinearLayout takeMeButton = (LinearLayout) this.findViewById(R.id.button_take_me);
        // The listener reads venue at click time, so it also sees a venue set later by
        // onRestoreInstanceState.
        takeMeButton.setOnClickListener(new TakeMeClickListener(this));

        // Update action bar
        if (venue != null && venue.getName() != null && getActionBar() != null) {
            getActionBar().setTitle(venue.getName());
            // Track open event
            Tracker t = Tracker.getInstance(this);
            t.send(t.createUsageEvent("venue").setAction("loaded"));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.venue_menu, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.call:
                // break still reaches super.onOptionsItemSelected below, so the item is passed on
                // even when nothing was dialled.
                if (venue == null) {
                    break;
                }
                Intent intent = new Intent(Intent.ACTION_DIAL);
                // ACTION_DIAL opens the dialler with the number filled in; it does not place the
                // call.
                intent.setData(Uri.parse("tel:" + venue.getContact().getPhone()));

                Tracker t = Tracker.getInstance(getBaseContext());
                t.send(t.createUsageEvent("venue").setAction("click_dial"));

                startActivity(intent);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // onRestoreInstanceState runs after onCreate, so this reads again the same bytes onCreate
        // already used.
        if (savedInstanceState.containsKey("venueJson")) {
            venue = (h) Serializer.deserialize(
                    savedInstanceState.getByteArray("venueJson"));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // New fragment instances for this venue id are created on every resume, not only the
        // first. Without a venue the id is null, which the fragments' loads skip or fail on.
        String venueId = venue != null ? venue.getId() : null;

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.tipFragment, TipsFragment.newInstance(venueId));
        ft.replace(R.id.frameImage, VenuePhotosFragment.newInstance(venueId));
        // Both replacements are applied together, so the two fragments always change in the same
        // commit.
        ft.commit();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // Nothing is written when no venue is loaded, so a recreated activity falls back to the
        // intent extra.
        if (venue != null) {
            savedInstanceState.putByteArray("venueJson",
                Serializer.serialize(venue));
        }
        // Call superclass to save any view hierarchy
        super.onSaveInstanceState(savedInstanceState);
    }
}
