/*
 * Pages one CategoryFragment per category name. setCategories must be called before the pager asks
 * for pages, because the count stays 0 until then.
 */
package com.garbevan.urexplorer.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentManager;

import com.garbevan.urexplorer.fragments.CategoryFragment;

public class CategoryPagerAdapter extends FragmentPagerAdapter {

    private String[] categories;
    private int categoryCount;

    public CategoryPagerAdapter(FragmentManager fm) {
        super(fm);

    }
    @Override
    public Fragment getItem(int position) {
        // The modulo wraps positions; with 3 categories, position 4 gives categories[1].
        return CategoryFragment.newInstance(categories[position % categories.length]);
    }

    public void setCategories(String[] categories) {
        this.categories = categories;
        this.categoryCount = categories.length;
    }

    @Override
    public int getCount() {
        return categoryCount;
    }
}
