// Stand-in for cardslib's CardThumbnail.
package it.gmariotti.cardslib.library.a;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class p {
    private final Context context;
    private boolean externalUsage;

    public p(Context context) {
        this.context = context;
    }

    public Context l() {
        return context;
    }

    public void a(boolean externalUsage) {
        this.externalUsage = externalUsage;
    }

    // Fills the thumbnail's image view.
    public void a(ViewGroup parent, View view) {
    }
}
