/*
 * Binds a layout with an app bar, a scroll view and a recycler view inside a CoordinatorLayout
 * root. Those views go to the superclass, and the class binds no data itself. The handler and view
 * model variables are accepted by setVariable but discarded, so each binding pass only clears the
 * dirty flag that invalidateAll set.
 */
package com.vellalia.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.vellalia.app.fragments.PairAndRegisterChooseDeviceFragment;
import com.vellalia.app.viewmodel.PairAndRegisterViewModel;
import com.vellalia.newapp.R;
import com.google.android.material.appbar.AppBarLayout;

public class PairAndRegisterChooseDeviceBinding extends AppBarRecyclerBinding {

    private long mDirtyFlags = -1;

    private static final ViewDataBinding.IncludedLayouts sIncludes;

    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Slot 0 of the bindings array is the root CoordinatorLayout and slots 1 to 3 come from
        // this id table, giving the array size of 4.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.appBar, 1);
        sViewsWithIds.put(com.obvefen.R.id.scrollView, 2);
        sViewsWithIds.put(R.id.recyclerView, 3);
    }

    public PairAndRegisterChooseDeviceBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private PairAndRegisterChooseDeviceBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observed local fields; slot 0 is passed on as the superclass's
        // rootLayout.
        super(bindingComponent, root, 0, (AppBarLayout) bindings[1],
                (CoordinatorLayout) bindings[0], (RecyclerView) bindings[3],
                (NestedScrollView) bindings[2]
        );
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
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
            // Nonzero, so hasPendingBindings stays true until executeBindings clears it.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Ids 1 and 20 return true even though neither value is kept; any other id returns false.
        if (1 == variableId) {
            setHandler(((PairAndRegisterChooseDeviceFragment.Handler) variable));
        } else if (20 == variableId) {
            setViewModel(((PairAndRegisterViewModel) variable));
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setHandler(PairAndRegisterChooseDeviceFragment.Handler Handler) {
        return;
    }

    public void setViewModel(PairAndRegisterViewModel ViewModel) {
        return;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing is bound, so a pass only resets the flags.
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
