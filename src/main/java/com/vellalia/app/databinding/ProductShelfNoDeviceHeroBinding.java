/*
 * Binds a layout whose single button forwards clicks to the fragment handler's onClickPair.
 * setHandler stores the handler, sets bit 0x1 and requests a rebind; invalidateAll sets 0x2.
 * executeBindings rewrites the button's listener whenever either bit (mask 0x3) is pending.
 */
package com.vellalia.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.vellalia.app.fragments.ProductShelfNoDeviceHeroFragment;
import com.google.android.material.button.MaterialButton;

public class ProductShelfNoDeviceHeroBinding extends AbstractProductShelfNoDeviceHeroBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    // handler callbacks
    private HandlerClickListener handlerClickListener;
    private long mDirtyFlags = -1L;
    private final LinearLayout root;

    public ProductShelfNoDeviceHeroBinding(DataBindingComponent bindingComponent, View root) {
        // Two slots: the LinearLayout root at 0 and the action button at 1, both found by binding
        // tag.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ProductShelfNoDeviceHeroBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (MaterialButton) bindings[1]
            );
        this.actionButton.setTag(null);
        this.root = (LinearLayout) bindings[0];
        this.root.setTag(null);
        // setRootTag receives the constructor's View parameter, which shadows the LinearLayout
        // field of the same name.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is inside mask 0x3, so the next pass sets the button listener even if
                // setHandler was never called.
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
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 1, the handler, belongs to this layout; other ids return false.
        if (1 == variableId) {
            setHandler((ProductShelfNoDeviceHeroFragment.Handler) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setHandler(ProductShelfNoDeviceHeroFragment.Handler Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(
        int localFieldId,
        Object object,
        int fieldId
    ) {
        return false;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ProductShelfNoDeviceHeroFragment.Handler handler = this.mHandler;
        HandlerClickListener handlerClickListener = null;


        // With a null handler the local listener stays null, so the button's click listener is
        // removed.
        if (((dirtyFlags & 0x3L) != 0) && (handler != null)) {
                    // read handler::onClickPair

                if (this.handlerClickListener == null) {
                    this.handlerClickListener = new HandlerClickListener();
                }
                handlerClickListener = this.handlerClickListener.withHandler(handler);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.actionButton.setOnClickListener(handlerClickListener);
        }
    }
    /**
     * One instance per binding, reused. withHandler retargets it and returns null for a null
     * handler, so setOnClickListener can clear the listener.
     */
    public static class HandlerClickListener implements android.view.View.OnClickListener{
        private ProductShelfNoDeviceHeroFragment.Handler value;
        public HandlerClickListener withHandler(ProductShelfNoDeviceHeroFragment.Handler value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            // Attached only after a non-null handler was set.
            this.value.onClickPair(arg0);
        }
    }
}
