/*
 * Finds the title view in a holder's item view and stores it on the holder, then clears that
 * reference again on unbind.
 */
package com.vellalia.app.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellalia.app.R;

public class FrequentlyAskedQuestionsCategoriesAdapter$ViewHolder_ViewBinding implements Unbinder {
    private FrequentlyAskedQuestionsCategoriesAdapter$ViewHolder target;

    public FrequentlyAskedQuestionsCategoriesAdapter$ViewHolder_ViewBinding(FrequentlyAskedQuestionsCategoriesAdapter$ViewHolder target, View source) {
        this.target = target;
        // Throws right away if the layout has no TextView with this id, rather than failing later
        // on first use.
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    }

    @Override
    public void unbind() {
        FrequentlyAskedQuestionsCategoriesAdapter$ViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the target first means a second unbind call hits the check above and throws.
        this.target = null;
        target.title = null;
    }
}
