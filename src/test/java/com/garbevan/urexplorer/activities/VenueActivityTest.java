/*
 * Opens VenueActivity with food search results: the first has two tips and three photos, and the
 * third has none. Each check waits on Host.settle for the card list or photo pager, then reads the
 * views, the stored tips, the started intents, a launch without a venue, and recreation.
 */
package com.garbevan.urexplorer.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import a.a.a.a.a.h;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.garbevan.urexplorer.Host;
import com.garbevan.urexplorer.R;
import com.garbevan.urexplorer.api.VenueApi;
import com.garbevan.urexplorer.database.TipsDataSource;
import com.garbevan.urexplorer.utils.Serializer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VenueActivityTest {
    /**
     * Holds food[0] and food[2], set before each test; setUp throws if the search gives fewer than
     * three.
     */
    private h cafe;
    private h bistro;

    @Before
    public void setUp() throws Exception {
        Host.startServer();
        h[] food = VenueApi.searchVenues("52.37,4.89", "food");
        cafe = food[0];
        bistro = food[2];
    }

    /**
     * Relies on setUp having started the server, and sends the venue under the same extra key that
     * TakeMeThereActivity is launched with.
     */
    private ActivityController<VenueActivity> open(h venue) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VenueActivity.class);
        intent.putExtra("com.garbevan.urexplorer.VENUE_MESSAGE", Serializer.serialize(venue));
        return Robolectric.buildActivity(VenueActivity.class, intent).setup();
    }

    /**
     * Gives null when the layout has no cardList view, so waiting callers test for null before
     * calling getCount.
     */
    private static ListAdapter cards(VenueActivity activity) {
        ListView list = (ListView) activity.findViewById(R.id.cardList);
        return list == null ? null : list.getAdapter();
    }

    /**
     * Uses a separate TipsDataSource and closes it again, so it counts what the activity stored,
     * not what the list shows.
     */
    private static int storedTips(String venueId) {
        TipsDataSource store = new TipsDataSource(RuntimeEnvironment.getApplication());
        store.open();
        int count = store.getTips(venueId).size();
        store.close();
        return count;
    }

    @Test
    public void showsTipsPhotosCallAndTakeMeThere() throws Exception {
        final VenueActivity activity = open(cafe).get();
        assertEquals("Canal Corner Cafe", activity.getActionBar().getTitle());
        assertTrue(Host.settle(() -> cards(activity) != null && cards(activity).getCount() == 2));
        View card = cards(activity).getView(0, null, (ListView) activity.findViewById(R.id.cardList));
        assertEquals("Try the apple pie by the window.",
                ((TextView) card.findViewById(R.id.card_main_inner_simple_title)).getText().toString());
        // The expected secondary title ends with a space, so trimming it in the adapter would
        // break this check.
        assertEquals("Anna Jansen ", ((TextView) card.findViewById(R.id.card_main_inner_secondaryTitle)).getText().toString());
        assertEquals(2, storedTips("v01"));
        final ViewPager photos = (ViewPager) activity.findViewById(R.id.frameImage).findViewById(R.id.pager);
        assertTrue(Host.settle(() -> photos.getAdapter() != null && photos.getAdapter().getCount() == 3));

        shadowOf(activity).clickMenuItem(R.id.call);
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The phone number goes into the tel: URI as is, with its spaces and plus sign left
        // unencoded.
        assertEquals("tel:+31 20 555 0101", dial.getData().toString());

        // The take-me button must pass the same venue on: its id round-trips through Serializer
        // under the same extra key.
        activity.findViewById(R.id.button_take_me).performClick();
        Intent takeMe = shadowOf(activity).getNextStartedActivity();
        assertEquals(TakeMeThereActivity.class.getName(), takeMe.getComponent().getClassName());
        assertEquals("v01", ((h) Serializer.deserialize(takeMe.getByteArrayExtra("com.garbevan.urexplorer.VENUE_MESSAGE"))).getId());

        final VenueActivity again = open(cafe).get();
        assertTrue(Host.settle(() -> cards(again) != null && cards(again).getCount() == 2));
        // The condition never holds, so this waits the full 300 for late writes. The count staying
        // at 2 shows that a second open adds no duplicate tips.
        Host.settle(300, () -> false);
        assertEquals(2, storedTips("v01"));
    }

    @Test
    public void aPageOpenedWithoutAVenueShowsNothingAndOpensNothing() {
        // Launches with no venue extra and then calls recreate() as well, so both a fresh start
        // and a restore run with nothing to show.
        VenueActivity activity = Robolectric.buildActivity(VenueActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VenueActivity.class)).setup().recreate().get();
        shadowOf(activity).clickMenuItem(R.id.call);
        activity.findViewById(R.id.button_take_me).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aVenueWithoutTipsShowsTheToast() throws Exception {
        final VenueActivity activity = open(bistro).get();
        assertTrue(Host.settle(() -> "No tips for this venue".equals(ShadowToast.getTextOfLatestToast())));
        // cards() is not null-checked here, so the list must exist even when it is empty.
        assertEquals(0, cards(activity).getCount());
    }

    @Test
    public void recreationKeepsTheVenueAndItsTips() throws Exception {
        ActivityController<VenueActivity> controller = open(cafe);
        assertTrue(Host.settle(() -> cards(controller.get()).getCount() == 2));
        controller.recreate();
        // recreate() swaps in a new instance, so restored is read after the call rather than kept
        // from before.
        final VenueActivity restored = controller.get();
        assertEquals("Canal Corner Cafe", restored.getActionBar().getTitle());
        assertTrue(Host.settle(() -> cards(restored) != null && cards(restored).getCount() == 2));
    }
}
