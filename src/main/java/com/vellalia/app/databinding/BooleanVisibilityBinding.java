/*
 * Shows or hides its root LinearLayout from a single Boolean flag variable. setFlag stores the
 * value, marks bit 0x1 and requests a rebind; executeBindings then makes the layout visible for
 * true and gone for false or null. No observable fields are registered, so only the setter and
 * invalidateAll cause a rebind.
 */
package com.vellalia.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class BooleanVisibilityBinding extends BooleanFlagBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = null;
    }
    // views
    private final LinearLayout rootLayout;

    /**
     * 0x1 is flag changed and 0x2 is full rebind; bits 4 and 8 are only ever set on the local copy
     * inside executeBindings.
     */
    private long dirtyFlags = -1L;

    public BooleanVisibilityBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private BooleanVisibilityBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
        );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Id 18 is the flag variable; any other id returns false.
        if (18 == variableId) {
            setFlag((Boolean) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setFlag(Boolean Flag) {
        this.mFlag = Flag;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(18);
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
            dirtyFlags = this.dirtyFlags;
            // Taking and clearing the bits under the lock leaves a setFlag call made during
            // binding marked for the next pass.
            this.dirtyFlags = 0;
        }
        Boolean flag = this.mFlag;
        long flagDirty = dirtyFlags & 0x3L;
        int rootLayoutVisibility = 0;
        if (flagDirty != 0) {
            // A null flag unboxes to false, so an unset flag hides the layout.
            boolean flagValue = ViewDataBinding.safeUnbox(flag);
            if (flagDirty != 0) {
                dirtyFlags |= flagValue ? 8L : 4L;
            }
            if (!flagValue) {
                // 8 is View.GONE, which also removes the layout from measuring; true leaves 0,
                // View.VISIBLE.
                rootLayoutVisibility = 8;
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.rootLayout.setVisibility(rootLayoutVisibility);
        }
    }
}
