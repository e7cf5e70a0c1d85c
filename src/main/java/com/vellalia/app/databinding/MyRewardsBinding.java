/*
 * Abstract binding for the rewards screen. It holds two purchase text views and the padded rewards
 * list, all fixed by the constructor, plus a bindable view model that subclasses assign.
 */
package com.vellalia.app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.vellalia.app.viewmodel.MyRewardsViewModel;
import com.vellalia.app.views.RecyclerViewWithPadding;

/**
 * Binding for fragment_loyalty_my_rewards, bound to a MyRewardsViewModel.
 */
public abstract class MyRewardsBinding extends ViewDataBinding {
    @NonNull
    public final TextView myPurchasesDescriptionTextView;
    @NonNull
    public final TextView myPurchasesTextView;
    /**
     * Filled from the constructor's rewardsList argument, despite the m prefix on the field.
     */
    @NonNull
    public final RecyclerViewWithPadding mRewardsList;
    /**
     * getViewModel returns this field, so it stays null until a subclass's setViewModel stores a
     * value in it.
     */
    @Bindable
    protected MyRewardsViewModel mViewModel;

    protected MyRewardsBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView myPurchasesDescriptionTextView, TextView myPurchasesTextView, RecyclerViewWithPadding rewardsList) {
        super(_bindingComponent, _root, _localFieldCount);
        this.myPurchasesDescriptionTextView = myPurchasesDescriptionTextView;
        this.myPurchasesTextView = myPurchasesTextView;
        this.mRewardsList = rewardsList;
    }

    /**
     * getViewModel reads mViewModel, so an implementation has to store the value there for the
     * getter to see it.
     */
    public abstract void setViewModel(@Nullable MyRewardsViewModel viewModel);

    @Nullable
    public MyRewardsViewModel getViewModel() {
        return mViewModel;
    }
}
