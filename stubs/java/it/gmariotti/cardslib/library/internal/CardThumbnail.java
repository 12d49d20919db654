// Stand-in for cardslib's CardThumbnail.
package it.gmariotti.cardslib.library.internal;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class CardThumbnail {
    private final Context context;
    private boolean externalUsage;

    public CardThumbnail(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public void setExternalUsage(boolean externalUsage) {
        this.externalUsage = externalUsage;
    }

    // Fills the thumbnail's image view.
    public void setupInnerViewElements(ViewGroup parent, View view) {
    }
}
