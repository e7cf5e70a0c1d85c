/*
 * Base binding for the new-achievement dialog. It keeps the view model and the activity handler as
 * protected fields that NewAchievementDialogBinding sets and reads while binding. It exposes only
 * the root FrameLayout publicly.
 */
package com.vellalia.app.databinding;

import android.view.View;

public abstract class AbstractNewAchievementDialogBinding extends androidx.databinding.ViewDataBinding {
	protected com.vellalia.app.viewmodel.NewAchievementDialogViewModel mViewModel;
	protected com.vellalia.app.activities.NewAchievementDialogActivity.Handler mHandler;
	public final android.widget.FrameLayout frameLayout;
	protected AbstractNewAchievementDialogBinding(Object _bindingComponent, View _root, int _localFieldCount, com.vellalia.app.views.AchievementView achievementView, com.google.android.material.circularreveal.cardview.CircularRevealCardView cardView, com.airbnb.lottie.LottieAnimationView lottieAnimationView, android.widget.FrameLayout frameLayout, View scrim) {
			super(_bindingComponent, _root, _localFieldCount);
		this.frameLayout = frameLayout;
	}
}
