/*
 * Looks up the title and description views for a loyalty terms row in its item view and stores
 * them on the holder. Unbind clears both again.
 */
package com.vellalia.app.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellalia.app.R;

public class LoyaltyTermsAndConditionsAdapter$ViewHolder_ViewBinding implements Unbinder {
    private LoyaltyTermsAndConditionsAdapter.ViewHolder target;

    public LoyaltyTermsAndConditionsAdapter$ViewHolder_ViewBinding(LoyaltyTermsAndConditionsAdapter.ViewHolder target, View source) {
        this.target = target;
        // Throws at once if the layout lacks this id or holds a non-TextView there.
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
    }

    @Override
    public void unbind() {
        LoyaltyTermsAndConditionsAdapter.ViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the target first makes a second unbind throw.
        this.target = null;
        target.title = null;
        target.description = null;
    }
}
