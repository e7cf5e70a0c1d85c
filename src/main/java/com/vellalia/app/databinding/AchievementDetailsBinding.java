/*
 * Holds the fragment's views as final fields and keeps the view model behind a getter.
 * setViewModel is abstract, and AchievementDetailsBindingImpl implements it by storing the model,
 * marking its expressions dirty and requesting a rebind.
 */
package com.vellalia.app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.vellalia.app.viewmodel.AchievementDetailsViewModel;
import com.vellalia.app.views.AchievementView;

/**
 * Binding for fragment_achievement_details, bound to an AchievementDetailsViewModel.
 */
public abstract class AchievementDetailsBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout achievementBackground;
    /**
     * Filled from the titleView argument, yet the implementation writes the view model's
     * description into it.
     */
    @NonNull
    public final TextView mTitleView;
    @NonNull
    public final View achievementGradientBackground;
    @NonNull
    public final AchievementView achievementView;
    @NonNull
    public final FrameLayout contentLayout;
    /**
     * Set by setViewModel in the implementation; getViewModel returns the last value set, or null
     * before any call.
     */
    @Bindable
    protected AchievementDetailsViewModel mViewModel;

    /**
     * _localFieldCount is the number of observed LiveData slots, which is five in the
     * implementation.
     */
    protected AchievementDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
            LinearLayout achievementBackground, TextView titleView, View achievementGradientBackground,
            AchievementView achievementView, FrameLayout contentLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.achievementBackground = achievementBackground;
        this.mTitleView = titleView;
        this.achievementGradientBackground = achievementGradientBackground;
        this.achievementView = achievementView;
        this.contentLayout = contentLayout;
    }

    public abstract void setViewModel(@Nullable AchievementDetailsViewModel viewModel);

    @Nullable
    public AchievementDetailsViewModel getViewModel() {
        return mViewModel;
    }
}
