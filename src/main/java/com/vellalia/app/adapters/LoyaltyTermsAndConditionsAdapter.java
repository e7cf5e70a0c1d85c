/*
 * Shows loyalty terms and conditions as a read-only list, one entry per row. Each entry's title
 * and body text fill the row's two text views. No click handler is attached, so rows do not react
 * to taps.
 */
package com.vellalia.app.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.vellalia.app.R;
import com.vellalia.app.models.LoyaltyTermsAndCondition;

import java.util.List;

public class LoyaltyTermsAndConditionsAdapter extends RecyclerView.Adapter<LoyaltyTermsAndConditionsAdapter.ViewHolder> {
    /**
     * Held by reference. Its size is the row count.
     */
    private List<LoyaltyTermsAndCondition> conditions;

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView description;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public LoyaltyTermsAndConditionsAdapter(List<LoyaltyTermsAndCondition> conditions) {
        this.conditions = conditions;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        LoyaltyTermsAndCondition condition = this.conditions.get(position);
        viewHolder.title.setText(condition.getTitle());
        // The entry's body goes into the description view.
        viewHolder.description.setText(condition.getBody());
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_loyalty_terms_and_conditions, parent, false));
    }

    @Override
    public int getItemCount() {
        return this.conditions.size();
    }
}
