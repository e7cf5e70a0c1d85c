/*
 * Plain holder whose title and image are filled in by a binding class.
 */
package com.vellalia.app.adapters;

import android.widget.ImageView;
import android.widget.TextView;

public class MenuAdapter$ViewHolder {
    TextView title;
    ImageView image;

    public MenuAdapter$ViewHolder() {
    }
}
