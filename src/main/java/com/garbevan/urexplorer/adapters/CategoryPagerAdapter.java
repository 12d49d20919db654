package com.garbevan.urexplorer.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.aa;
import android.support.v4.app.s;

import com.garbevan.urexplorer.fragments.CategoryFragment;

public class CategoryPagerAdapter extends aa {

    private String[] categories;
    private int categoryCount;

    public CategoryPagerAdapter(s fm) {
        super(fm);

    }
    @Override
    public Fragment a(int position) {
        return CategoryFragment.newInstance(categories[position % categories.length]);
    }

    public void setCategories(String[] categories) {
        this.categories = categories;
        this.categoryCount = categories.length;
    }

    @Override
    public int b() {
        return categoryCount;
    }
}
