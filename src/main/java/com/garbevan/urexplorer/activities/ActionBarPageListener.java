package com.garbevan.urexplorer.activities;

import android.app.ActionBar;
import android.support.v4.view.bu;

/**
 * Keeps the action bar's selected tab in step with the page shown by MainActivity's pager.
 */
class ActionBarPageListener extends bu {
    final MainActivity activity;
    final ActionBar actionBar;

    ActionBarPageListener(MainActivity activity, ActionBar actionBar) {
        this.activity = activity;
        this.actionBar = actionBar;
    }

    @Override
    public void a(int position) {
        // When swiping between pages, select the corresponding tab.
        if(actionBar != null) {
            // Without an action bar, page changes are ignored.
            actionBar.setSelectedNavigationItem(position);
        }
    }
}
