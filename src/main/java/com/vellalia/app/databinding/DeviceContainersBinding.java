/*
 * Holds a root NestedScrollView and four FrameLayout containers found by id, with no variables or
 * bound expressions. The rebind cycle is present only in form: invalidateAll sets a bit and
 * executeBindings clears it without touching any view.
 */
package com.vellalia.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.vellalia.app.R;

public class DeviceContainersBinding extends DualFrameBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // These fill slots 1 to 4 of the five-slot bindings array; slot 0 is the root, found
        // through its tag.
        sViewsWithIds.put(R.id.deviceHeroContainer, 1);
        sViewsWithIds.put(com.vellalia.newapp.R.id.noDeviceHeroContainer, 2);
        sViewsWithIds.put(R.id.myBrushHeadsContainer, 3);
        sViewsWithIds.put(R.id.recommendedProductsFragmentContainer, 4);
    }
    // views
    private final NestedScrollView rootScrollView;

    private long dirtyFlags = -1L;

    public DeviceContainersBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private DeviceContainersBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass receives the containers as slots 1, 3, 2, 4, so its parameter order
        // differs from the slot order here.
        super(bindingComponent, root, 0
                , (FrameLayout) bindings[1]
                , (FrameLayout) bindings[3]
                , (FrameLayout) bindings[2]
                , (FrameLayout) bindings[4]
        );
        this.rootScrollView = (NestedScrollView) bindings[0];
        this.rootScrollView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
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
        // Reports any variable id as set while storing nothing, since this layout has no
        // variables.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    @Override
    protected void executeBindings() {
        // Resetting the flag is the only effect, after which hasPendingBindings returns false.
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
}
