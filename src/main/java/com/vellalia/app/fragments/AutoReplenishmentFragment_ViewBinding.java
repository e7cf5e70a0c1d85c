/*
 * Binds the fragment's button click to autoReplenishmentButtonClicked on construction and removes
 * that listener on unbind, which may run only once.
 */
package com.vellalia.app.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellalia.app.R;

public class AutoReplenishmentFragment_ViewBinding implements Unbinder {
    private AutoReplenishmentFragment target;
    private View autoReplenishmentButton;

    public AutoReplenishmentFragment_ViewBinding(final AutoReplenishmentFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent from the layout; the string names the bound
        // method in that error.
        view = Utils.findRequiredView(source, R.id.auto_replenishment_button, "method 'autoReplenishmentButtonClicked'");
        autoReplenishmentButton = view;
        // DebouncingOnClickListener ignores further clicks until the main thread re-enables it, so
        // a double tap fires only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.autoReplenishmentButtonClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        // A second unbind throws, because the first one clears target.
        if(target==null)throw new IllegalStateException("Bindings already cleared.");
        target=null;
        // Dropping the listener releases the anonymous class's reference to the fragment.
        autoReplenishmentButton.setOnClickListener(null);
        autoReplenishmentButton=null;
    }
}
