/*
 * Binds the recommended products item: a recycler view and two material buttons mapped into the
 * superclass, plus a click handler. setHandler stores the handler, sets bit 0x1, notifies id 1 and
 * requests a rebind. executeBindings clears the flags and, on every run whatever bits were set,
 * points primaryButton's click listener at the handler. secondaryButton gets no listener from this
 * binding.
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
 * Binding of item_recommended_products.
 */
public class RecommendedProductsBindingImpl extends RecommendedProductsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 3 are the list, the primary button and the secondary button. Slot 0 is the
        // root LinearLayout.
        sViewsWithIds.put(R.id.recyclerView, 1);
        sViewsWithIds.put(R.id.primaryButton, 2);
        sViewsWithIds.put(R.id.secondaryButton, 3);
    }

    @NonNull
    private final android.widget.LinearLayout mboundView0;
    private long mDirtyFlags = 0xffffffffffffffffL;

    public RecommendedProductsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the root plus the three ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private RecommendedProductsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (androidx.recyclerview.widget.RecyclerView) bindings[1]
                , (com.google.android.material.button.MaterialButton) bindings[2]
                , (com.google.android.material.button.MaterialButton) bindings[3]);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // The rebind-all bit is set here, although executeBindings checks no bits and rebinds
            // the same way for any nonzero value.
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
        // Id 1 is the click handler. Any other id returns false.
        if (1 == variableId) {
            setHandler((com.vellalia.app.viewholder.RecommendedProductsViewHolder.RecommendedProductsClickHandler) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setHandler(@Nullable com.vellalia.app.viewholder.RecommendedProductsViewHolder.RecommendedProductsClickHandler handler) {
        // The handler is assigned before the flag is set and the rebind is requested, so the
        // pending rebind reads it.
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

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // The handler is read after the flags are cleared. A setHandler that runs in between sets
        // 0x1 again, so one more rebind follows.
        com.vellalia.app.viewholder.RecommendedProductsViewHolder.RecommendedProductsClickHandler handler = this.handler;
        // handler::onClick is bound to this handler instance. For example, setHandler(null) after
        // a real handler sets 0x1, and the next rebind removes the button's listener.
        this.primaryButton.setOnClickListener(handler != null ? handler::onClick : null);
    }
}
