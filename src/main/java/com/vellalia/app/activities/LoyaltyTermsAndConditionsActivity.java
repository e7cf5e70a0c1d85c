/*
 * Lists the loyalty terms and conditions. onCreate loads every LoyaltyTermsAndCondition into a
 * field, then builds a vertical RecyclerView over that list with LoyaltyTermsAndConditionsAdapter.
 * prepareRecycler must follow prepareData, because the adapter receives the list as it stands at
 * that moment.
 */
package com.vellalia.app.activities;

import android.os.Bundle;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vellalia.app.R;
import com.vellalia.app.adapters.LoyaltyTermsAndConditionsAdapter;
import com.vellalia.app.models.LoyaltyTermsAndCondition;

import java.util.List;

public class LoyaltyTermsAndConditionsActivity extends BaseActivity {
    RecyclerView mRecyclerView;

    public List<LoyaltyTermsAndCondition> loyaltyTermsAndConditions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_loyalty_terms_and_conditions);

        setTitle(R.string.loyalty_terms_and_conditions);

        prepareData();
        prepareRecycler();

    }

    public void prepareData() {
        loyaltyTermsAndConditions = LoyaltyTermsAndCondition.getAll();
    }

    public void prepareRecycler() {

        // false lets the RecyclerView re-measure itself when its content changes size.
        mRecyclerView.setHasFixedSize(false);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);

        LoyaltyTermsAndConditionsAdapter mAdapter = new LoyaltyTermsAndConditionsAdapter(loyaltyTermsAndConditions);
        mRecyclerView.setAdapter(mAdapter);

        // With nested scrolling off, the list does not take part in nested scrolling with a parent
        // view.
        ViewCompat.setNestedScrollingEnabled(mRecyclerView, false);
    }

    @Override
    public boolean isBackButtonVisible() {
        return true;
    }
}
