/*
 * Row holder with title, description and image fields. Its constructor only passes the item view
 * up, and a binding class fills in the fields.
 */
package com.vellalia.app.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class QuickstartScreenAdapter$ViewHolder extends RecyclerView.ViewHolder {
    TextView title;
    TextView description;
    ImageView image;

    protected QuickstartScreenAdapter$ViewHolder(View itemView) {
        super(itemView);
    }
}
