/*
 * Binds a card layout to one click-handler variable and routes the card's and the button's taps to
 * it. setItem stores the handler, sets a dirty bit and requests a rebind. executeBindings later
 * reads and clears the bits under the object lock, wraps the handler in two reusable listener
 * objects and attaches one to the card and one to the button. The listener objects are created
 * once and reused on later binds, with only their target handler swapped. A null handler yields
 * null listeners, which clears both click listeners.
 */
package com.vellalia.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;

public class ActionCardBindingImpl extends DashboardAutoReplenishBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * With both tables null, no included layouts and no id-only views are mapped, so mapBindings
     * finds views only through their binding tags.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final MaterialCardView materialCardView2;
    // OnClickListener
    private com.vellalia.app.databinding.ActionCardBindingImpl.CardClickListener mHandlerOnReplenishClickAndroidViewViewOnClickListener;
    private com.vellalia.app.databinding.ActionCardBindingImpl.ButtonClickListener mHandlerOnSettingsClickAndroidViewViewOnClickListener;
    /**
     * Bit 0x1 marks a handler change and 0x2 a full rebind; the constructor's invalidateAll
     * replaces the initial all-ones value with 0x2.
     */
    private long mDirtyFlags = -1L;

    public ActionCardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 3 is the size of the bindings array that mapBindings fills; the private constructor
        // reads indexes 0 to 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ActionCardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable local fields are registered, which matches onFieldChange always
        // returning false.
        super(bindingComponent, root, 0
            , (com.google.android.material.button.MaterialButton) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The tags that marked these views for mapBindings are cleared once the views have been
        // found.
        this.mboundView0.setTag(null);
        this.materialCardView2 = (MaterialCardView) bindings[2];
        this.materialCardView2.setTag(null);
        this.actionButton.setTag(null);
        setRootTag(root);
        // Runs last, so the dirty bits and the rebind request cover every view assigned above.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so any pending handler bit is replaced by 0x2;
                // executeBindings tests the mask 0x3, so either bit alone rebinds both listeners.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit means executeBindings still has work to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 1 is accepted; any other id returns false so the caller learns that
        // this layout has no such variable.
        if (1 == variableId) {
            setItem((com.vellalia.app.viewholder.AutoReplenishViewHolder.AutoReplenishClickHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.vellalia.app.viewholder.AutoReplenishViewHolder.AutoReplenishClickHandler Item) {
        // The handler is stored before the dirty bit is set, so the next executeBindings reads the
        // new value.
        this.handler = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // notifyPropertyChanged tells observers of this binding about the change, and
        // requestRebind schedules executeBindings.
        notifyPropertyChanged(1);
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
            // Copying and zeroing the bits in one locked step means a setItem that runs during a
            // pass sets a fresh bit for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.vellalia.app.viewholder.AutoReplenishViewHolder.AutoReplenishClickHandler handler = this.handler;
        com.vellalia.app.databinding.ActionCardBindingImpl.CardClickListener handlerOnReplenishClickAndroidViewViewOnClickListener = null;
        com.vellalia.app.databinding.ActionCardBindingImpl.ButtonClickListener handlerOnSettingsClickAndroidViewViewOnClickListener = null;

        if ((dirtyFlags & 0x3L) != 0) {
            // read handler == null
                    if (handler != null) {
                        {
                            // The listener is created lazily once; later passes reuse it and only
                            // swap the handler it forwards to.
                            if (mHandlerOnSettingsClickAndroidViewViewOnClickListener == null) {
                            handlerOnSettingsClickAndroidViewViewOnClickListener = new ButtonClickListener();
                                mHandlerOnSettingsClickAndroidViewViewOnClickListener = handlerOnSettingsClickAndroidViewViewOnClickListener;
                            }
                            // For a non-null handler, setValue returns the listener itself, so the
                            // local now holds the shared instance.
                            handlerOnSettingsClickAndroidViewViewOnClickListener = mHandlerOnSettingsClickAndroidViewViewOnClickListener.setValue(handler);
                        }
                        {
                            if (mHandlerOnReplenishClickAndroidViewViewOnClickListener == null) {
                                handlerOnReplenishClickAndroidViewViewOnClickListener = new CardClickListener();
                                mHandlerOnReplenishClickAndroidViewViewOnClickListener = handlerOnReplenishClickAndroidViewViewOnClickListener;
                            }
                            handlerOnReplenishClickAndroidViewViewOnClickListener = mHandlerOnReplenishClickAndroidViewViewOnClickListener.setValue(handler);
                        }
                    }
        }
        // When the handler is null, both locals are still null here, so the card and the button
        // lose their click listeners.
        if ((dirtyFlags & 0x3L) != 0) {
            this.materialCardView2.setOnClickListener(handlerOnReplenishClickAndroidViewViewOnClickListener);
            this.actionButton.setOnClickListener(handlerOnSettingsClickAndroidViewViewOnClickListener);
        }
    }
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
    public static class CardClickListener implements android.view.View.OnClickListener{
        private com.vellalia.app.viewholder.AutoReplenishViewHolder.AutoReplenishClickHandler value;
        /**
         * Returns null for a null handler so that the caller attaches no listener; the value is
         * stored either way.
         */
        public CardClickListener setValue(com.vellalia.app.viewholder.AutoReplenishViewHolder.AutoReplenishClickHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards card taps to onReplenishClick on the stored handler.
            this.value.onReplenishClick(arg0);
        }
    }
    public static class ButtonClickListener implements android.view.View.OnClickListener{
        private com.vellalia.app.viewholder.AutoReplenishViewHolder.AutoReplenishClickHandler value;
        public ButtonClickListener setValue(com.vellalia.app.viewholder.AutoReplenishViewHolder.AutoReplenishClickHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards button taps to onSettingsClick on the stored handler.
            this.value.onSettingsClick(arg0);
        }
    }
}
