/*
 * Binds one list item consisting of a single MaterialButton that shows an image's title and
 * reports clicks to an image click handler. setImage sets dirty bit 1, setHandler bit 2 and
 * invalidateAll bit 4; executeBindings sets the button text under mask 5 (image or full) and the
 * click listener under mask 6 (handler or full), so changing one variable skips the other's view
 * work.
 */
package com.vellalia.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.View.OnClickListener;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.vellalia.app.models.Image;
import com.vellalia.app.viewholder.FaqImageLinkViewHolder.ImageClickHandler;
import com.google.android.material.button.MaterialButton;

public class ItemImageBinding extends FaqImageLinkItemBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null: the button is both the root and the only slot, found through its tag.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    private ItemImageClickListener clickListener;
    /**
     * -1 until the constructor's invalidateAll sets it to 4.
     */
    private long dirtyFlags = -1;
    @NonNull
    private final MaterialButton button;

    public static class ItemImageClickListener implements OnClickListener {
        private ImageClickHandler handler;

        /**
         * A null handler returns null so the button's click listener is cleared rather than set to
         * one with nothing to call.
         */
        public ItemImageClickListener setHandler(ImageClickHandler imageClickHandler) {
            this.handler = imageClickHandler;
            if (imageClickHandler == null) {
                return null;
            }
            return this;
        }

        @Override
        public void onClick(View view) {
            this.handler.onImageClick(view);
        }
    }

    public ItemImageBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        // A single slot: mapBindings is asked for one view, the root button.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 1, sIncludes, sViewsWithIds));
    }

    private ItemImageBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0);
        this.button = (MaterialButton) bindings[0];
        this.button.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int i, @Nullable Object obj) {
        boolean z = true;
        // Id 13 goes to setImage and 1 to setHandler; other ids are reported as not consumed.
        if (13 == i) {
            setImage((Image) obj);
        } else if (1 == i) {
            setHandler((ImageClickHandler) obj);
        } else {
            z = false;
        }
        return z;
    }

    @Override
    protected boolean onFieldChange(int i, Object obj, int fieldId) {
        // Nothing is registered for observation, so changes inside an Image reach the button only
        // after setImage or invalidateAll.
        return false;
    }

    @Override
    public void setImage(@Nullable Image image) {
        this.image = image;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public void setHandler(@Nullable ImageClickHandler imageClickHandler) {
        this.handler = imageClickHandler;
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long j;
        synchronized (this) {
            j = this.dirtyFlags;
            // Snapshot and clear under the lock so a setter called mid-pass marks the next pass.
            this.dirtyFlags = 0;
        }
        Image image = this.image;
        ImageClickHandler imageClickHandler = this.handler;
        String str = null;
        // Mask 5 is bits 1 and 4; a null image leaves the title null, which is still passed to the
        // text adapter. Example: setImage alone gives j = 1; 1 & 5 is nonzero and 1 & 6 is zero,
        // so only the text is rewritten.
        if ((j & 5) != 0 && image != null) {
            str = image.getTitle();
        }
        ItemImageClickListener itemImageClickListener = null;
        // Mask 6 is bits 2 and 4; the cached listener is reused and re-pointed at the current
        // handler.
        if ((6 & j) != 0 && imageClickHandler != null) {
            ItemImageClickListener cachedListener = this.clickListener;
            if (cachedListener == null) {
                cachedListener = new ItemImageClickListener();
                this.clickListener = cachedListener;
            }
            itemImageClickListener = cachedListener.setHandler(imageClickHandler);
        }
        if ((j & 6) != 0) {
            this.button.setOnClickListener(itemImageClickListener);
        }
        if ((j & 5) != 0) {
            TextViewBindingAdapter.setText(this.button, str);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 4 alone matches both masks, so the next pass rewrites both the text and the
            // listener.
            this.dirtyFlags = 4;
        }
        requestRebind();
    }
}
