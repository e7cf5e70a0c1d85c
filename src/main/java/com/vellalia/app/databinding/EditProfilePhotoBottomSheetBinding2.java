/*
 * Binds a layout holding an app bar, a toolbar and a recycler view of sample photos. Those views
 * go to the superclass, and this class keeps no data bindings of its own. The constructor maps the
 * root's views into a four-slot array, clears the root's tag and schedules a first pass. The only
 * variable, the handler, is accepted but not stored, so a binding pass just clears the dirty flag.
 */
package com.vellalia.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.vellalia.app.fragments.EditProfilePhotoBottomSheetDialogFragment;
import com.vellalia.newapp.R;
import com.google.android.material.appbar.AppBarLayout;

public class EditProfilePhotoBottomSheetBinding2 extends ToolbarRecyclerBinding {

    private long mDirtyFlags = -1;

    private static final ViewDataBinding.IncludedLayouts sIncludes;

    private static final SparseIntArray sViewsWithIds;

    private final ConstraintLayout mboundView0;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the array that mapBindings fills; slot 0 holds the root
        // ConstraintLayout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.appBar, 1);
        sViewsWithIds.put(com.obvefen.R.id.toolbar, 2);
        sViewsWithIds.put(R.id.samplePhotosRecyclerView, 3);
    }

    public EditProfilePhotoBottomSheetBinding2(DataBindingComponent bindingComponent, View root) {
        // The array size of 4 covers slot 0 plus slots 1 to 3 from the table above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private EditProfilePhotoBottomSheetBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 tells the base class there are no observed local fields, so no LiveData or
        // observable is tracked here.
        super(bindingComponent, root, 0, (AppBarLayout) bindings[1],
                (RecyclerView) bindings[3], (Toolbar) bindings[2]
        );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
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
            // Any nonzero value makes hasPendingBindings report true until executeBindings clears
            // it.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only id 1 is accepted; any other id returns false so the caller knows the variable does
        // not belong to this layout.
        if (1 == variableId) {
            setHandler(((EditProfilePhotoBottomSheetDialogFragment.Handler) variable));
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setHandler(EditProfilePhotoBottomSheetDialogFragment.Handler Handler) {
        return;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
