/*
 * Binds the scan screen's coordinator root and maps the pulsator view for the base class.
 * executeBindings updates no view properties and only clears the pending flags.
 */
package com.vellalia.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.vellalia.app.fragments.PairAndRegisterScanFragment;
import com.vellalia.app.viewmodel.PairAndRegisterViewModel;
import com.vellalia.newapp.R;

import pl.bclogic.pulsator4droid.library.PulsatorLayout;

public class PairAndRegisterScanFragmentBinding extends PulsatorBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // The pulsator's view id maps to slot 1 of the two-slot array, which the private
        // constructor passes to the base class; slot 0 is the root.
        sViewsWithIds.put(R.id.pulsator, 1);
    }

    @NonNull
    private final CoordinatorLayout mRoot;
    private long mDirtyFlags = -1;

    public PairAndRegisterScanFragmentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private PairAndRegisterScanFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 local field ids: this binding registers no LiveData, so onFieldChange never has a
        // source to report.
        super(bindingComponent, root, 0, (PulsatorLayout) bindings[1]);
        mRoot = (CoordinatorLayout) bindings[0];
        mRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true only for ids 1 and 20, casting the value to the handler or view model type,
        // so a value of another type throws ClassCastException.
        boolean variableSet = true;
        if (1 == variableId) {
            setHandler((PairAndRegisterScanFragment.Handler) variable);
        } else if (20 == variableId) {
            setViewModel((PairAndRegisterViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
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
                // 0x4 is the only bit set anywhere here, so hasPendingBindings stays true from
                // invalidateAll until the next executeBindings clears it.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

	public void setHandler(@Nullable PairAndRegisterScanFragment.Handler handler) {
	}

	public void setViewModel(@Nullable PairAndRegisterViewModel viewModel) {
	}


}
