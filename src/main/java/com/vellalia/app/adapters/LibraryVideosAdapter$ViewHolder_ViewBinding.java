/*
 * Looks up a library video row's title, poster image and progress bar in its item view and stores
 * them on the holder. Unbind drops all three references again.
 */
package com.vellalia.app.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellalia.app.R;

public class LibraryVideosAdapter$ViewHolder_ViewBinding implements Unbinder {
    private LibraryVideosAdapter.ViewHolder target;

    public LibraryVideosAdapter$ViewHolder_ViewBinding(LibraryVideosAdapter.ViewHolder target, View source) {
        this.target = target;
        // Each lookup throws if the video row layout lacks that id or holds a different view type
        // there.
        target.title = Utils.findRequiredViewAsType(source, R.id.video_title, "field 'title'", TextView.class);
        target.image = Utils.findRequiredViewAsType(source, R.id.video_poster_image, "field 'image'", ImageView.class);
        target.progress = Utils.findRequiredViewAsType(source, R.id.video_poster_progress, "field 'progress'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        LibraryVideosAdapter.ViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is nulled before the fields, so calling unbind twice throws.
        this.target = null;
        target.title = null;
        target.image = null;
        target.progress = null;
    }
}
