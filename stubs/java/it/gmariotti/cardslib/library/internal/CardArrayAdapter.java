// Stand-in for cardslib's CardArrayAdapter: builds each card's row in code.
package it.gmariotti.cardslib.library.internal;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.List;

public class CardArrayAdapter extends ArrayAdapter<Card> {
    public CardArrayAdapter(Context context, List<Card> cards) {
        super(context, 0, cards);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Card card = getItem(position);
        Context context = getContext();
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        ImageView image = null;
        if (card.getThumbnail() != null) {
            int size = (int) (72 * context.getResources().getDisplayMetrics().density);
            image = new ImageView(context);
            row.addView(image, new LinearLayout.LayoutParams(size, size));
        }
        View inner = LayoutInflater.from(context).inflate(card.getInnerLayout(), row, false);
        row.addView(inner, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0F));
        card.setupInnerViewElements(row, inner);
        if (image != null) {
            card.getThumbnail().setupInnerViewElements(row, image);
        }
        return row;
    }
}
