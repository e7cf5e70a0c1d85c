/*
 * Concrete binding for the FrameLayout-only layout. It binds no observables, so its update cycle
 * only tracks whether a first bind is still pending. The constructor maps the single root view and
 * marks the binding dirty, and executeBindings simply clears that mark.
 */
package com.vellalia.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ContainerBindingImpl extends ContainerBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    private long mDirtyFlags;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    @SuppressWarnings("WeakerAccess")
    public ContainerBindingImpl(DataBindingComponent component, View parent) {
        // There is one view in total and neither included layouts nor id-mapped views, so the root
        // FrameLayout lands in binds[0].
        this(component, parent, mapBindings(component, parent, 1, sIncludes, sViewsWithIds));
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

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The flag stays nonzero until executeBindings runs, so hasPendingBindings reports
            // true from construction until the first bind.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    @SuppressWarnings("WeakerAccess")
    protected boolean onFieldChange(int LocalFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    @SuppressWarnings("WeakerAccess")
    public boolean setVariable(int variableId, Object variable) {
        boolean result = true;
        return result;
    }

    @SuppressWarnings("WeakerAccess")
    private ContainerBindingImpl(
        DataBindingComponent component,
        View parent,
        Object[] binds) {
        super(component, parent, 0, (FrameLayout) binds[0]);
        this.mDirtyFlags = -1;
        // Clears the root's tag once it has been mapped into binds.
        this.container.setTag(null);
        setRootTag(parent);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Nothing is bound, so executing only resets the pending flag.
            mDirtyFlags = 0;
        }
    }
}
