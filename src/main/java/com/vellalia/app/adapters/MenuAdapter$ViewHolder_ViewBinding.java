/*
 * Looks up a menu row's title and image views in a source view and stores them on a plain holder
 * object. Unbind clears both fields again.
 */
package com.vellalia.app.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellalia.app.R;

public class MenuAdapter$ViewHolder_ViewBinding implements Unbinder {
    private MenuAdapter$ViewHolder target;

    public MenuAdapter$ViewHolder_ViewBinding(MenuAdapter$ViewHolder target, View source) {
        this.target = target;
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        // Throws if the layout has no ImageView with this id.
        target.image = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'image'", ImageView.class);
    }

    @Override
    public void unbind() {
        MenuAdapter$ViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is nulled first, so a repeated unbind throws.
        this.target = null;
        target.title = null;
        target.image = null;
    }
}
