/*
 * Binds one step's text into its TextView. setText and setPosition store a value, set a dirty bit
 * in mDirtyFlags under the binding's own lock and request a rebind. executeBindings later copies
 * and clears those bits and pushes the text only when the text bit or the rebind-all bit is set.
 * The bits are 0x1 for text, 0x2 for position and 0x4 for rebind-all. Position is stored and
 * announced, but it never reaches any view here.
 */
package com.vellalia.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.vellalia.app.R;

/**
 * Binding of item_guided_tutorial_video_step.
 */
public class GuidedTutorialVideoStepBindingImpl extends GuidedTutorialVideoStepBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slot 1 of the bindings array becomes stepText. Slot 0 is the root LinearLayout, which is
        // taken from the bindings array directly and needs no id entry.
        sViewsWithIds.put(R.id.stepText, 1);
    }

    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @Nullable
    private java.lang.Integer position;
    @NonNull
    private final android.widget.TextView stepText;
    /**
     * Every bit is set, so hasPendingBindings reports true until the constructor's invalidateAll
     * narrows the value to 0x4.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public GuidedTutorialVideoStepBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: 0 for the root layout and 1 for stepText.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private GuidedTutorialVideoStepBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[1]);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.stepText = (android.widget.TextView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // This replaces the flags rather than ORing into them. 0x4 on its own is enough for a
            // full rebind, because the executeBindings mask 0x5 includes it.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 41 is the position variable. Any other id returns false, so the caller can tell the
        // value was not applied.
        if (41 == variableId) {
            setPosition((java.lang.Integer) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setText(@Nullable java.lang.String text) {
        // The text is stored before the dirty bit is set, so the rebind that follows reads the new
        // value.
        this.mText = text;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    public void setPosition(@Nullable java.lang.Integer position) {
        this.position = position;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Only position changes notify property id 41; setText sends no property notification.
        notifyPropertyChanged(41);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // 0x5 is the text bit plus the rebind-all bit. For example, setPosition(3) leaves the
        // flags at 0x2, and 0x2 & 0x5 is 0, so the flags are cleared and the TextView is left as
        // it was.
        if ((dirtyFlags & 0x5L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.stepText, mText);
        }
    }
}
