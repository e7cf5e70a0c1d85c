/*
 * Shows a list of videos in a RecyclerView, one row per element. It works the same way as the
 * article list, except that the poster path is joined to the app's content base URL before Glide
 * loads it. A row's click handler is attached once when the holder is created, and each bind sets
 * the title, starts the image load and changes the progress bar visibility when that load ends.
 * The list is kept by reference, so its changes must be followed by a notify call.
 */
package com.vellalia.app.adapters;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.vellalia.app.R;
import com.vellalia.app.base.App;
import com.vellalia.app.api.ItemClickListener;
import com.vellalia.app.models.Video;

import java.util.List;

public class LibraryVideosAdapter extends RecyclerView.Adapter<LibraryVideosAdapter.ViewHolder> {
    /**
     * Its size gives getItemCount, and its indexes match the positions passed to the click
     * listener.
     */
    private List<Video> videos;
    private ItemClickListener clickListener;

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        ImageView image;
        ProgressBar progress;

        public ViewHolder(View itemView) {
            super(itemView);
            // The title, image and progress fields are null until this bind call returns.
            ButterKnife.bind(this, itemView);
        }
    }

    public LibraryVideosAdapter(List<Video> videos, ItemClickListener clickListener) {
        this.videos = videos;
        this.clickListener = clickListener;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        final ViewHolder holder = viewHolder;
        Video video = this.videos.get(position);
        holder.title.setText(video.getTitle());
        RequestOptions options = new RequestOptions().centerCrop();
        // Poster URLs are relative to the server's base URL
        Glide.with(holder.image.getContext()).load(App.Companion.getContentBaseUrl() + video.getPosterImageURL()).apply(options).transition(DrawableTransitionOptions.withCrossFade()).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                holder.progress.setVisibility(8);
                // False lets Glide still set the loaded drawable into the image view.
                return false;
            }

            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                // A failed load changes the visibility just as a success does.
                holder.progress.setVisibility(8);
                return false;
            }
        }).into(holder.image);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final ViewHolder holder = new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_library_video, parent, false));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is looked up at click time and may be RecyclerView.NO_POSITION if
                // the row is being removed.
                LibraryVideosAdapter.this.clickListener.onItemClick(v, holder.getAdapterPosition());
            }
        });
        return holder;
    }

    @Override
    public int getItemCount() {
        return this.videos.size();
    }
}
