/*
 * A cardslib Card that holds a title and a secondary title and copies them into two TextViews of
 * its inner layout whenever setupInnerViewElements binds the views. A subtitle set later shows
 * only after the next binding.
 */
package com.garbevan.urexplorer.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garbevan.urexplorer.R;

import it.gmariotti.cardslib.library.internal.Card;

public class CardInnerContent extends Card {
    protected TextView titleView;
    protected TextView secondaryTitleView;
    private CharSequence subtitle;


    public CardInnerContent(Context context) {
        // Defaults to the custom_card_inner_content layout, which is expected to hold the two ids
        // looked up in setupInnerViewElements.
        this(context, R.layout.custom_card_inner_content);
    }

    /**
     * Constructor with a custom inner layout
     * @param context context
     * @param innerLayout inner layout Id
     */
    public CardInnerContent(Context context, int innerLayout) {
        super(context, innerLayout);
    }

    public CharSequence getSubtitle() {
        return subtitle;
    }

    @Override
    public void setupInnerViewElements(ViewGroup parent, View view) {

        //Retrieve TextViews
        titleView = (TextView)parent.findViewById(R.id.card_main_inner_simple_title);
        // A custom inner layout may lack either view; the null checks skip any view that is
        // missing.
        secondaryTitleView = (TextView) parent.findViewById(R.id.card_main_inner_secondaryTitle);

        //Setup values
        if (titleView != null)
            titleView.setText(getTitle());

        if (secondaryTitleView != null)
            secondaryTitleView.setText(getSubtitle());
    }

    /**
     * Set secondary title
     * @param subtitle secondary title
     */
    public void setSubtitle(CharSequence subtitle) {
        this.subtitle = subtitle;
    }
}
