package com.vellalia.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.vellalia.app.R;
import com.vellalia.app.fragments.LoyaltyMyPurchasesFragment;
import com.vellalia.app.viewmodel.ReceiptUploadViewModel;
import com.vellalia.app.views.RecyclerViewWithPadding;

/**
 * Binding for the purchases list layout. No expression reads a variable and no LiveData is
 * observed, so a binding pass only resets the dirty flags.
 */
public class LoyaltyMyPurchasesBinding extends AbstractPaddedRecyclerBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.myPurchasesTextView, 1);
        sViewsWithIds.put(R.id.myPurchasesDescriptionTextView, 2);
        // Indices 1 to 3 are found by id; index 0 is the root, found by its binding tag.
        sViewsWithIds.put(com.vellalia.newapp.R.id.myPurchasesRecyclerView, 3);
    }

    private long mDirtyFlags = -1L;
    private final LinearLayout rootLayout;

    public LoyaltyMyPurchasesBinding(DataBindingComponent bindingComponent, View root) {
        // 4 slots: the root plus the three views mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private LoyaltyMyPurchasesBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observed fields, so onFieldChange never has a change to report.
        super(bindingComponent, root, 0
                , (TextView) bindings[2]
                , (RecyclerViewWithPadding) bindings[3]
                , (TextView) bindings[1]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Binds the data model variables of this binding.
     *
     * @param variableId The BR id of the variable to be set.
     * @param value The variable value.
     * @return <code>true</code> if the variable is set, <code>false</code> otherwise.
     */
    @Override
    public boolean setVariable(int variableId, Object value) {
        boolean variableSet = true;
        if (1 == variableId) {
            setHandler((LoyaltyMyPurchasesFragment.Handler) value);
        } else if (20 == variableId) {
            setViewModel((ReceiptUploadViewModel) value);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // There is nothing to write to views; clearing the flags makes hasPendingBindings
            // false after the first pass.
            this.mDirtyFlags = 0;
        }
    }

    /**
     * Flag for invalidate bindings.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 4 is the full-invalidation bit. With no expressions, it only schedules a pass that
            // clears it.
            mDirtyFlags = 4;
        }
        requestRebind();
    }

    /**
     * Checks if any bindings have pending updates.
     *
     * @return <code>true</code> if there are pending updates.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Checks and notifies when a variable, based on the given <code>localFieldId</code>, is
     * changed.
     *
     * @param localFieldId The index into the containing binding's field array for the changed variable.
     * @param object       The object for which the variable is being observed.
     * @param fieldId      The field identifier of <code>variable</code> that represents the changed variable.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Joins the handler to the layout's upload button.
     *
     * @param handler The new handler.
     */
    public void setHandler(LoyaltyMyPurchasesFragment.Handler handler) {
        rootLayout.findViewById(R.id.uploadReceiptButton).setOnClickListener(handler == null ? null : handler::onClickUploadReceiptButton);
    }

    public void setViewModel(ReceiptUploadViewModel viewModel) {
    }

}
