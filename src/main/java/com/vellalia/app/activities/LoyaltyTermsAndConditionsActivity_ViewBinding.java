/*
 * Butter Knife binding that fills LoyaltyTermsAndConditionsActivity.mRecyclerView from the view
 * with id loyalty_terms_and_condtions_recyclerView. It throws if that view is absent or not a
 * RecyclerView, and nulls the field on its single allowed unbind.
 */
package com.vellalia.app.activities;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellalia.app.R;

public class LoyaltyTermsAndConditionsActivity_ViewBinding implements Unbinder {
    private LoyaltyTermsAndConditionsActivity target;

    public LoyaltyTermsAndConditionsActivity_ViewBinding(LoyaltyTermsAndConditionsActivity target) {
        // Uses the window decor view as the search root, so it needs the content view already set.
        this(target, target.getWindow().getDecorView());
    }

    public LoyaltyTermsAndConditionsActivity_ViewBinding(LoyaltyTermsAndConditionsActivity target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.loyalty_terms_and_condtions_recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        LoyaltyTermsAndConditionsActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mRecyclerView = null;
    }
}
