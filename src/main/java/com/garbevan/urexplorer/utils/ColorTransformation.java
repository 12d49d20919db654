/*
 * A Picasso Transformation that draws the source through a MULTIPLY colour filter into a new
 * ARGB_8888 bitmap of the same size. The no-argument constructor uses a fixed default colour.
 */
package com.garbevan.urexplorer.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

import com.squareup.picasso.Transformation;

/**
 * Tints an image by multiplying it with a colour.
 */
public class ColorTransformation implements Transformation {
    private final int color;

    public ColorTransformation() {
        this(0xFF53467A);
    }

    public ColorTransformation(int color) {
        this.color = color;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.MULTIPLY));
        new Canvas(result).drawBitmap(source, 0, 0, paint);
        // The source is recycled because a new bitmap is returned in its place, which is what
        // Picasso expects from a transformation that returns a different bitmap.
        source.recycle();
        return result;
    }

    @Override
    public String key() {
        // Picasso caches transformed images by key, so the colour is part of it. For example,
        // 0xFF000000 gives "colorff000000".
        return "color" + Integer.toHexString(color);
    }
}
