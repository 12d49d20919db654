/*
 * Keeps the action bar's selected navigation item in step with a ViewPager, passing each newly
 * selected page index on as the navigation item to select.
 */
package com.garbevan.urexplorer.activities;

import android.app.ActionBar;
import android.support.v4.view.ViewPager;

class ActionBarPageListener extends ViewPager.SimpleOnPageChangeListener {
    final MainActivity activity;
    /**
     * May be null, and then page changes leave the bar untouched.
     */
    final ActionBar actionBar;

    ActionBarPageListener(MainActivity activity, ActionBar actionBar) {
        this.activity = activity;
        this.actionBar = actionBar;
    }

    @Override
    public void onPageSelected(int position) {
        // When swiping between pages, select the corresponding tab.
        if(actionBar != null) {
            actionBar.setSelectedNavigationItem(position);
        }
    }
}
