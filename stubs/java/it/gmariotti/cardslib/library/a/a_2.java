// Stand-in for cardslib's Card.
package it.gmariotti.cardslib.library.a;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class a_2 {
    private final Context context;
    private final int innerLayout;
    private String title;
    private boolean shadow = true;
    private p thumbnail;

    public a_2(Context context, int innerLayout) {
        this.context = context;
        this.innerLayout = innerLayout;
    }

    public void a(String title) {
        this.title = title;
    }

    public String x() {
        return title;
    }

    public void a(boolean shadow) {
        this.shadow = shadow;
    }

    public void a(p thumbnail) {
        this.thumbnail = thumbnail;
    }

    // Sets up the inner view; parent is the card's view group.
    public void a(ViewGroup parent, View view) {
    }

    public Context getContext() {
        return context;
    }

    public int getInnerLayout() {
        return innerLayout;
    }

    public p getThumbnail() {
        return thumbnail;
    }
}
