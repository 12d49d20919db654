/*
 * A card thumbnail that loads an image URL through Picasso, fits it to the view and runs it
 * through ColorTransformation. The launcher icon shows while loading and on error.
 */
package com.garbevan.urexplorer.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.garbevan.urexplorer.R;
import com.garbevan.urexplorer.utils.ColorTransformation;

import it.gmariotti.cardslib.library.internal.CardThumbnail;

public class ImageCard extends CardThumbnail {

    private String imageUrl;

    public ImageCard(Context context, String url) {
        super(context);
        imageUrl = url;

    }

    @Override
    public void setupInnerViewElements(ViewGroup parent, View view) {
        // A null URL leaves the view as it is; the view must be an ImageView for the cast.
        if (imageUrl != null) {
            Picasso.with(getContext()).load(imageUrl).fit().transform(new ColorTransformation()).placeholder(R.drawable.ic_launcher).error(R.drawable.ic_launcher).into((ImageView) view);

        }

    }
}
