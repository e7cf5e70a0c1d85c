/*
 * Concrete binding that tracks two variables, a selected flag and a click handler, through bits in
 * mDirtyFlags and reapplies only what changed when the library calls executeBindings. Each setter
 * stores its value, sets its bit under the object's lock, notifies observers and requests a
 * rebind. executeBindings snapshots and clears the bits, then applies the plus-icon drawable and
 * the root click listener; invalidateAll forces both.
 */
package com.vellalia.app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;

import com.vellalia.app.R;
import com.vellalia.app.viewholder.SelfieProgressAccessoryViewHolder;

/**
 * Binds the add-selfie button of the selfie progress list.
 */
public class ProgressButtonBinding extends ItemMySelfieProgressAccessoryBinding {

    /**
     * No included layouts; the title has an id but no binding expression, so sViewsWithIds places
     * it in slot 2 of the bindings array.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title, 2);
    }
    // listeners
    private ProgressClickListener mViewHolderOnClickAndroidViewViewOnClickListener;

    public ProgressButtonBinding(DataBindingComponent bindingComponent, View root) {
        // Three slots, root layout, image view and title, handed to the private constructor in
        // that order.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (12 == variableId) {
            setSelected((Boolean) variable);
        }
        else if (1 == variableId) {
            setViewHolder((SelfieProgressAccessoryViewHolder.SelfieProgressAccessoryClickHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSelected(Boolean Selected) {
        this.selected = Selected;
        synchronized(this) {
            // Bit 0x1 marks the flag dirty; the lock keeps executeBindings' read-and-clear from
            // losing it.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean selected = this.selected;
        boolean selectedJavaLangBooleanFalse = false;
        SelfieProgressAccessoryViewHolder.SelfieProgressAccessoryClickHandler viewHolder = this.viewHolder;
        int imageViewAndroidDrawableButtonPlusSelfieProgressActiveImageViewAndroidDrawableButtonPlusSelfieProgress = 0;
        Drawable imageViewAndroidDrawableButtonPlusSelfieProgressActiveImageViewAndroidDrawableButtonPlusSelfieProgressJavaLangObjectNull = null;
        ProgressClickListener viewHolderOnClickAndroidViewViewOnClickListener = null;

        // safeUnbox turns a null flag into false, so an unset flag shows the inactive plus icon.
        if ((dirtyFlags & 0x5L) != 0) {

                // read selected
                selectedJavaLangBooleanFalse = safeUnbox(selected);
            // 0x10 and 0x8 only record which branch was taken; nothing below reads them.
            if((dirtyFlags & 0x5L) != 0) {
                if(selectedJavaLangBooleanFalse) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read selected ? @drawable/button_plus_selfie_progress_active : @drawable/button_plus_selfie_progress
                imageViewAndroidDrawableButtonPlusSelfieProgressActiveImageViewAndroidDrawableButtonPlusSelfieProgress = selectedJavaLangBooleanFalse ? R.drawable.button_plus_selfie_progress_active: R.drawable.button_plus_selfie_progress;

                imageViewAndroidDrawableButtonPlusSelfieProgressActiveImageViewAndroidDrawableButtonPlusSelfieProgressJavaLangObjectNull = getDrawableFromResource(this.imageView, imageViewAndroidDrawableButtonPlusSelfieProgressActiveImageViewAndroidDrawableButtonPlusSelfieProgress);
        }
        // A null handler yields a null listener, removing click handling from the root; otherwise
        // the cached listener receives the new handler.
        if ((dirtyFlags & 0x6L) != 0) {

                // read viewHolder::onClick
                viewHolderOnClickAndroidViewViewOnClickListener = (((viewHolder) != null) ? (((mViewHolderOnClickAndroidViewViewOnClickListener == null) ? (mViewHolderOnClickAndroidViewViewOnClickListener = new ProgressClickListener()) : mViewHolderOnClickAndroidViewViewOnClickListener).setValue(viewHolder)) : null);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            this.rootLayout.setOnClickListener(viewHolderOnClickAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            ImageViewBindingAdapter.setImageDrawable(this.imageView, imageViewAndroidDrawableButtonPlusSelfieProgressActiveImageViewAndroidDrawableButtonPlusSelfieProgressJavaLangObjectNull);
        }
    }
    // Forwards clicks to the bound view holder.
    public static class ProgressClickListener implements View.OnClickListener {
    /**
     * setValue returns null for a null handler, and executeBindings never calls it with one, so
     * this listener is attached only while it holds a handler.
     */
    private SelfieProgressAccessoryViewHolder.SelfieProgressAccessoryClickHandler value;
        public ProgressClickListener setValue(SelfieProgressAccessoryViewHolder.SelfieProgressAccessoryClickHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) { this.value.onClick(arg0); }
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
            // 0x4 is the full-invalidation bit, which both masks in executeBindings include.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    private ProgressButtonBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (LinearLayout) bindings[0], (ImageView) bindings[1], (TextView) bindings[2]);
        this.rootLayout.setTag(null);
        this.imageView.setTag(null);
        setRootTag(root);
        // Ends with a full invalidation so the first pass applies both drawable and listener.
        invalidateAll();
    }

    @Override
    public void setViewHolder(SelfieProgressAccessoryViewHolder.SelfieProgressAccessoryClickHandler ViewHolder) {
        this.viewHolder = ViewHolder;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound (local field count 0), so field changes never trigger a
        // rebind.
        return false;
    }
}
