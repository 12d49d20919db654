/*
 * Lists a venue's tips as cards. onCreate restores the venue id and tips from saved state.
 * onActivityCreated starts TipsCacheLoadTask, whose loadTips reads serialized tips from
 * TipsDataSource when none were restored and, if the list is still empty and the network is up,
 * starts TipsFetchTask. Both tasks end by calling showTips, which turns tips into cards bound to
 * the card list. The shared tips list is saved as a serialized j array under "tips".
 */
package com.garbevan.urexplorer.fragments;

import a.a.a.a.a.j;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.garbevan.urexplorer.R;
import com.garbevan.urexplorer.adapters.CardInnerContent;
import com.garbevan.urexplorer.adapters.ImageCard;
import com.garbevan.urexplorer.database.TipsDataSource;
import com.garbevan.urexplorer.utils.NetworkUtils;
import com.garbevan.urexplorer.utils.Serializer;

import it.gmariotti.cardslib.library.internal.Card;
import it.gmariotti.cardslib.library.internal.CardArrayAdapter;
import it.gmariotti.cardslib.library.view.CardListView;

import java.util.ArrayList;
import java.util.Collections;

public class TipsFragment extends Fragment {
    /**
     * Filled from saved state, the store or the network, and read by saveTips, showTips and
     * onSaveInstanceState.
     */
    ArrayList<j> tips = new ArrayList<>();

    /**
     * Overwritten by newInstance or saved state, and newInstance may set null, in which case
     * TipsCacheLoadTask skips loading and saveTips writes nothing.
     */
    private String venueId = "???";
    /**
     * showTips only appends to this list, so each call adds one card per tip to those already
     * there.
     */
    private ArrayList<Card> cards = new ArrayList<>();
    private View rootView;
    private ProgressBar progressBar;

    public static TipsFragment newInstance(String venueId) {
        final TipsFragment f = new TipsFragment();
        f.venueId = venueId;
        return f;
    }

    // Save tips to database
    void saveTips(Context context) {
        // With a null id the store is skipped, so the fetched tips are shown but not stored.
        if (venueId != null) {
            TipsDataSource store = new TipsDataSource(context);
            store.open();
            store.insertTips(tips, venueId);
            store.close();
        }
    }

    /**
     * Runs in TipsCacheLoadTask.doInBackground. Tips restored from saved state were stored when
     * fetched, so the store is read only when none were restored.
     */
    final void loadTips(String venueId, Context context) {
        TipsDataSource store = new TipsDataSource(context);
        store.open();
        // Example: after recreation onCreate restored three tips, so the store is not read and the
        // list stays at three. On first creation tips is empty and every stored entry for venueId
        // is read.
        ArrayList<byte[]> storage = tips.isEmpty() ? store.getTips(venueId) : new ArrayList<byte[]>();
        store.close();

        for (byte[] data : storage) {
            // An entry that fails to deserialize or is not a j is skipped, and the rest still
            // load.
            try {
                j tip = (j) Serializer.deserialize(data);
                tips.add(tip);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Fetch tips if none are cached and the network is available
        if (tips.size() == 0 && NetworkUtils.isNetworkAvailable(context)) {
            new TipsFetchTask(this, context).execute(new String[]{venueId});
        }
    }

    // Show tips in cards using data
    final void showTips(Context context){
        // The toast appears whenever the list is empty, including while a fetch started by
        // loadTips is still running.
        if (tips != null && tips.size() == 0) {
            Toast.makeText(context, context.getString(R.string.no_tips), Toast.LENGTH_SHORT).show();
        }

        for (j tip : tips) {
            String subtitle = null;
            CardInnerContent card;
            card = new CardInnerContent(context);

            // Subtitle example: first name "X" with a null last name gives "X ", both present give
            // "X Y ", and both null leave the subtitle null.
            if (tip.getUser().getFirstName() != null) {
                subtitle = tip.getUser().getFirstName() + " ";
            }
            if (tip.getUser().getLastName() != null) {
                subtitle = (subtitle != null ? subtitle : "") + tip.getUser().getLastName() + " ";
            }
            card.setSubtitle(subtitle);

            // getUser() and getPhoto() must be non-null for every tip, or this loop throws.
            String photoPath = tip.getUser().getPhoto().getUrlSquare100();
            ImageCard thumbnail = new ImageCard(context, photoPath);
            thumbnail.setExternalUsage(true);
            card.addCardThumbnail(thumbnail);

            card.setShadow(false);

            card.setTitle(tip.getText());
            cards.add(card);
        }

        CardArrayAdapter mCardArrayAdapter =
                new CardArrayAdapter(context, cards);

        // If rootView is null, the adapter is built but bound to nothing.
        if (rootView != null) {
            if (progressBar != null) {
                // Hides the bar found in onAttach; if that lookup returned null, nothing is
                // hidden.
                progressBar.setVisibility(View.INVISIBLE);
            }
            CardListView listView = (CardListView) rootView.findViewById(R.id.cardList);
            if (listView != null) {
                listView.setAdapter(mCardArrayAdapter);
            }
            mCardArrayAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Reading tips from cache
        new TipsCacheLoadTask(this, getActivity()).execute(venueId);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Looked up in the activity's views, because the fragment has no view of its own yet when
        // it is attached.
        progressBar = (ProgressBar) activity.findViewById(R.id.progressBarTips);
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The "venueId" key marks a bundle written by onSaveInstanceState, which always writes
        // "tips" as well.
        if ((savedInstanceState != null) && savedInstanceState.containsKey("venueId")) {
            venueId = savedInstanceState.getString("venueId");
            // Adds to the list, which is empty in a newly created instance.
            Collections.addAll(tips, (j[]) Serializer.deserialize(
                savedInstanceState.getByteArray("tips")));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.card_list_layout, container, false);

        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("venueId", venueId);
        // Copied into a typed array before serializing, because onCreate casts the bytes back to
        // j[].
        outState.putByteArray("tips", Serializer.serialize(tips.toArray(new j[tips.size()])));
    }
}
