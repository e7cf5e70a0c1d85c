/*
 * Binds a routine item card to two variables, a view holder used as a click handler and an item.
 * From the item it sets the image, the title and the visibility of the button, and it routes the
 * button's taps to the view holder. Each setter stores its value, ORs in its own dirty bit and
 * requests a rebind. executeBindings then clears the bits under the lock and, by mask, refreshes
 * only the part whose input changed. The click listener object is created once and reused, with
 * only its target swapped.
 */
package com.vellalia.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.vellalia.app.R;

public class RoutineWorksBindingImpl extends ItemNeedForRoutineBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have ids but no expressions go into slots 4 and 5 of the bindings array, so
        // the constructor can pass them to the superclass.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.card_item_details_container, 4);
        sViewsWithIds.put(R.id.card_item_description, 5);
    }
    // OnClickListener
    private com.vellalia.app.databinding.RoutineWorksBindingImpl.ItemClickListener mViewHolderOnWorkClickAndroidViewViewOnClickListener;
    /**
     * Bit 0x1 marks a view-holder change, 0x2 an item change and 0x4 a full rebind; 0x8 and 0x10
     * record which canChangeBrush branch a pass took.
     */
    private long mDirtyFlags = -1L;

    public RoutineWorksBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: indexes 0 to 3 come from binding tags and 4 to 5 from the id table above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private RoutineWorksBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.material.button.MaterialButton) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (com.google.android.material.card.MaterialCardView) bindings[0]
            );
        // Only the four views that carry expressions have their tags cleared; slots 4 and 5 were
        // found by id.
        this.button.setTag(null);
        this.image.setTag(null);
        this.text.setTag(null);
        this.card.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only 0x4 is set, but the masks 0x5 and 0x6 both include it, so a full rebind
                // refreshes the listener and the item views.
                mDirtyFlags = 0x4L;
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 1 selects the view holder and id 48 the item; these must match the ids the setters
        // pass to notifyPropertyChanged.
        if (1 == variableId) {
            setViewHolder((com.vellalia.app.viewholder.NeedForRoutineViewHolder.WorkClickHandler) variable);
        }
        else if (48 == variableId) {
            setItem((com.vellalia.app.models.ItemRoutineWorksBestWith) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewHolder(@Nullable com.vellalia.app.viewholder.NeedForRoutineViewHolder.WorkClickHandler ViewHolder) {
        // The value is stored before the bit is set, so the next pass reads it.
        this.mViewHolder = ViewHolder;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setItem(@Nullable com.vellalia.app.models.ItemRoutineWorksBestWith Item) {
        // Sets bit 0x2, so only the item-driven views refresh, not the listener.
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(48);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Reading and zeroing in one locked step keeps a setter that runs mid-pass from losing
            // its bit.
            mDirtyFlags = 0;
        }
        com.vellalia.app.viewholder.NeedForRoutineViewHolder.WorkClickHandler viewHolder = mViewHolder;
        com.vellalia.app.databinding.RoutineWorksBindingImpl.ItemClickListener viewHolderOnWorkClickAndroidViewViewOnClickListener = null;
        java.lang.String viewHolderGetImageUri = null;
        java.lang.String viewHolderGetTitle = null;
        boolean viewHolderGetCanChangeBrush = false;
        com.vellalia.app.models.ItemRoutineWorksBestWith item = mItem;
        android.graphics.drawable.Drawable viewHolderGetImageUriViewHolderGetCanChangeBrushContextGetDrawableImageGetContextViewHolderGetImageUri = null;
        int viewHolderGetImageUriViewHolderGetCanChangeBrushTextViewVISIBLETextViewGONE = 0;

        // Mask 0x5 matches a view-holder change or a full rebind.
        if ((dirtyFlags & 0x5L) != 0) {
                if (viewHolder != null) {
                    // read viewHolder::onWorkClick
                    if (mViewHolderOnWorkClickAndroidViewViewOnClickListener == null) {
                        viewHolderOnWorkClickAndroidViewViewOnClickListener = new ItemClickListener();
                        mViewHolderOnWorkClickAndroidViewViewOnClickListener = viewHolderOnWorkClickAndroidViewViewOnClickListener;
                    }
                    // For a non-null view holder, setValue returns the shared listener; for a null
                    // one the local stays null.
                    viewHolderOnWorkClickAndroidViewViewOnClickListener = mViewHolderOnWorkClickAndroidViewViewOnClickListener.setValue(viewHolder);
                }
        }
        // Mask 0x6 matches an item change or a full rebind; with a null item, the uri and title
        // stay null and canChangeBrush stays false.
        if ((dirtyFlags & 0x6L) != 0) {
            // read Item == null
            if (item != null) {
                // read Item.imageUri
                viewHolderGetImageUri = item.getImageUri();
                // read Item.title
                viewHolderGetTitle = item.getTitle();
                // read Item.canChangeBrush
                viewHolderGetCanChangeBrush = item.getCanChangeBrush();
            }
            if ((dirtyFlags & 0x6L) != 0) {
                // canChangeBrush true adds 0x10 and false adds 0x8; visibility is chosen from the
                // same flag.
                if (viewHolderGetCanChangeBrush) {
                    dirtyFlags |= 0x10L;
                }
                else {
                    dirtyFlags |= 0x8L;
                }
            }
            // resolve Item.imageUri to a drawable resource
            viewHolderGetImageUriViewHolderGetCanChangeBrushContextGetDrawableImageGetContextViewHolderGetImageUri = androidx.core.content.ContextCompat.getDrawable(getRoot().getContext(), com.vellalia.app.util.ResourceUtils.getDrawableId(viewHolderGetImageUri));
            // read Item.canChangeBrush ? View.VISIBLE : View.GONE
            viewHolderGetImageUriViewHolderGetCanChangeBrushTextViewVISIBLETextViewGONE = ((viewHolderGetCanChangeBrush) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Example: canChangeBrush true gives VISIBLE, while false gives GONE, which also removes
        // the button from the layout; image and title are set in the same pass.
        if ((dirtyFlags & 0x6L) != 0) {
            this.button.setVisibility(viewHolderGetImageUriViewHolderGetCanChangeBrushTextViewVISIBLETextViewGONE);
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.image, viewHolderGetImageUriViewHolderGetCanChangeBrushContextGetDrawableImageGetContextViewHolderGetImageUri);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.text, viewHolderGetTitle);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // A null view holder leaves the local null, which clears the button's click listener.
            this.button.setOnClickListener(viewHolderOnWorkClickAndroidViewViewOnClickListener);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewHolder
        flag 1 (0x2L): item
        flag 2 (0x4L): null
        flag 3 (0x8L): item.canChangeBrush ? View.VISIBLE : View.GONE
        flag 4 (0x10L): item.canChangeBrush ? View.VISIBLE : View.GONE
    flag mapping end*/
    public static class ItemClickListener implements android.view.View.OnClickListener{
        private com.vellalia.app.viewholder.NeedForRoutineViewHolder.WorkClickHandler value;
        /**
         * Returns null for a null handler so no listener is attached; the value is stored either
         * way.
         */
        public ItemClickListener setValue(com.vellalia.app.viewholder.NeedForRoutineViewHolder.WorkClickHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards button taps to onWorkClick on the stored handler.
            this.value.onWorkClick(arg0);
        }
    }
}
