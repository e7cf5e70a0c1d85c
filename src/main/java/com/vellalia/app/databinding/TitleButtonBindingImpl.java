/*
 * Binds a layout with a title and a button to an item click handler, so that clicking the button
 * calls its onItemClick. The public constructor maps three views, with the title found by id, and
 * the private constructor stores them, clears their tags and schedules the first bind. setHandler
 * sets dirty bit 0x1 and requests a rebind. executeBindings reads and clears the flags under the
 * instance lock, then attaches or removes the single cached listener.
 */
package com.vellalia.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.vellalia.app.R;
import com.vellalia.app.viewholder.BaseItemViewHolder;
import com.google.android.material.button.MaterialButton;

public class TitleButtonBindingImpl extends ButtonBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * The title text is found by its id and placed in slot 2; the root frame is slot 0 and the
     * button slot 1.
     */
    private static final SparseIntArray sViewsWithIds;

    // views
    private final FrameLayout mboundView0;
    /**
     * Kept across rebinds, so a new handler only changes the target of this one object.
     */
    private TitleButtonClickListener mHandlerItemClickAndroidViewViewOnClickListener;
    // runtime
    private long mDirtyFlags;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.titleText, 2);
    }

    @SuppressWarnings("WeakerAccess")
    public TitleButtonBindingImpl(DataBindingComponent component, View parent) {
        this(component, parent, mapBindings(component, parent, 3, sIncludes, sViewsWithIds));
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
        synchronized (this) {
            // A plain assignment: the constructor's -1 becomes 2, and any earlier 0x1 bit is
            // folded into this full invalidation. Example: 2 & 0x3 is nonzero, so the first bind
            // always runs the listener code.
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    @SuppressWarnings("WeakerAccess")
    protected boolean onFieldChange(int LocalFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    @SuppressWarnings("WeakerAccess")
    public boolean setVariable(int variableId, Object variable) {
        boolean result = true;
        // Only id 1, the handler, is accepted; any other id returns false.
        if (1 == variableId) {
            setHandler((BaseItemViewHolder.ItemClickHandler) variable);
        } else {
            result = false;
        }
        return result;
    }

    @SuppressWarnings("WeakerAccess")
    private TitleButtonBindingImpl(DataBindingComponent component, View parent,
                                   Object[] binds) {
        // The button from slot 1 and the title from slot 2 go to the base class in that order.
        super(component, parent, 0, (MaterialButton) binds[1], (TextView) binds[2]);
        this.mDirtyFlags = -1;

        this.mboundView0 = (FrameLayout) binds[0];
        this.mboundView0.setTag(null);
        this.button.setTag(null);

        setRootTag(parent);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long DirtyFlags;
        synchronized (this) {
            DirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        BaseItemViewHolder.ItemClickHandler Handler = handler;
        TitleButtonClickListener handlerItemClickAndroidViewViewOnClickListener = null;

        // A null handler leaves the local listener null, so setOnClickListener below removes any
        // earlier listener.
        if ((DirtyFlags & 0x3L) != 0) {
            if (Handler != null) {
                TitleButtonClickListener value = mHandlerItemClickAndroidViewViewOnClickListener;
                if (value == null) {
                    value = new TitleButtonClickListener();
                    mHandlerItemClickAndroidViewViewOnClickListener = value;
                }
                value = value.setHandler(Handler);

                handlerItemClickAndroidViewViewOnClickListener = value;
            }
        }
        if ((DirtyFlags & 0x3L) != 0) {
            this.button.setOnClickListener(handlerItemClickAndroidViewViewOnClickListener);
        }
    }

    public void setHandler(BaseItemViewHolder.ItemClickHandler Handler) {
        this.handler = Handler;
        synchronized (this) {
            // Written under the lock that executeBindings takes while swapping the flags to zero,
            // so the bit is either seen by the running bind or kept for the next one.
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of property 1 before asking for a rebind.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    // Listener Stub Implementations
    public static class TitleButtonClickListener implements View.OnClickListener {

        private BaseItemViewHolder.ItemClickHandler mHandler;

        public TitleButtonClickListener setHandler(BaseItemViewHolder.ItemClickHandler Handler) {
            this.mHandler = Handler;
            // A null handler gives a null result, which lets executeBindings clear the listener
            // without a separate branch.
            return ((Handler == null) ? null : this);
        }

        @Override
        public void onClick(View arg0) {
            // This works because executeBindings attaches the listener only for a non-null
            // handler.
            this.mHandler.onItemClick(arg0);
        }
    }

}
