/*
 * Binds a layout with a coordinator root and a recycler view but no variables or expressions, so
 * binding work reduces to clearing its one dirty bit. invalidateAll sets bit 1, hasPendingBindings
 * reports it, and executeBindings clears it without touching any view.
 */
package com.vellalia.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.vellalia.newapp.R;

public class RecyclerLayoutBinding extends BaseRecyclerBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long dirtyFlags = -1;
    @NonNull
    private final CoordinatorLayout rootLayout;

    static {
        // The recycler view is found by id into slot 1; the root comes from its tag into slot 0.
        sViewsWithIds.put(R.id.recyclerView, 1);
    }

    public RecyclerLayoutBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 2, sIncludes, sViewsWithIds));
    }

    private RecyclerLayoutBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // No observable slots are declared, and the recycler view from slot 1 is handed to the
        // base class.
        super(bindingComponent, view, 0, (RecyclerView) bindings[1]);
        this.rootLayout = (CoordinatorLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int i, @Nullable Object obj) {
        // Reports every id as consumed without storing the value.
        return true;
    }

    @Override
    protected boolean onFieldChange(int i, Object obj, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flag is the whole binding pass; hasPendingBindings returns false
        // afterwards.
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 is the only flag this binding uses, so a pending pass is simply a nonzero
            // value.
            this.dirtyFlags = 1;
        }
        requestRebind();
    }
}
