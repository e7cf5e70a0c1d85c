/*
 * Abstract binding for the skin quiz question screen that exposes an action button, seven animated
 * progress bars ordered first to seventh, and a frame layout named root. It declares handler,
 * progress and view-model variables for a concrete subclass to fill. The constructor keeps nine of
 * its view arguments as public fields, and only progress gets an abstract setter here.
 */
package com.vellalia.app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import com.vellalia.app.activities.SkinQuizQuestionActivity;
import com.vellalia.app.viewmodel.SkinQuizViewModel;
import com.vellalia.app.views.AnimatedProgressBar;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;

public abstract class SkinQuizQuestionBinding extends ViewDataBinding {
    @NonNull
    public final MaterialButton actionButton;
    @NonNull
    public final AnimatedProgressBar firstProgressBar;
    @NonNull
    public final AnimatedProgressBar secondProgressBar;
    @NonNull
    public final AnimatedProgressBar thirdProgressBar;
    @NonNull
    public final AnimatedProgressBar fourthProgressBar;
    @NonNull
    public final AnimatedProgressBar fifthProgressBar;
    @NonNull
    public final AnimatedProgressBar sixthProgressBar;
    @NonNull
    public final AnimatedProgressBar seventhProgressBar;
    /**
     * Set from the root argument, not from _root, which the superclass keeps and getRoot returns.
     */
    @NonNull
    public final FrameLayout root;
    protected SkinQuizQuestionActivity.Handler handler;
    /**
     * Boxed, so it starts null and setProgress may set it back to null.
     */
    protected Integer progress;
    protected SkinQuizViewModel viewModel;
    /**
     * All seven progress bars share one type, so a subclass passing them out of order would still
     * compile; each must land in its own slot.
     */
    protected SkinQuizQuestionBinding(Object _bindingComponent, View _root, int _localFieldCount,
        AppBarLayout appbarLayout, View fragmentContainer2, CoordinatorLayout fragmentContainer, 
        MaterialButton actionButton, FrameLayout contentFrame, CoordinatorLayout footerFrame,
         RelativeLayout headerFrame, ListView listAnswers, AnimatedProgressBar firstProgressBar, 
        AnimatedProgressBar secondProgressBar, AnimatedProgressBar thirdProgressBar, 
        AnimatedProgressBar fourthProgressBar, AnimatedProgressBar fifthProgressBar, 
        AnimatedProgressBar sixthProgressBar, AnimatedProgressBar seventhProgressBar, 
        CoordinatorLayout progressHolder, ConstraintLayout quizFrame,
         FrameLayout root) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionButton = actionButton;
        this.firstProgressBar = firstProgressBar;
        this.secondProgressBar = secondProgressBar;
        this.thirdProgressBar = thirdProgressBar;
        this.fourthProgressBar = fourthProgressBar;
        this.fifthProgressBar = fifthProgressBar;
        this.sixthProgressBar = sixthProgressBar;
        this.seventhProgressBar = seventhProgressBar;
        this.root = root;
    }
    /**
     * Implemented by the concrete binding, and accepts a null Integer.
     */
    public abstract void setProgress(@Nullable Integer progress);
}
