/*
 * Binds a LibraryArticlesActivity by storing its fragments_container layout in mLinearLayout, and
 * clears that field again on unbind.
 */
package com.vellalia.app.activities;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellalia.app.R;

public class LibraryArticlesActivity_ViewBinding implements Unbinder {
    private LibraryArticlesActivity target;

    public LibraryArticlesActivity_ViewBinding(LibraryArticlesActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public LibraryArticlesActivity_ViewBinding(LibraryArticlesActivity target, View source) {
        this.target = target;

        // Throws if the layout lacks this id or the view is not a LinearLayout.
        target.mLinearLayout = Utils.findRequiredViewAsType(source, R.id.fragments_container, "field 'mLinearLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        LibraryArticlesActivity target = this.target;
        // A repeated unbind throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLinearLayout = null;
    }
}
