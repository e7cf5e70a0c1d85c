/*
 * Concrete binding for a single text view that shows a use region's title and switches its
 * background and text color between a selected and a normal look. Three variables, a selected
 * flag, a click handler and the region, own dirty bits 0x1, 0x2 and 0x4, and 0x8 means full
 * invalidation. Each setter marks its bit and requests a rebind; executeBindings snapshots and
 * clears the bits, computes only the groups whose bits are set, and then applies background and
 * color, text, and click listener.
 */
package com.vellalia.app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.vellalia.app.R;
import com.vellalia.app.models.VellaliaUseRegion;
import com.vellalia.app.viewholder.VellaliaUseRegionViewHolder;

/**
 * Binds a selectable use-region title view.
 */
public class RoutineStepAreaBinding extends ItemVellaliaUseRegionBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Both null: the layout has no includes and no id-only views, so the root text view is the
     * only slot.
     */
    private static final SparseIntArray sViewsWithIds = null;
    // views
    private final TextView mboundView0;
    // listeners
    private StepClickListener mViewHolderOnTapAndroidViewViewOnClickListener;

    public RoutineStepAreaBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (32 == variableId) {
            setSelected((Boolean) variable);
        }
        else if (1 == variableId) {
            setViewHolder((VellaliaUseRegionViewHolder.VellaliaUseRegionClickHandler) variable);
        }
        else if (2 == variableId) {
            setUseRegion((VellaliaUseRegion) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSelected(Boolean Selected) {
        this.selected = Selected;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean selected = this.selected;
        boolean selectedJavaLangBooleanFalse = false;
        VellaliaUseRegionViewHolder.VellaliaUseRegionClickHandler viewHolder = this.viewHolder;
        VellaliaUseRegion useRegion = this.useRegion;
        java.lang.String useRegionTitle = null;
        int titleViewAndroidColorBlackTitleViewAndroidColorWhiteTitleViewAndroidColorBlack = 0;
        int selectedViewHolderTitleViewAndroidDrawableRoutineStepAreaSelectedBackgroundTitleViewAndroidDrawableRoutineStepAreaNormalBackground = 0;
        Drawable selectedViewHolderTitleViewAndroidDrawableRoutineStepAreaSelectedBackgroundTitleViewAndroidDrawableRoutineStepAreaNormalBackgroundJavaLangObjectNull = null;
        StepClickListener viewHolderOnTapAndroidViewViewOnClickListener = null;

        // A null flag unboxes to false; false gives the normal background with black_background
        // text, true the selected background with white text.
        if ((dirtyFlags & 0x9L) != 0) {

                // read selected
                selectedJavaLangBooleanFalse = safeUnbox(selected);
            // Bits 0x10 to 0x80 only record which branch was taken; nothing later in this method
            // reads them.
            if((dirtyFlags & 0x9L) != 0) {
                if(selectedJavaLangBooleanFalse) {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
            }


                // read selected ? @drawable/routine_step_area_selected_background : @drawable/routine_step_area_normal_background
                selectedViewHolderTitleViewAndroidDrawableRoutineStepAreaSelectedBackgroundTitleViewAndroidDrawableRoutineStepAreaNormalBackground = selectedJavaLangBooleanFalse ? R.drawable.routine_step_area_selected_background: R.drawable.routine_step_area_normal_background;
                // read selected ? @color/white : @color/black_background
                titleViewAndroidColorBlackTitleViewAndroidColorWhiteTitleViewAndroidColorBlack = selectedJavaLangBooleanFalse ? getColorFromResource(this.mboundView0, R.color.white) : getColorFromResource(this.mboundView0, R.color.black_background);

                selectedViewHolderTitleViewAndroidDrawableRoutineStepAreaSelectedBackgroundTitleViewAndroidDrawableRoutineStepAreaNormalBackgroundJavaLangObjectNull = getDrawableFromResource(this.mboundView0, selectedViewHolderTitleViewAndroidDrawableRoutineStepAreaSelectedBackgroundTitleViewAndroidDrawableRoutineStepAreaNormalBackground);
        }
        // A null handler yields a null listener, which removes click handling from the view.
        if ((dirtyFlags & 0xaL) != 0) {

                // read viewHolder::onTap
                viewHolderOnTapAndroidViewViewOnClickListener = (((viewHolder) != null) ? (((mViewHolderOnTapAndroidViewViewOnClickListener == null) ? (mViewHolderOnTapAndroidViewViewOnClickListener = new StepClickListener()) : mViewHolderOnTapAndroidViewViewOnClickListener).setValue(viewHolder)) : null);
        }
        // A null region yields a null title instead of a failed call.
        if ((dirtyFlags & 0xcL) != 0) {

                // read useRegion.title
                useRegionTitle = (((useRegion) != null) ? useRegion.getTitle() : null);
        }
        if ((dirtyFlags & 0x9L) != 0) {

            // Background and text color are applied under the same mask, so they always reflect
            // one selected state.
            ViewBindingAdapter.setBackground(this.mboundView0, selectedViewHolderTitleViewAndroidDrawableRoutineStepAreaSelectedBackgroundTitleViewAndroidDrawableRoutineStepAreaNormalBackgroundJavaLangObjectNull);
            this.mboundView0.setTextColor(titleViewAndroidColorBlackTitleViewAndroidColorWhiteTitleViewAndroidColorBlack);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            TextViewBindingAdapter.setText(this.mboundView0, useRegionTitle);
        }
        if ((dirtyFlags & 0xaL) != 0) {

            this.mboundView0.setOnClickListener(viewHolderOnTapAndroidViewViewOnClickListener);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x8 alone, which all three masks in executeBindings include.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    /**
     * The superclass gets no views; the single text view is kept locally, its tag cleared, and a
     * full invalidation queued for the first pass.
     */
    private RoutineStepAreaBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (TextView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setViewHolder(VellaliaUseRegionViewHolder.VellaliaUseRegionClickHandler ViewHolder) {
        this.viewHolder = ViewHolder;
        synchronized(this) {
            // 0x2 marks the handler; notifyPropertyChanged(1) uses the same id setVariable maps to
            // it.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void setUseRegion(VellaliaUseRegion UseRegion) {
        this.useRegion = UseRegion;
        synchronized(this) {
            // 0x4 marks the region; id 2 matches setVariable.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields, so field changes never trigger a rebind.
        return false;
    }

    // Forwards clicks to the bound view holder.
    public static class StepClickListener implements View.OnClickListener {
        /**
         * setValue returns null for a null handler, so the listener is attached only while it
         * holds one.
         */
        private VellaliaUseRegionViewHolder.VellaliaUseRegionClickHandler value;

        public StepClickListener setValue(VellaliaUseRegionViewHolder.VellaliaUseRegionClickHandler value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) { this.value.onTap(arg0); }
    }
}
