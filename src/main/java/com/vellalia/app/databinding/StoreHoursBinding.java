/*
 * Concrete binding with no variables that shows support hours and toggles two views based on
 * AccessGate.INSTANCE.isPastCutoffDate(). Its one tested dirty bit, 0x1, is set only by
 * invalidateAll, so the views are evaluated after construction and again only after another
 * invalidateAll. Past the cutoff it shows the shorter hours and hides both the second text view
 * and the button; before the cutoff it shows the longer hours with both views visible.
 */
package com.vellalia.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.vellalia.app.util.AccessGate;
import com.google.android.material.button.MaterialButton;

/**
 * Shows the support hours and toggles the related views.
 */
public class StoreHoursBinding extends LinearContainerBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    // views
    private final TextView mboundView1;
    private final TextView mboundView2;
    /**
     * The three child views are kept locally; the root layout goes to the superclass as
     * containerLayout.
     */
    private final MaterialButton mboundView3;

    public StoreHoursBinding(DataBindingComponent bindingComponent, View root) {
        // Four slots: the root layout at 0 and the three children at 1 to 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        if ((dirtyFlags & 0x1L) != 0) {

                // read AccessGate.INSTANCE.isPastCutoffDate()
            if((dirtyFlags & 0x1L) != 0) {
                if(AccessGate.INSTANCE.isPastCutoffDate()) {
                        dirtyFlags |= 0x4L;
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x2L;
                        dirtyFlags |= 0x8L;
                }
            }
        }
        if ((dirtyFlags & 0x1L) != 0) {

            // isPastCutoffDate is called again for each view; a true result gives the 10:00 am to
            // 6:00 pm hours and sets both views to GONE.
            TextViewBindingAdapter.setText(this.mboundView1, AccessGate.INSTANCE.isPastCutoffDate() ? "10:00 am - 6:00 pm EST" : "9:00 am - 8:00 pm EST");
            this.mboundView2.setVisibility(AccessGate.INSTANCE.isPastCutoffDate() ? View.GONE : View.VISIBLE);
            this.mboundView3.setVisibility(!AccessGate.INSTANCE.isPastCutoffDate() ? View.VISIBLE : View.GONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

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
    public void invalidateAll() {
        synchronized(this) {
            // Sets the only bit executeBindings tests, replacing the initial all-ones value when
            // called from the constructor.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    private StoreHoursBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (LinearLayout) bindings[0]);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (MaterialButton) bindings[3];
        this.mboundView3.setTag(null);
        this.containerLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
