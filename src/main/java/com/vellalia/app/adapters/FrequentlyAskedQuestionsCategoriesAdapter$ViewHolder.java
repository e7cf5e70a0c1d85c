/*
 * Row holder for a RecyclerView whose single title field is filled in by a separate binding class.
 */
package com.vellalia.app.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class FrequentlyAskedQuestionsCategoriesAdapter$ViewHolder extends RecyclerView.ViewHolder {
    TextView title;

    protected FrequentlyAskedQuestionsCategoriesAdapter$ViewHolder(View itemView) {
        super(itemView);
    }
}
