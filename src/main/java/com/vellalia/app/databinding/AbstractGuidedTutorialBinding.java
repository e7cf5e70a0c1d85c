/*
 * Abstract base for the guided tutorial layout's binding: a concrete subclass maps the inflated
 * views and hands them to this constructor, which keeps the next-tutorial button as nextButton.
 * GuidedTutorialBinding2 reads the protected handler when it wires its click listener.
 */
package com.vellalia.app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.coordinatorlayout.widget.MultiInsetDispatchingCoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.vellalia.app.activities.GuidedTutorialActivity;
import com.vellalia.app.views.PageIndicatorProgressView;
import com.vellalia.app.views.TutorialViewPager;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;

public abstract class AbstractGuidedTutorialBinding extends ViewDataBinding {
    /**
     * In GuidedTutorialBinding2, setting this notifies property id 1, and a null value leaves both
     * clickable views without a listener.
     */
    @Bindable
    protected GuidedTutorialActivity.Handler handler;
    public final MaterialButton nextButton;
    protected AbstractGuidedTutorialBinding(Object _bindingComponent, View _root, int _localFieldCount, AppBarLayout appBar, MultiInsetDispatchingCoordinatorLayout bottomSheetContentContainer, View center, TextView next, MaterialButton nextTutorial, PageIndicatorProgressView pageIndicatorView, TextView previous, TextView swipeNext, TextView swipePrevious, CoordinatorLayout tipsContainer, TutorialViewPager tutorialViewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.nextButton = nextTutorial;
    }
}
