/*
 * Holds a MaterialCardView root and three TextViews located by id and handed to the superclass. No
 * variables or observables are bound, so setVariable, onFieldChange and executeBindings do nothing
 * beyond managing the dirty flag. Any text on these views has to be set outside this binding.
 */
package com.vellalia.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.vellalia.app.R;
import com.google.android.material.card.MaterialCardView;

public class ReceiptCardBinding extends LoyaltyPurchasesItemBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // These fill slots 1 to 3 of the four-slot bindings array; slot 0 is the card, found
        // through its tag.
        sViewsWithIds.put(R.id.receiptDateTextView, 1);
        sViewsWithIds.put(R.id.receiptPriceTextView, 2);
        sViewsWithIds.put(R.id.receiptStatusTextView, 3);
    }
    // views
    private final MaterialCardView cardView;

    private long dirtyFlags = -1L;

    public ReceiptCardBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ReceiptCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (TextView) bindings[1]
                , (TextView) bindings[2]
                , (TextView) bindings[3]
        );
        this.cardView = (MaterialCardView) bindings[0];
        this.cardView.setTag(null);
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
        // Returns true for any id although nothing is stored, since this layout has no variables.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    @Override
    protected void executeBindings() {
        // Clearing the flag is the only effect, after which hasPendingBindings reports false.
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
}
