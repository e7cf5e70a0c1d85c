/*
 * Shows a list of articles in a RecyclerView, one row per list element. onCreateViewHolder
 * inflates a row and attaches its click handler once per holder. onBindViewHolder then fills that
 * holder for a position: it sets the title and starts a Glide load of the poster URL with a center
 * crop and a crossfade. When the load ends, with success or failure, the row's progress bar
 * visibility changes. The adapter keeps the list it is given, so changes to that list need a
 * notify call before the rows refresh.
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
import com.vellalia.app.api.ItemClickListener;
import com.vellalia.app.models.Article;

import java.util.List;

public class LibraryArticlesAdapter extends RecyclerView.Adapter<LibraryArticlesAdapter.ViewHolder> {
    /**
     * Held by reference, not copied. Its size is the row count, and its indexes are the positions
     * passed to the click listener.
     */
    private List<Article> articles;
    private ItemClickListener clickListener;

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        ImageView image;
        ProgressBar progress;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the three view fields through the matching binding class; they stay null until
            // this returns.
            ButterKnife.bind(this, itemView);
        }
    }

    public LibraryArticlesAdapter(List<Article> articles, ItemClickListener clickListener) {
        this.articles = articles;
        this.clickListener = clickListener;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        final ViewHolder holder = viewHolder;
        Article article = this.articles.get(position);
        holder.title.setText(article.getTitle());
        RequestOptions options = new RequestOptions().centerCrop();
        Glide.with(holder.image.getContext()).load(article.getPosterImageURL())
                .apply(options)
                .transition(DrawableTransitionOptions.withCrossFade())
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        holder.progress.setVisibility(8);
                        // Returning false lets Glide continue and put the drawable into the image
                        // view itself.
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // A failed load changes the visibility the same way as a success, so a bad
                        // URL leaves the progress bar as a good one would.
                        holder.progress.setVisibility(8);
                        return false;
                    }
                })
                .into(holder.image);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final ViewHolder holder = new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_library_article, parent, false));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the position at click time, not bind time, so it stays correct after items
                // move. It can be RecyclerView.NO_POSITION while the holder is being removed.
                LibraryArticlesAdapter.this.clickListener.onItemClick(v, holder.getAdapterPosition());
            }
        });
        return holder;
    }

    @Override
    public int getItemCount() {
        return this.articles.size();
    }
}
