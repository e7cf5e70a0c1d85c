package com.vellalia.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.vellalia.app.R;

/**
 * Binding for a LinearLayout root holding an ExpandableListView. It observes no fields and binds
 * no values.
 */
public class ExpandableListBinding2 extends ExpandableListBinding {

    private static final ViewDataBinding.j sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.expandableListView, 1);
    }

    private final LinearLayout rootLayout;
    private long dirtyFlags = -1;

    public ExpandableListBinding2(androidx.databinding.f_2 bindingComponent, View root) {
        // Two slots: the root at 0 and expandableListView at 1, taken from the id table.
        this(bindingComponent, root, ViewDataBinding.a(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private ExpandableListBinding2(androidx.databinding.f_2 bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ExpandableListView) bindings[1]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        a(root);
        h();
    }

    @Override
    public boolean a(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected void d() {
        synchronized (this) {
            // There is nothing to apply. Clearing the flags makes g() report no pending work.
            dirtyFlags = 0;
        }
    }

    @Override
    public boolean g() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void h() {
        synchronized (this) {
            // Any nonzero value would do, since g() only tests for zero.
            dirtyFlags = 0x1L;
        }
        i();
    }

    @Override
    protected boolean a(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
