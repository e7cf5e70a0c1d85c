/*
 * Wires the three click targets of a dashboard register-device item to a click handler. setHandler
 * stores the handler, sets dirty bit 0x1 and schedules a rebind, and invalidateAll sets bit 0x2.
 * executeBindings takes and clears the bits under the lock. When either bit is set, it gives
 * leftLayout, rightLayout and videoView listeners that call onShown, onHidden and onStepClicked,
 * or removes them when the handler is null. No fields are observed.
 */
package com.vellalia.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.vellalia.app.R;

/**
 * Binding of item_dashboard_register_device.
 */
public class DashboardRegisterDeviceItemBindingImpl extends DashboardRegisterDeviceItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots 1 to 5 hold the views with ids and slot 0 is the root, so mapBindings is asked for
        // 6.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.leftLayout, 1);
        sViewsWithIds.put(R.id.space, 2);
        sViewsWithIds.put(R.id.space2, 3);
        sViewsWithIds.put(R.id.rightLayout, 4);
        sViewsWithIds.put(R.id.videoView, 5);
    }

    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Starts with every bit set, and the constructor's invalidateAll then replaces it with 0x2.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public DashboardRegisterDeviceItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private DashboardRegisterDeviceItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.LinearLayout) bindings[1]
                , (android.view.View) bindings[2]
                , (android.view.View) bindings[3]
                , (android.widget.LinearLayout) bindings[4]
                , (com.vellalia.app.views.VideoView) bindings[5]);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigned, not ORed, so a pending handler bit is dropped, but 0x2 alone still passes
            // the 0x3 test in executeBindings.
            mDirtyFlags = 0x2L;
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only id 1 is known, and any other id returns false. A value of another type makes the
        // cast throw ClassCastException.
        if (1 == variableId) {
            setHandler((com.vellalia.app.viewholder.DashboardRegisterDeviceViewHolder.ClickHandler) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setHandler(@Nullable com.vellalia.app.viewholder.DashboardRegisterDeviceViewHolder.ClickHandler handler) {
        this.handler = handler;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /** The left half picks a Bluetooth device, the right half another device, and the video opens registration. */
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.vellalia.app.viewholder.DashboardRegisterDeviceViewHolder.ClickHandler handler = this.handler;
        // Example: after setHandler alone the flags are 0x1, and 0x1 & 0x3 is nonzero, so all
        // three listeners are rebuilt.
        if ((dirtyFlags & 0x3L) != 0) {
            // The ternary is needed because evaluating a method reference on a null receiver
            // throws NullPointerException.
            leftLayout.setOnClickListener(handler == null ? null : handler::onShown);
            rightLayout.setOnClickListener(handler == null ? null : handler::onHidden);
            videoView.setOnClickListener(handler == null ? null : handler::onStepClicked);
        }
    }
}
