/*
 * Lists routine names as radio buttons and keeps at most one checked. Only a tap on the radio
 * button itself, not the whole row, reports the position to the ItemClickListener and then makes
 * it the sole selection. onBindViewHolder sets each button's checked state from that selection.
 */
package com.vellalia.app.adapters;

import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.vellalia.app.R;
import com.vellalia.app.api.ItemClickListener;

import java.util.ArrayList;

public class SelectYourRoutineAdapter  extends RecyclerView.Adapter<SelectYourRoutineAdapter.ViewHolder> {

    private ArrayList<String> items;
    private ItemClickListener listener;
    /**
     * Maps the selected position to true and never holds more than one entry.
     */
    private SparseBooleanArray selectedPositions;

    public SelectYourRoutineAdapter(ArrayList<String> items, ItemClickListener listener) {
        this.items = items;
        this.listener = listener;
        this.selectedPositions = new SparseBooleanArray();
    }

    private void setSelectedPosition(int position) {
        // A tap on the current selection changes nothing. A tap elsewhere replaces it and rebinds
        // all rows, which unchecks the old button.
        boolean isSet = selectedPositions.get(position, false);
        if (!isSet) {
            selectedPositions.clear();
            selectedPositions.put(position, true);
            notifyDataSetChanged();
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_select_your_routine, parent, false);
        final ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.radioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SelectYourRoutineAdapter.this.listener.onItemClick(view, viewHolder.getAdapterPosition());
                setSelectedPosition(viewHolder.getAdapterPosition());
            }
        });
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        String routine = items.get(position);
        holder.radioButton.setText(routine);
        // The checked state is set on every bind, false included, because a reused holder's button
        // keeps whatever it showed last.
        holder.radioButton.setChecked(selectedPositions.get(position, false));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        AppCompatRadioButton radioButton;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
