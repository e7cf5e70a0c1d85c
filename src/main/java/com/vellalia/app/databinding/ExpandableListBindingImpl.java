/*
 * Exposes a layout's ExpandableListView through the superclass and binds no data to it. The
 * constructor maps the views, hands the list to super and calls invalidateAll(), which sets a flag
 * and requests a pass; executeBindings() then only clears that flag.
 */
package com.vellalia.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.vellalia.app.R;

public class ExpandableListBindingImpl extends ExpandableListBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Views listed here are found by id instead of by binding tag; the list view lands in slot
        // 1 of the bindings array, after the root in slot 0.
        sViewsWithIds.put(R.id.expandableListView, 1);
    }

    private final LinearLayout rootLayout;
    private long dirtyFlags = -1;

    public ExpandableListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // The count 2 sizes the bindings array for those two slots.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private ExpandableListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ExpandableListView) bindings[1]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        // Removes the binding tag that mapBindings() used to locate the root.
        this.rootLayout.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every id is reported as accepted, and nothing is stored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // There is nothing to apply. Clearing the flags makes hasPendingBindings() report no pending work.
            dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value would do, since hasPendingBindings() only tests for zero.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // super received 0 observable fields, so no field change arrives here to act on.
        return false;
    }
}
