/*
 * Binds an app bar layout that has no variables. The public constructor maps the root's view tree
 * into a four-slot array using the id table, and the private constructor hands slots 1 to 3 to the
 * base class and keeps slot 0 as the root coordinator. invalidateAll sets the dirty flags to 1 and
 * requests a rebind. executeBindings only clears the flags, so hasPendingBindings turns false
 * after the first pass.
 */
package com.vellalia.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.coordinatorlayout.widget.MultiInsetDispatchingCoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.vellalia.app.R;
import com.google.android.material.appbar.AppBarLayout;

public class AppBarContentBinding extends AppBarLayoutBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array mapBindings fills; slot 0 is the root, so these
     * start at 1.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fragmentContainer, 1);
        sViewsWithIds.put(com.vellalia.newapp.R.id.appBar, 2);
        sViewsWithIds.put(com.obvefen.R.id.toolbar, 3);
    }

    private final MultiInsetDispatchingCoordinatorLayout coordinatorLayout;
    /**
     * Starts with every bit set, so a rebind shows as pending until the first executeBindings
     * clears it.
     */
    private long mDirtyFlags = -1L;

    public AppBarContentBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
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
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    private AppBarContentBinding(DataBindingComponent bindingComponent, View root,
                                 Object[] bindings) {
        super(bindingComponent, root, 0
                , (AppBarLayout) bindings[2]
                , (CoordinatorLayout) bindings[1]
                , (Toolbar) bindings[3]
        );
        this.coordinatorLayout = (MultiInsetDispatchingCoordinatorLayout) bindings[0];
        this.coordinatorLayout.setTag(null);
        // setRootTag links the root view to this binding; invalidateAll comes last so the first
        // pass sees every field assigned.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
