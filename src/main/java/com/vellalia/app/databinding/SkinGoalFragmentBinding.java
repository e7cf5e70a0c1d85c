/*
 * Binds a layout of a nested scroll view around one recycler view. The recycler goes to the parent
 * class and the scroll view is kept here. There are no variables, so setVariable stores nothing
 * and executeBindings only clears the dirty flag that invalidateAll sets.
 */
package com.vellalia.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.vellalia.newapp.R;

public class SkinGoalFragmentBinding extends RecyclerListBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The recycler view is id-mapped to slot 1, and slot 0 is the tagged scroll view.
        sViewsWithIds.put(R.id.skinGoalRecyclerView, 1);
    }
    // views
    private final androidx.core.widget.NestedScrollView scrollView;

    // custom dirty flag
    private long mDirtyFlags = -1L;

    public SkinGoalFragmentBinding(DataBindingComponent bindingComponent, View root) {
        // Two slots, indices 0 and 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private SkinGoalFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            );
        this.scrollView = (androidx.core.widget.NestedScrollView) bindings[0];
        // Clears the tag that mapBindings used to place the scroll view in slot 0.
        this.scrollView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only dirty bit, so hasPendingBindings stays true until
                // executeBindings zeroes it.
                mDirtyFlags = 0x1L;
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            // Returns true for every id while storing nothing.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        default :
            return false;
        }

    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // With nothing to bind, taking the flags under the lock only resets them to zero.
            mDirtyFlags = 0;
        }
    }
}
