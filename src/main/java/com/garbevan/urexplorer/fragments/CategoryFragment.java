/*
 * Shows one image loaded from a URL with Picasso, scaled to fill its ImageView and centre-cropped.
 * newInstance sets the URL on the instance. onSaveInstanceState stores it under
 * "ImageContentFragment:Content" so onCreate can recover it when the framework recreates the
 * fragment without newInstance.
 */
package com.garbevan.urexplorer.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.garbevan.urexplorer.R;

public final class CategoryFragment extends Fragment {
    private String imageUrl;
    /**
     * Kept across onCreateView calls so the same inflated view is reused when the fragment's view
     * is built again.
     */
    private View rootView;

    public static CategoryFragment newInstance(String imageUrl) {
        final CategoryFragment f = new CategoryFragment();
        f.imageUrl = imageUrl;
        return f;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if ((savedInstanceState != null) && savedInstanceState.containsKey("ImageContentFragment:Content")) {
            imageUrl = savedInstanceState.getString("ImageContentFragment:Content");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_photo_single_page, container, false);
        } else {
            ((ViewGroup)rootView.getParent()).removeAllViews();
        }
        // Picasso loads in the background, and fit() waits until the view has been measured before
        // resizing. container supplies the context, so it must not be null here.
        final ImageView imageView = (ImageView) rootView.findViewById(R.id.image_single);
        // Load the image from its URL into the view
        Picasso.with(container.getContext())
            .load(imageUrl)
            .fit()
            .centerCrop()
            .into(imageView);

        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // A null URL is stored as well, and onCreate then finds the key and restores null.
        outState.putString("ImageContentFragment:Content", imageUrl);
    }
}
