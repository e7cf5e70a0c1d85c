/*
 * Abstract binding for a pairing and registration screen that exposes four animated progress bars
 * and keeps a view model and an integer progress value for a subclass to bind. Only setProgress is
 * declared here, so how the value reaches the bars is decided by the implementing subclass.
 */
package com.vellalia.app.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import com.vellalia.app.viewmodel.PairAndRegisterViewModel;
import com.vellalia.app.views.AnimatedProgressBar;

public abstract class PairAndRegisterBinding2 extends ViewDataBinding {

    public final AnimatedProgressBar firstProgressBar;

    public final AnimatedProgressBar secondProgressBar;

    public final AnimatedProgressBar thirdProgressBar;

    public final AnimatedProgressBar fourthProgressBar;

    protected PairAndRegisterViewModel viewModel;

    /**
     * A boxed Integer, null until assigned.
     */
    protected java.lang.Integer progress;

    /**
     * The coordinator and constraint layouts are accepted but not stored.
     */
    protected PairAndRegisterBinding2(Object _bindingComponent, View _root, int _localFieldCount
        , CoordinatorLayout mainContentCoordinatorLayout
        , AnimatedProgressBar firstProgressBar, AnimatedProgressBar secondProgressBar
        , AnimatedProgressBar thirdProgressBar, AnimatedProgressBar fourthProgressBar
        , ConstraintLayout pairingReWriteConstraintLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstProgressBar = firstProgressBar;
        this.secondProgressBar = secondProgressBar;
        this.thirdProgressBar = thirdProgressBar;
        this.fourthProgressBar = fourthProgressBar;
    }

    public abstract void setProgress(java.lang.Integer progress);
}
