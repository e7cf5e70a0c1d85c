/*
 * Maps seven views of the profile statistic layout into ProfileBinding's fields and accepts a
 * ProfileViewModel, but sets no view content. setViewModel stores the model, sets bit 0x1,
 * notifies id 20 and requests a rebind. invalidateAll sets 0x2. executeBindings only clears the
 * flags, so every pending rebind ends with the views untouched.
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
 * Binding of layout_profile_statistic.
 */
public class ProfileBindingImpl extends ProfileBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 7 go to the superclass constructor in this order. Slot 0 is the root
        // LinearLayout, which needs no entry.
        sViewsWithIds.put(R.id.headline, 1);
        sViewsWithIds.put(R.id.avatar, 2);
        sViewsWithIds.put(R.id.avatarBadge, 3);
        sViewsWithIds.put(R.id.emailText, 4);
        sViewsWithIds.put(R.id.nameText, 5);
        sViewsWithIds.put(R.id.pillStatic, 6);
        sViewsWithIds.put(R.id.title, 7);
    }

    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Every bit is set until the constructor's invalidateAll reduces the value to 0x2.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ProfileBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: the root plus the seven ids listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private ProfileBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (com.vellalia.app.widgets.AutoResizeTextView) bindings[1]
                , (android.widget.ImageView) bindings[2]
                , (android.widget.ImageView) bindings[3]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[5]
                , (android.view.View) bindings[6]
                , (com.vellalia.app.widgets.AutoResizeTextView) bindings[7]);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Id 20 is the view model. Any other id returns false.
        if (20 == variableId) {
            setViewModel((com.vellalia.app.viewmodel.ProfileViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.vellalia.app.viewmodel.ProfileViewModel viewModel) {
        // The model is kept and announced under id 20 for property observers, but executeBindings
        // never reads it.
        this.mViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are cleared without being read. For example, setViewModel(m) gives 0x1, so
        // hasPendingBindings is true. After this method runs the flags are 0 and no view has
        // changed.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
