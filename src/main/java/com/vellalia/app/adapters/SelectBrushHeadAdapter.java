/*
 * Shows VellaliaBrushHead items as rows with a title and an image, and keeps at most one row
 * selected. A row click first reports the position to the ItemClickListener, then makes it the
 * only selection. onBindViewHolder reads the selection back into each row's activated state.
 */
package com.vellalia.app.adapters;

import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.vellalia.app.R;
import com.vellalia.app.api.ItemClickListener;
import com.vellalia.app.models.VellaliaBrushHead;

import java.util.List;

public class SelectBrushHeadAdapter extends RecyclerView.Adapter<SelectBrushHeadAdapter.ViewHolder> {

    private List<VellaliaBrushHead> items;
    private ItemClickListener listener;
    /**
     * Maps the selected adapter position to true, and never holds more than one key because
     * setSelectedPosition clears it before each put.
     */
    private SparseBooleanArray selectedPositions;

    public SelectBrushHeadAdapter(List<VellaliaBrushHead> items, ItemClickListener listener) {
        this.items = items;
        this.listener = listener;
        this.selectedPositions = new SparseBooleanArray();
    }

    /**
     * A click on the row that is already selected does nothing. With row 2 selected, a click on
     * row 5 drops 2, stores 5 and rebinds every row, so row 2 loses its activated state.
     */
    private void setSelectedPosition(int position) {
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
                .inflate(R.layout.item_select_brush_head, parent, false);

        final ViewHolder viewHolder = new ViewHolder(view);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SelectBrushHeadAdapter.this.listener.onItemClick(view, viewHolder.getAdapterPosition());
                // The position is read at click time, not captured at creation, because the same
                // holder is reused for other positions.
                setSelectedPosition(viewHolder.getAdapterPosition());
            }
        });
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final VellaliaBrushHead brushHead = items.get(position);

        holder.title.setText(brushHead.getTitle());
        holder.image.setImageResource(brushHead.getImageDrawable());
        // Positions missing from selectedPositions default to false, so a reused row is reset and
        // does not keep the state of the row it last showed.
        holder.itemView.setActivated(selectedPositions.get(position, false));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView title;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
