/*
 * Binds a card made of two layouts, a primary and a secondary button, a footer button and a title.
 * It is driven by a footer click handler and a footer-visible flag. setHandler sets dirty bit 0x1
 * and setFooterVisible sets 0x2, and both are also reachable through setVariable with ids 1 and
 * 34. invalidateAll sets 0x4. executeBindings rebuilds the three click listeners under mask 0x5
 * and recomputes the primary button's visibility under mask 0x6, so a change to one variable
 * leaves the other's bindings alone.
 */
package com.vellalia.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.vellalia.app.R;

public class RoutineCardBinding extends UserRoutinesFooterBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only the title is id-mapped, at slot 5. Slots 0 to 4 come from tagged views.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.titleText, 5);
    }
    // views
    private final android.widget.LinearLayout startLayout;
    private final android.widget.LinearLayout endLayout;
    /**
     * Receives the see-all listener, and it is the one view whose visibility follows the footer
     * flag.
     */
    private final com.google.android.material.button.MaterialButton primaryButton;
    /**
     * Receives the listener that forwards to onOpenClick.
     */
    private final com.google.android.material.button.MaterialButton secondaryButton;
    // listeners
    private OpenClickListener openClickListener;
    /**
     * Each listener field starts null, is created on the first bind with a handler, and is reused
     * afterwards.
     */
    private CreateClickListener createClickListener;
    private SeeAllClickListener seeAllClickListener;

    // custom dirty flag
    private long mDirtyFlags = -1L;

    public RoutineCardBinding(DataBindingComponent bindingComponent, View root) {
        // Six slots, indices 0 to 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private RoutineCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent receives slot 4 as its first view argument and slot 5 as its second.
        super(bindingComponent, root, 0
            , (com.google.android.material.button.MaterialButton) bindings[4]
            , (android.widget.TextView) bindings[5]
            );
        this.startLayout = (android.widget.LinearLayout) bindings[0];
        this.startLayout.setTag(null);
        this.endLayout = (android.widget.LinearLayout) bindings[1];
        this.endLayout.setTag(null);
        this.primaryButton = (com.google.android.material.button.MaterialButton) bindings[2];
        this.primaryButton.setTag(null);
        this.secondaryButton = (com.google.android.material.button.MaterialButton) bindings[3];
        this.secondaryButton.setTag(null);
        // Clears the tag of the parent's footer button along with the views held here.
        this.footerButton.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 lies in both masks, 0x5 and 0x6, so a full rebind redoes the listeners and
                // the visibility.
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Id 1 selects the handler and id 34 the footer flag. A value of the wrong type for either
        // id fails at the cast.
        if (1 == variableId) {
            setHandler((com.vellalia.app.viewholder.UserRoutinesFooterViewHolder.FooterClickHandler) variable);
        }
        else if (34 == variableId) {
            setFooterVisible((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHandler(com.vellalia.app.viewholder.UserRoutinesFooterViewHolder.FooterClickHandler handler) {
        this.mHandler = handler;
        synchronized(this) {
            // Bit 0x1 is tested only by mask 0x5, so a handler change leaves visibility untouched.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        // Asks the base class to schedule executeBindings for the bit just set.
        super.requestRebind();
    }
    @Override
    public void setFooterVisible(java.lang.Boolean footerVisible) {
        this.mFooterVisible = footerVisible;
        synchronized(this) {
            // Example: flags 0x2 give 0x2 & 0x5 = 0 and 0x2 & 0x6 = 0x2, so only the visibility is
            // recomputed.
            mDirtyFlags |= 0x2L;
        }
        // Notifies with 34, the same id that setVariable uses for this flag.
        notifyPropertyChanged(34);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        default :
            return false;
        }

    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.vellalia.app.viewholder.UserRoutinesFooterViewHolder.FooterClickHandler handler = mHandler;
        java.lang.Boolean footerVisible = mFooterVisible;
        int footerVisibleViewGONEViewVISIBLE = 0;
        com.vellalia.app.databinding.RoutineCardBinding.OpenClickListener handlerOnOpenClickAndroidViewViewOnClickListener = null;
        com.vellalia.app.databinding.RoutineCardBinding.CreateClickListener handlerOnCreateClickAndroidViewViewOnClickListener = null;
        com.vellalia.app.databinding.RoutineCardBinding.SeeAllClickListener handlerOnSeeAllClickAndroidViewViewOnClickListener = null;
        if ((dirtyFlags & 0x6L) != 0) {
                // a null value counts as false
                boolean footerVisibleUnboxed = safeUnbox(footerVisible);
                // Records the branch taken in the local flags: 0x10 for true, and 0x8 for false or
                // null.
                dirtyFlags |= footerVisibleUnboxed ? 0x10L : 0x8L;

                // footerVisible ? View.GONE : View.VISIBLE
                footerVisibleViewGONEViewVISIBLE = ((footerVisibleUnboxed) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // With a null handler all three listeners stay null, and the buttons below lose any
        // earlier listener.
        if ((dirtyFlags & 0x5L) != 0) {

                if (handler != null) {
                    // read handler::onOpenClick
                    handlerOnOpenClickAndroidViewViewOnClickListener = ((openClickListener == null) ? ((openClickListener = new OpenClickListener()).setViewHolder(handler)) : openClickListener.setViewHolder(handler));
                    // read handler::onCreateClick
                    handlerOnCreateClickAndroidViewViewOnClickListener = ((createClickListener == null) ? ((createClickListener = new CreateClickListener()).setViewHolder(handler)) : createClickListener.setViewHolder(handler));
                    // read handler::onSeeAllClick
                    handlerOnSeeAllClickAndroidViewViewOnClickListener = ((seeAllClickListener == null) ? ((seeAllClickListener = new SeeAllClickListener()).setViewHolder(handler)) : seeAllClickListener.setViewHolder(handler));
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // Primary button taps go to onSeeAllClick, secondary button taps to onOpenClick, and
            // footer button taps to onCreateClick.
            this.primaryButton.setOnClickListener(handlerOnSeeAllClickAndroidViewViewOnClickListener);
            this.secondaryButton.setOnClickListener(handlerOnOpenClickAndroidViewViewOnClickListener);
            this.footerButton.setOnClickListener(handlerOnCreateClickAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // Applied under the same mask that computed the value, so a true flag gives GONE and
            // false or null gives VISIBLE.
            this.primaryButton.setVisibility(footerVisibleViewGONEViewVISIBLE);
        }
    }
    // Listener Stub Implementations
    public static class SeeAllClickListener implements android.view.View.OnClickListener{
        /**
         * All three listener kinds hold the same handler after a bind and differ only in the
         * method they call.
         */
        private com.vellalia.app.viewholder.UserRoutinesFooterViewHolder.FooterClickHandler mViewHolder;
        public SeeAllClickListener setViewHolder(com.vellalia.app.viewholder.UserRoutinesFooterViewHolder.FooterClickHandler value) {
            this.mViewHolder = value;
            // A null handler yields null, so the binding installs no listener.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the tapped primary button to onSeeAllClick.
            this.mViewHolder.onSeeAllClick(arg0);
        }
    }
    public static class CreateClickListener implements android.view.View.OnClickListener{
        private com.vellalia.app.viewholder.UserRoutinesFooterViewHolder.FooterClickHandler mViewHolder;
        public CreateClickListener setViewHolder(com.vellalia.app.viewholder.UserRoutinesFooterViewHolder.FooterClickHandler value) {
            this.mViewHolder = value;
            // Same contract as the see-all listener: it stores the handler and returns null for
            // null.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the tapped footer button to onCreateClick.
            this.mViewHolder.onCreateClick(arg0);
        }
    }
    public static class OpenClickListener implements android.view.View.OnClickListener{
        private com.vellalia.app.viewholder.UserRoutinesFooterViewHolder.FooterClickHandler mViewHolder;
        public OpenClickListener setViewHolder(com.vellalia.app.viewholder.UserRoutinesFooterViewHolder.FooterClickHandler value) {
            this.mViewHolder = value;
            // Same contract as the other two listeners: it stores the handler and returns null for
            // null.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the tapped secondary button to onOpenClick.
            this.mViewHolder.onOpenClick(arg0);
        }
    }
}
