/*
 * Shows a venue's photos in a ViewPager with a LinePageIndicator. onActivityCreated builds the
 * pager adapter and, unless photos were already loaded or the network is down, starts
 * PhotosLoadTask. That task sets photos and calls populatePager, which gives the adapter the
 * photos' getUrlOriginal URLs and stretches the indicator lines to fill the width. onCreateView
 * records the indicator's horizontal margins for that width calculation.
 */
package com.garbevan.urexplorer.fragments;

import a.a.a.a.a.ad;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garbevan.urexplorer.R;
import com.garbevan.urexplorer.adapters.CategoryPagerAdapter;
import com.garbevan.urexplorer.utils.NetworkUtils;
import com.viewpagerindicator.LinePageIndicator;

import java.util.ArrayList;
import java.util.List;

public class VenuePhotosFragment extends Fragment {
    /**
     * Set by PhotosLoadTask just before populatePager, which requires it to be non-null.
     */
    ad[] photos;
    /**
     * Sum of the indicator's left and right margins, taken in onCreateView and subtracted from the
     * view width when sizing the lines.
     */
    protected int indicatorOffset = 0;
    private String venueId = "???";
    private CategoryPagerAdapter pagerAdapter;
    private View rootView;

    // Ensure not fetching more than once
    boolean photosLoaded = false;

    public static VenuePhotosFragment newInstance(String venueId) {
        final VenuePhotosFragment f = new VenuePhotosFragment();
        f.venueId = venueId;
        return f;
    }

    final void populatePager() {
        List<String> pageTitles = new ArrayList<>();
        ad [] items = photos;
        for (ad item : items) {
            pageTitles.add(item.getUrlOriginal());
        }
        String[] imageUrls = new String[pageTitles.size()];
        imageUrls = pageTitles.toArray(imageUrls);
        pagerAdapter.setCategories(imageUrls);

        ViewPager pager = (ViewPager) rootView.findViewById(R.id.pager);
        pager.setAdapter(pagerAdapter);
        LinePageIndicator indicator = (LinePageIndicator)
            rootView.findViewById(R.id.indicator);

        // Guards the division by the page count; with no photos the line width is left as it was.
        if (pageTitles.size() > 0) {
            // Fill width completely
            float totalGapWidth = (pageTitles.size() + 1) * indicator.getGapWidth();
            // getWidth is 0 until the view has been laid out, which would make the lines too short
            // or negative.
            int indicatorWidth = rootView.getWidth() - indicatorOffset;
            float indicatorLength = (indicatorWidth - totalGapWidth) / pageTitles.size();
            indicator.setLineWidth(indicatorLength);
        }

        // Called after pager.setAdapter, so the indicator is attached to a pager that already has
        // its pages.
        indicator.setViewPager(pager);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // populatePager needs this adapter, and it exists in time because PhotosLoadTask is only
        // started below.
        pagerAdapter = new CategoryPagerAdapter(getFragmentManager());
        // The flag stops a second fetch when this same instance is created again, and without a
        // network no photos are requested.
        if (!photosLoaded && NetworkUtils.isNetworkAvailable(getActivity().getApplicationContext())) {
            new PhotosLoadTask(this, getActivity()).execute(new String[]{venueId});
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the id that newInstance set, because a recreated fragment does not go through
        // newInstance.
        if ((savedInstanceState != null) && savedInstanceState.containsKey("venueId")) {
            venueId = savedInstanceState.getString("venueId");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The inflated layout must contain views with ids indicator and pager, which populatePager
        // and the lines below look up.
        rootView = inflater.inflate(R.layout.fragment_tips, container, false);

        ViewGroup.MarginLayoutParams params = null;
        if (rootView != null) {
            View lineIndicator = rootView.findViewById(R.id.indicator);
            // The cast requires the indicator's parent to supply margin layout params.
            params = (ViewGroup.MarginLayoutParams)lineIndicator.getLayoutParams();
        }
        if(params != null) {
            int leftMargin = params.leftMargin;
            int rightMargin = params.rightMargin;

            indicatorOffset = leftMargin + rightMargin;
        }
        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("venueId", venueId);
    }

}
