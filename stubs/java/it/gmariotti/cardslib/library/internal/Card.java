// Stand-in for cardslib's Card.
package it.gmariotti.cardslib.library.internal;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class Card {
    private final Context context;
    private final int innerLayout;
    private String title;
    private boolean shadow = true;
    private CardThumbnail thumbnail;

    public Card(Context context, int innerLayout) {
        this.context = context;
        this.innerLayout = innerLayout;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setShadow(boolean shadow) {
        this.shadow = shadow;
    }

    public void addCardThumbnail(CardThumbnail thumbnail) {
        this.thumbnail = thumbnail;
    }

    // Sets up the inner view; parent is the card's view group.
    public void setupInnerViewElements(ViewGroup parent, View view) {
    }

    public Context getContext() {
        return context;
    }

    public int getInnerLayout() {
        return innerLayout;
    }

    public CardThumbnail getThumbnail() {
        return thumbnail;
    }
}
