/*
 * Looks up a routine row's title, description and image views in its item view and stores them on
 * the holder. Unbind drops those references, and a second unbind throws.
 */
package com.vellalia.app.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellalia.app.R;

public class LookingForNewRoutinesAdapter$ViewHolder_ViewBinding implements Unbinder {
    private LookingForNewRoutinesAdapter.ViewHolder target;

    public LookingForNewRoutinesAdapter$ViewHolder_ViewBinding(LookingForNewRoutinesAdapter.ViewHolder target, View source) {
        this.target = target;
        // Throws if the layout lacks any of these ids or a view has another type.
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
        target.image = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'image'", ImageView.class);
    }

    @Override
    public void unbind() {
        LookingForNewRoutinesAdapter.ViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling the target first is what makes a repeated unbind throw.
        this.target = null;
        target.title = null;
        target.description = null;
        target.image = null;
    }
}
