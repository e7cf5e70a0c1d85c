/*
 * Butter Knife binding for LoyaltyProgramBenefitsActivity that sets no activity fields, only click
 * listeners. R.id.s001_button calls onFaqClick and R.id.s002_button calls
 * onTermsAndConditionsClick. Both views must exist in the source view, and their references are
 * kept so unbind can detach the listeners.
 */
package com.vellalia.app.activities;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellalia.app.R;

public class LoyaltyProgramBenefitsActivity_ViewBinding implements Unbinder {
    private LoyaltyProgramBenefitsActivity target;

    /**
     * These references exist only so unbind can clear the listeners.
     */
    private View faqButtonView;
    private View termsButtonView;

    public LoyaltyProgramBenefitsActivity_ViewBinding(LoyaltyProgramBenefitsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public LoyaltyProgramBenefitsActivity_ViewBinding(final LoyaltyProgramBenefitsActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.s001_button, "method 'onFaqClick'");
        faqButtonView = view;
        // The debouncing listener ignores rapid repeat taps, so the FAQ is not opened twice from
        // one double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onFaqClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.s002_button, "method 'onTermsAndConditionsClick'");
        termsButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onTermsAndConditionsClick(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        // This unbind checks and clears the field directly instead of through a local copy; a
        // second call still throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;

        // Removing the listeners stops later taps from reaching the activity after unbind.
        faqButtonView.setOnClickListener(null);
        faqButtonView = null;
        termsButtonView.setOnClickListener(null);
        termsButtonView = null;
    }
}
