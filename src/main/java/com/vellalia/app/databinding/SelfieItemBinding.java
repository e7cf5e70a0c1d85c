/*
 * Binds one selfie row: its title shows the day text the selfie gives, and its container forwards
 * taps and long presses to a click handler. The handler (bit 0x2) and selfie (0x4) setters store
 * the value, set the bit, notify the variable id and request a rebind, with 0x8 as full refresh.
 * executeBindings copies and clears the bits, then rebinds the listeners on 0xa and the title on
 * 0xc.
 */
package com.vellalia.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.vellalia.app.R;
import com.vellalia.app.models.UserSelfie;

public class SelfieItemBinding extends SelfieProgressBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The image view has an id but no bound expression, so mapBindings puts it in slot 2
        // through this table.
        sViewsWithIds.put(R.id.imageView, 2);
    }

    private com.vellalia.app.databinding.SelfieItemBinding.SelfieClickListener selfieClickListener;
    private com.vellalia.app.databinding.SelfieItemBinding.SelfieLongClickListener selfieLongClickListener;

    // changes not yet bound, one bit per variable
    private long mDirtyFlags = -1L;

    public SelfieItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private SelfieItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is the container root, slot 1 the title text and slot 2 the image. They reach the
        // parent in the order 0, 2, 1.
        super(bindingComponent, root, 0
                , (android.widget.LinearLayout) bindings[0]
                , (android.widget.ImageView) bindings[2]
                , (android.widget.TextView) bindings[1]
        );
        this.container.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the full-refresh bit, which both masks in executeBindings include.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            // Ids 12, 1 and 7 pick the selected flag, the handler and the selfie. Any other id
            // returns false.
            if (12 == variableId) {
                setSelected((Boolean) variable);
            }
            else if (1 == variableId) {
                setViewHolder((com.vellalia.app.viewholder.UserSelfieViewHolder.UserSelfieClickHandler) variable);
            }
            else if (7 == variableId) {
                setSelfie((UserSelfie) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setViewHolder(com.vellalia.app.viewholder.UserSelfieViewHolder.UserSelfieClickHandler ViewHolder) {
        this.viewHolder = ViewHolder;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setSelfie(UserSelfie Selfie) {
        this.selfie = Selfie;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    @Override
    public void setSelected(Boolean Selected) {
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a setter racing with this pass sets a
            // fresh bit and triggers another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.vellalia.app.databinding.SelfieItemBinding.SelfieLongClickListener itemLongClickAndroidViewViewOnClickListener = null;
        com.vellalia.app.viewholder.UserSelfieViewHolder.UserSelfieClickHandler viewHolderSelfie = this.viewHolder;

        com.vellalia.app.models.UserSelfie selfie = this.selfie;
        java.lang.String selfieSelfieDay = null;
        com.vellalia.app.databinding.SelfieItemBinding.SelfieClickListener viewHolderAndroidViewViewOnClickListener = null;

        // 0xa is the handler plus full refresh. Both listener objects are made once, kept in
        // fields and only retargeted. A null handler leaves both locals null, which removes the
        // container's listeners.
        if ((dirtyFlags & 0xaL) != 0) {
            if (viewHolderSelfie != null) {
                if (this.selfieLongClickListener == null) {
                    this.selfieLongClickListener = new com.vellalia.app.databinding.SelfieItemBinding.SelfieLongClickListener();
                }
                itemLongClickAndroidViewViewOnClickListener = this.selfieLongClickListener.setItem(viewHolderSelfie);
                if (this.selfieClickListener == null) {
                    this.selfieClickListener = new com.vellalia.app.databinding.SelfieItemBinding.SelfieClickListener();
                }
                viewHolderAndroidViewViewOnClickListener = this.selfieClickListener.setItem(viewHolderSelfie);
            }
        }
        if ((dirtyFlags & 0xcL) != 0) {
            // A null selfie leaves the day text null, so the title is set to null.
            if (selfie != null) {
                selfieSelfieDay = selfie.selfieDay();
            }
        }
        if ((dirtyFlags & 0xaL) != 0) {
            this.container.setOnClickListener(viewHolderAndroidViewViewOnClickListener);
            this.container.setOnLongClickListener(itemLongClickAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            // TextViewBindingAdapter.setText skips the update when the new text equals the current
            // one.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, selfieSelfieDay);
        }
    }
    /**
     * Sends a tap, with the tapped view, to the handler's onClick. setItem returns itself only for
     * a non-null handler.
     */
    public static class SelfieClickListener implements View.OnClickListener{
        private com.vellalia.app.viewholder.UserSelfieViewHolder.UserSelfieClickHandler value;
        public com.vellalia.app.databinding.SelfieItemBinding.SelfieClickListener setItem(com.vellalia.app.viewholder.UserSelfieViewHolder.UserSelfieClickHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClick(arg0);
        }
    }
    /**
     * Returns the handler's own result from onLongClick, so the handler decides whether the long
     * press is consumed and the normal tap is suppressed.
     */
    public static class SelfieLongClickListener implements View.OnLongClickListener{
        private com.vellalia.app.viewholder.UserSelfieViewHolder.UserSelfieClickHandler value;
        public com.vellalia.app.databinding.SelfieItemBinding.SelfieLongClickListener setItem(com.vellalia.app.viewholder.UserSelfieViewHolder.UserSelfieClickHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public boolean onLongClick(android.view.View arg0) {
            return this.value.onLongClick(arg0);
        }
    }
}
