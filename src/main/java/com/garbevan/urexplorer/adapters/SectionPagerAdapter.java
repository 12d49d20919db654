/*
 * Supplies the seven venue sections of the main pager, each a VenueListFragment created with its
 * page number, plus upper-cased localized titles used for the tabs. The fragments SparseArray
 * mirrors the fragments currently attached, keyed by position. getItem and instantiateItem add
 * entries and destroyItem removes them.
 */
package com.garbevan.urexplorer.adapters;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentManager;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.garbevan.urexplorer.R;
import com.garbevan.urexplorer.fragments.VenueListFragment;

import java.util.Locale;

public class SectionPagerAdapter extends FragmentPagerAdapter {
    /**
     * Both getItem and instantiateItem fill it, because FragmentPagerAdapter reuses a fragment
     * already in the FragmentManager, for example after recreation, without calling getItem.
     */
    private SparseArray<VenueListFragment> fragments = new SparseArray<VenueListFragment>();

    private Context context;

    public SectionPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
    }


    @Override
    public Fragment getItem(int position) {
        // getItem is called to instantiate the fragment for the given page.
        // Return a VenueListFragment with the page number as its lone argument.

        VenueListFragment fragment = VenueListFragment.newInstance(position);
        fragments.put(position, fragment);
        return fragment;

    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // super returns the existing fragment when one is found, otherwise the one getItem
        // creates.
        Object fragment = super.instantiateItem(container, position);

        if (fragment instanceof VenueListFragment) {
            VenueListFragment f = (VenueListFragment) fragment;
            fragments.put(position, f);
        }

        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removed before super detaches the fragment, so no stale entry remains for a destroyed
        // page.
        fragments.remove(position);
        super.destroyItem(container, position, object);
    }

    /**
     * Must match the cases in getPageTitle, since MainActivity adds one tab per page.
     */
    @Override
    public int getCount() {
        // Show 7 total pages.
        return 7;
    }


    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are upper-cased in the default locale; a position outside 0 to 6 gets a null
        // title.
        Locale l = Locale.getDefault();
        switch (position) {
            case 0:
                return context.getResources().getString(R.string.title_section_food).toUpperCase(l);
            case 1:
                return context.getResources().getString(R.string.title_section_bars).toUpperCase(l);
            case 2:
                return context.getResources().getString(R.string.title_section_entertainment).toUpperCase(l);
            case 3:
                return context.getResources().getString(R.string.title_section_outdoor).toUpperCase(l);
            case 4:
                return context.getResources().getString(R.string.title_section_car).toUpperCase(l);
            case 5:
                return context.getResources().getString(R.string.title_section_transport).toUpperCase(l);
            case 6:
                return context.getResources().getString(R.string.title_section_work).toUpperCase(l);

        }
        return null;
    }
}
