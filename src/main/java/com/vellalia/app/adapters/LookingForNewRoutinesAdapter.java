/*
 * Lists routines in a RecyclerView with a title, a description and an image per row, and reports
 * row clicks to a listener. The image comes from a drawable resource id, not from a network load,
 * so binding a row is synchronous. The click handler is set once per holder when it is created,
 * and it reads the row's position only when the click happens.
 */
package com.vellalia.app.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.vellalia.app.R;
import com.vellalia.app.api.ItemClickListener;
import com.vellalia.app.models.VellaliaRoutine;
import com.vellalia.app.util.ResourceUtils;

import java.util.List;

public class LookingForNewRoutinesAdapter extends RecyclerView.Adapter<LookingForNewRoutinesAdapter.ViewHolder> {
    /**
     * Kept by reference. Its size is the row count.
     */
    private List<VellaliaRoutine> routines;
    private ItemClickListener clickListener;

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView description;
        ImageView image;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public LookingForNewRoutinesAdapter(List<VellaliaRoutine> routines, ItemClickListener clickListener) {
        this.routines = routines;
        this.clickListener = clickListener;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        VellaliaRoutine routine = this.routines.get(position);
        viewHolder.title.setText(routine.getTitle());
        viewHolder.description.setText(routine.getDescription());
        // The value from getDrawableId is used as a drawable resource id, so whatever it returns
        // must name a real drawable.
        viewHolder.image.setImageResource(ResourceUtils.getDrawableId(routine.getImageUrl()));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final ViewHolder holder = new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_looking_for_new_routine, parent, false));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position at click time, which can be RecyclerView.NO_POSITION while the
                // row is being removed.
                LookingForNewRoutinesAdapter.this.clickListener.onItemClick(v, holder.getAdapterPosition());
            }
        });
        return holder;
    }

    @Override
    public int getItemCount() {
        return this.routines.size();
    }
}
