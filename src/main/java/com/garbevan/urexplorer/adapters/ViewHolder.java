/*
 * Caches the three views of one venue list row, stored as its tag.
 */
package com.garbevan.urexplorer.adapters;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {
    ImageView icon;
    TextView name;
    TextView description;
}
