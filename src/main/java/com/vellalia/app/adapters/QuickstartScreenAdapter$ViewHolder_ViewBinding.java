/*
 * Looks up a quickstart row's title, description and image views in the item view and stores them
 * on the holder. Unbind clears those references again.
 */
package com.vellalia.app.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellalia.app.R;

public class QuickstartScreenAdapter$ViewHolder_ViewBinding implements Unbinder {
    private QuickstartScreenAdapter$ViewHolder target;

    public QuickstartScreenAdapter$ViewHolder_ViewBinding(QuickstartScreenAdapter$ViewHolder target, View source) {
        this.target = target;
        // Each lookup throws if the layout lacks that id or the view has a different type.
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
        target.image = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'image'", ImageView.class);
    }

    @Override
    public void unbind() {
        QuickstartScreenAdapter$ViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the target before the fields makes a second unbind throw.
        this.target = null;
        target.title = null;
        target.description = null;
        target.image = null;
    }
}
