/*
 * Abstract data-binding base for the add-new-step routine screen. It holds the fragment's handler
 * and a RoutineNewStepViewModel for a concrete subclass to bind, and it exposes two
 * TextThumbSeekBar views to callers. The concrete subclass implements setViewModel.
 */
package com.vellalia.app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.vellalia.app.fragments.RoutineAddNewStepFragment;
import com.vellalia.app.viewmodel.RoutineNewStepViewModel;
import com.vellalia.app.widgets.TextThumbSeekBar;

public abstract class AbstractRoutineAddNewStepBinding extends ViewDataBinding {
    @Bindable
    protected RoutineAddNewStepFragment.Handler handler;
    public final TextThumbSeekBar startSeekBar;
    public final TextThumbSeekBar endSeekBar;
    @Bindable
    protected RoutineNewStepViewModel viewModel;
    /**
     * startSeekBar receives the argument named endMarkSeekBar and endSeekBar the one named
     * guideSeekBar, so the field names, not the parameter names, tell which view is which.
     */
    protected AbstractRoutineAddNewStepBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView endLabel, TextThumbSeekBar endMarkSeekBar, TextView guideLabel, Guideline guideLeft, Guideline guideRight, TextThumbSeekBar guideSeekBar, TextView info, Guideline startInnerGuideline, Guideline startOuterGuideline, RecyclerView timingRecyclerView, TextView timingText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.startSeekBar = endMarkSeekBar;
        this.endSeekBar = guideSeekBar;
    }
    public abstract void setViewModel(@Nullable RoutineNewStepViewModel viewModel);
}
