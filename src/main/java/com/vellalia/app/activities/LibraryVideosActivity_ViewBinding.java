/*
 * Butter Knife binding that sets LibraryVideosActivity.mLinearLayout from
 * R.id.fragments_container, throwing if that view is absent or not a LinearLayout, and clears the
 * field on unbind.
 */
package com.vellalia.app.activities;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellalia.app.R;

public class LibraryVideosActivity_ViewBinding implements Unbinder {
    private LibraryVideosActivity target;

    public LibraryVideosActivity_ViewBinding(LibraryVideosActivity target) {
        // Searches the whole window decor view, so this only works after setContentView.
        this(target, target.getWindow().getDecorView());
    }

    public LibraryVideosActivity_ViewBinding(LibraryVideosActivity target, View source) {
        this.target = target;

        target.mLinearLayout = Utils.findRequiredViewAsType(source, R.id.fragments_container, "field 'mLinearLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        LibraryVideosActivity target = this.target;
        // unbind may run only once; a second call throws instead of doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mLinearLayout = null;
    }
}
