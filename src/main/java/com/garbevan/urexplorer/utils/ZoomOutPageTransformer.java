/*
 * ViewPager calls transformPage for each page with its offset from the current page: 0 is centred,
 * -1 is one page to the left and 1 is one page to the right.
 */
package com.garbevan.urexplorer.utils;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Shrinks and fades pages as they move away from the centre.
 */
public class ZoomOutPageTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.85f;
    private static final float MIN_ALPHA = 0.5f;

    @Override
    public void transformPage(View view, float position) {
        if (position < -1 || position > 1) {
            view.setAlpha(0);
        } else {
            // Scale never drops below 0.85. At position 0.1 it is 0.9; at 0.5 and beyond it is
            // 0.85.
            float scale = Math.max(MIN_SCALE, 1 - Math.abs(position));
            float horizontalMargin = view.getWidth() * (1 - scale) / 2;
            float verticalMargin = view.getHeight() * (1 - scale) / 2;
            // Shifts the shrunk page back toward the centre. For a 1000×1000 page at scale 0.9
            // both margins are 50, which gives -25 for a page on the right.
            view.setTranslationX(position < 0 ? horizontalMargin - verticalMargin / 2 : verticalMargin / 2 - horizontalMargin);
            view.setScaleX(scale);
            view.setScaleY(scale);
            // Maps scale 0.85..1 to alpha 0.5..1. Scale 0.9 gives 0.5 + (0.05 / 0.15) × 0.5 ≈
            // 0.667.
            view.setAlpha(MIN_ALPHA + (scale - MIN_SCALE) / (1 - MIN_SCALE) * (1 - MIN_ALPHA));
        }
    }
}
