/*
 * Renders each h as a list row showing its name, its category names joined into a description, and
 * the first category's icon. Rows are recycled with a ViewHolder kept as the view tag, so
 * findViewById runs only when a row is inflated.
 */
package com.garbevan.urexplorer.adapters;

import a.a.a.a.a.a_2;
import a.a.a.a.a.h;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.garbevan.urexplorer.R;
import com.garbevan.urexplorer.utils.ColorTransformation;

import java.util.ArrayList;

public class VenueListAdapter extends ArrayAdapter<h> {
    private ArrayList<h> venues = new ArrayList<h>();
    private final Context context;

    public VenueListAdapter(Context context, ArrayList<h> venues) {
        super(context, R.layout.list_item_single, venues);
        // The same list is given to ArrayAdapter and kept here, so getCount and getView read the
        // list ArrayAdapter holds.
        this.venues = venues;
        this.context = context;
    }

    @Override
    public int getCount() {
        return venues.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if(convertView == null) { // If convertView null
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_single, parent, false);
            holder = new ViewHolder();
            if (convertView != null){
                holder.icon = (ImageView) convertView.findViewById(R.id.img);
                holder.name = (TextView) convertView.findViewById(R.id.txt);
                holder.description = (TextView) convertView.findViewById(R.id.descText);
                convertView.setTag(holder);
            }
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.name.setText(venues.get(position).getName());

        // Category names are joined with " / ", so categories A and B give "A / B". With no
        // categories, description stays null and the row's text is cleared.
        a_2[] categories = venues.get(position).getCategories();
        String description = null;


        if (categories.length > 0) {
            for(a_2 c : categories) {
                if (description == null) {
                    description = c.getName();
                } else {
                    description = description + " / " + c.getName();
                }

            }
        }
        holder.description.setText(description);
        if ((categories.length>0)){
            // Loads the first category's medium icon URL, passed through ColorTransformation with
            // a fixed value.
            Picasso.with(context).load(Uri.parse(categories[0].getIcon().getUrlMedium())).transform(new ColorTransformation(0xFF53467A)).into(holder.icon);

        } else {
            // Cancelling first stops a load still running for the row's previous venue from
            // landing on this recycled view.
            Picasso.with(context).cancelRequest(holder.icon);
            holder.icon.setImageDrawable(null);
        }



        return convertView;
    }
}
