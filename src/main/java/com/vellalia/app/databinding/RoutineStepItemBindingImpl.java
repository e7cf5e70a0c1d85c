/*
 * Concrete binding that shows one routine step: a title taken from the step's use region, and a
 * duration line formatted from a string resource. setStep, or setVariable with id 40, stores the
 * step, sets dirty bit 0x1 and requests a rebind, while invalidateAll sets bit 0x2.
 * executeBindings refreshes both text views whenever either bit is present, since both fall under
 * mask 0x3.
 */
package com.vellalia.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class RoutineStepItemBindingImpl extends ItemTutorialStepBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Null because every view this class uses sits at a tagged slot from 0 to 2, so
        // mapBindings needs no id map.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    // State variables
    private long mDirtyFlags = -1L;

    /**
     * The slot count of 3 is one more than the highest index used, 2.
     */
    public RoutineStepItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only id 40 is handled. Any other id returns false, and a value that is not a RoutineStep
     * fails the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (40 == variableId) {
            setStep((com.vellalia.app.models.RoutineStep) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Slot 1 becomes titleView and slot 2 durationView in the superclass. The bound views' tags
     * are cleared, and the final invalidateAll makes the first pass fill both.
     */
    private RoutineStepItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[1]
                , (android.widget.TextView) bindings[2]
        );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.titleView.setTag(null);
        this.durationView.setTag(null);
        setRootTag(root);

        // Invalidate Bindings
        invalidateAll();

    }

    /**
     * Rebinds all the variables and UI elements.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns instead of OR-ing; 0x2 alone satisfies the 0x3 mask.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * The step is stored before bit 0x1 is set under the lock, and notifyPropertyChanged(40) runs
     * before the rebind request.
     */
    @Override
    public void setStep(@Nullable com.vellalia.app.models.RoutineStep Step) {
        this.step = Step;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(40);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        int stepDuration = 0;
        String stringFormatGuidedTutorialStepSecondsStepDurationResourcesGetStringR0xc0a0cStepTag = null;
        // Taking and clearing the flags together means a setStep during this pass raises a new bit
        // and schedules another pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String stepUseRegionTitle = null;
        com.vellalia.app.models.RoutineStep step = this.step;
        com.vellalia.app.models.VellaliaUseRegion stepUseRegion = null;

        if ((dirtyFlags & 0x3L) != 0) {

                // A null step leaves the use region null and the duration 0. The title is then
                // cleared and the duration text is formatted with 0; a step of 30 would pass
                // Integer 30 to String.format with the guided_tutorial_step_seconds pattern.
                if (step != null) {
                    // read step.useRegion
                    stepUseRegion = step.getUseRegion();
                    // read step.duration
                    stepDuration = step.getDuration();
                }


            // A step without a use region still gets its duration text, but a null title.
            if (stepUseRegion != null) {
                // read step.useRegion.title
                stepUseRegionTitle = stepUseRegion.getTitle();
            }


            // read String.format(@string/guided_tutorial_step_seconds, step.duration)
            stringFormatGuidedTutorialStepSecondsStepDurationResourcesGetStringR0xc0a0cStepTag = String.format(this.titleView.getResources().getString(com.vellalia.app.R.string.guided_tutorial_step_seconds), Integer.valueOf(stepDuration));
        }
        // Both texts are written together, so every pass sets the duration view and the title view
        // as a pair.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.durationView, stringFormatGuidedTutorialStepSecondsStepDurationResourcesGetStringR0xc0a0cStepTag);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, stepUseRegionTitle);
        }
    }
    /* flag mapping
        flag 0 (0x1L): step
        flag 1 (0x2L): null
    flag mapping end*/
}
