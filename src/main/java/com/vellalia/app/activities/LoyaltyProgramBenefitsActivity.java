/*
 * Mostly static benefits screen whose two click handlers, wired by its view binding, record an
 * analytics event and then open either the FAQ or the terms of use through Navigator.
 */
package com.vellalia.app.activities;

import android.os.Bundle;
import android.view.View;

import com.vellalia.app.Navigator;
import com.vellalia.app.R;
import com.vellalia.app.util.AnalyticsTracker;

public class LoyaltyProgramBenefitsActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_loyalty_program_benefits);

        setTitle(R.string.loyalty_benefits_title_activity);
    }

    /**
     * Wired to R.id.s001_button by LoyaltyProgramBenefitsActivity_ViewBinding.
     */
    public void onFaqClick(View view) {
        AnalyticsTracker.INSTANCE.trackFaqSelected();
        Navigator.INSTANCE.openFrequentlyAskedQuestions(this);
    }

    /**
     * Wired to R.id.s002_button by LoyaltyProgramBenefitsActivity_ViewBinding.
     */
    public void onTermsAndConditionsClick(View view) {
        AnalyticsTracker.INSTANCE.trackTermsAndConditionsSelected();
        Navigator.INSTANCE.openTermsOfUse(this);
    }

    @Override
    public boolean isBackButtonVisible() {
        return true;
    }
}
