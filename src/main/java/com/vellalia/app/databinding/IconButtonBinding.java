/*
 * Binds one ImageView to two variables: an action handler that becomes its click listener, and a
 * title string that picks its drawable. Each setter marks its own bit (0x1 handler, 0x2 title) and
 * requests a rebind. executeBindings takes and clears the bits and updates the listener, the image
 * or both; 0x4 from invalidateAll forces both. One ItemClickListener is created lazily and reused,
 * with its handler replaced on each rebind.
 */
package com.vellalia.app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;

import com.vellalia.app.util.ResourceUtils;
import com.vellalia.app.viewholder.SamplePhotoViewHolder;

public class IconButtonBinding extends SamplePhotosItemBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = null;
    }
    // cached click listener, reused across rebinds
    private ItemClickListener itemClickListener;

    private long dirtyFlags = -1L;

    public IconButtonBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private IconButtonBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ImageView) bindings[0]
        );
        this.mImage.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x4L;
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
        boolean variableSet = true;
        // Id 1 is the handler and id 14 the title; any other id returns false.
        if (1 == variableId) {
            setItem((com.vellalia.app.viewholder.SamplePhotoViewHolder.ActionHandler) variable);
        }
        else if (14 == variableId) {
            setTitle((String) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setItem(com.vellalia.app.viewholder.SamplePhotoViewHolder.ActionHandler Item) {
        this.mHandler = Item;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setTitle(String Title) {
        this.mTitle = Title;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        SamplePhotoViewHolder.ActionHandler handler = this.mHandler;
        String title = this.mTitle;
        // 0x5 is handler or full rebind; 0x6 below is title or full rebind.
        long handlerDirty = dirtyFlags & 0x5L;
        Drawable titleDrawable = null;
        ItemClickListener handlerClickListener;
        // A null handler leaves the listener null, so the image's click listener is cleared rather
        // than left pointing at the old handler.
        if (handlerDirty != 0 && handler != null) {
            ItemClickListener listener = this.itemClickListener;
            if (listener == null) {
                listener = new ItemClickListener();
                this.itemClickListener = listener;
            }
            // Reusing one listener avoids an allocation per rebind; withItem swaps in the new
            // handler and returns the same instance.
            handlerClickListener = listener.withItem(handler);
        } else {
            handlerClickListener = null;
        }
        long titleDirty = dirtyFlags & 0x6L;
        if (titleDirty != 0) {
            // The title is mapped to a drawable resource id through ResourceUtils, then loaded
            // with the root view's context.
            int titleDrawableId = ResourceUtils.getDrawableId(title);
            titleDrawable = ContextCompat.getDrawable(getRoot().getContext(), titleDrawableId);
        }
        if (handlerDirty != 0) {
            this.mImage.setOnClickListener(handlerClickListener);
        }
        if (titleDirty != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.mImage, titleDrawable);
        }
    }
    /**
     * Forwards clicks to whichever handler was set last through withItem.
     */
    public static class ItemClickListener implements android.view.View.OnClickListener{
        private com.vellalia.app.viewholder.SamplePhotoViewHolder.ActionHandler item;
        public ItemClickListener withItem(com.vellalia.app.viewholder.SamplePhotoViewHolder.ActionHandler value) {
            this.item = value;
            // Returning null for a null handler lets the result go straight to setOnClickListener
            // to remove the listener.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            // item is already set when this runs, because executeBindings only attaches the
            // listener after withItem receives a non-null handler.
            item.onPhotoClick(view);
        }
    }
}
