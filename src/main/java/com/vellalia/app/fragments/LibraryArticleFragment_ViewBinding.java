/*
 * Looks up the description and list views for LibraryArticleFragment and stores them in its
 * fields, then clears those fields on unbind, which may run only once.
 */
package com.vellalia.app.fragments;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellalia.app.R;

public class LibraryArticleFragment_ViewBinding implements Unbinder {
    private LibraryArticleFragment target;

    public LibraryArticleFragment_ViewBinding(LibraryArticleFragment target, View source) {
        this.target = target;
        // findRequiredViewAsType throws if the id is missing or the view has another type; the
        // string names the field in that error.
        target.description = Utils.findRequiredViewAsType(source, R.id.library_articles_description, "field 'description'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.library_articles_recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        LibraryArticleFragment target = this.target;
        // Calling unbind a second time throws, because target is already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        // Nulling the fields keeps the fragment from holding views after they are destroyed.
        target.description = null;
        target.mRecyclerView = null;

    }
}
