/*
 * Looks up a library article row's title, poster image and progress bar in its item view and
 * stores them on the holder. Unbind drops all three references, so the holder no longer points at
 * those views.
 */
package com.vellalia.app.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellalia.app.R;

public class LibraryArticlesAdapter$ViewHolder_ViewBinding implements Unbinder {
    private LibraryArticlesAdapter.ViewHolder target;

    public LibraryArticlesAdapter$ViewHolder_ViewBinding(LibraryArticlesAdapter.ViewHolder target, View source) {
        this.target = target;
        // Each lookup throws if the layout lacks that id or the view has another type, so a layout
        // mismatch shows up when the row is created.
        target.title = Utils.findRequiredViewAsType(source, R.id.article_title, "field 'title'", TextView.class);
        target.image = Utils.findRequiredViewAsType(source, R.id.article_poster_image, "field 'image'", ImageView.class);
        target.progress = Utils.findRequiredViewAsType(source, R.id.article_poster_progress, "field 'progress'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        LibraryArticlesAdapter.ViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is nulled before the fields, so a repeated unbind throws instead of running
        // twice.
        this.target = null;
        target.title = null;
        target.image = null;
        target.progress = null;
    }
}
