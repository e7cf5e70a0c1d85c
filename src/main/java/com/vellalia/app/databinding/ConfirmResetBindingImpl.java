/*
 * Connects a two-button confirmation layout to a handler object, so that tapping the buttons calls
 * its reset and cancel methods. The public constructor maps the inflated views into a four-slot
 * array, and the private constructor stores them and marks everything dirty. setHandler records
 * which input changed in mDirtyFlags and requests a rebind. executeBindings later reads and clears
 * those flags under the instance lock, then installs or clears the click listeners. The two static
 * listener classes are created once, kept in fields, and pointed at each new handler.
 */
package com.vellalia.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.vellalia.app.activities.ConfirmResetBrushHeadActivity;
import com.vellalia.newapp.R;
import com.google.android.material.button.MaterialButton;

public class ConfirmResetBindingImpl extends ConfirmResetBrushHeadBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the brush-head image's view id to slot 3 of the binds array; the root and the two
     * buttons occupy slots 0 to 2.
     */
    private static final SparseIntArray sViewsWithIds;

    /**
     * Bit 0x1 means the handler changed and bit 0x2 means a full invalidation; executeBindings
     * acts on either one because it tests against 0x3.
     */
    private long mDirtyFlags;
    /**
     * This cached listener is reused across rebinds, so a new handler only changes its target and
     * no new object is created.
     */
    private CancelClickListener mHandlerClickCancelAndroidViewViewOnClickListener;
    private ResetClickListener mHandlerClickResetAndroidViewViewOnClickListener;
    /**
     * The button in slot 1, which is wired to the reset callback.
     */
    private final MaterialButton mboundView1;
    private final MaterialButton mboundView2;
    private final LinearLayout rootView;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.brushHeadImage, 3);
    }

    @SuppressWarnings("WeakerAccess")
    public ConfirmResetBindingImpl(DataBindingComponent component, View parent) {
        // The 4 is the size of the binds array: the root, the two buttons and the image.
        this(component, parent, mapBindings(component, parent, 4, sIncludes, sViewsWithIds));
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
            // This assigns rather than ORs, so the constructor's initial -1 becomes 0x2 here, and
            // any pending 0x1 bit is absorbed into the full invalidation.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    @SuppressWarnings("WeakerAccess")
    protected boolean onFieldChange(int localFieldId, Object object, int fieldID) {
        // No observable fields are bound, so no field change ever triggers a rebind.
        return false;
    }

    @Override
    @SuppressWarnings("WeakerAccess")
    public boolean setVariable(int variableId, Object variable) {
        boolean result = true;
        // Only variable id 1 is accepted, and it is taken as the handler; any other id returns
        // false so the caller knows it was not applied.
        if (1 == variableId) {
            setHandler((ConfirmResetBrushHeadActivity.Handler) variable);
        } else {
            result = false;
        }
        return result;
    }

    @SuppressWarnings("WeakerAccess")
    private ConfirmResetBindingImpl(DataBindingComponent component, View parent,
                                    Object[] binds) {
        super(component, parent, 0, (ImageView) binds[3]);
        this.mDirtyFlags = -1;

        this.rootView = (LinearLayout) binds[0];
        this.rootView.setTag(null);

        this.mboundView1 = (MaterialButton) binds[1];
        this.mboundView1.setTag(null);

        this.mboundView2 = (MaterialButton) binds[2];
        this.mboundView2.setTag(null);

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
        ConfirmResetBrushHeadActivity.Handler Handler = handler;
        CancelClickListener handlerClickCancelAndroidViewViewOnClickListener = null;
        ResetClickListener handlerClickResetAndroidViewViewOnClickListener = null;

        // If the handler is null, both listener locals stay null, so the buttons below lose their
        // click listeners instead of keeping old ones. Example: after invalidateAll the flags are
        // 0x2, and 0x2 & 0x3 is nonzero, so this branch runs even before any handler is set.
        if ((DirtyFlags & 0x3L) != 0) {
            if (Handler != null) {
                ResetClickListener value = mHandlerClickResetAndroidViewViewOnClickListener;
                if (value == null) {
                    value = new ResetClickListener();
                    mHandlerClickResetAndroidViewViewOnClickListener = value;
                }
                value = value.setHandler(Handler);

                handlerClickResetAndroidViewViewOnClickListener = value;
                CancelClickListener value1 = mHandlerClickCancelAndroidViewViewOnClickListener;
                if (value1 == null) {
                    value1 = new CancelClickListener();
                    mHandlerClickCancelAndroidViewViewOnClickListener = value1;
                }
                value1 = value1.setHandler(Handler);

                handlerClickCancelAndroidViewViewOnClickListener = value1;
            }
        }
        if ((DirtyFlags & 0x3L) != 0) {
            // Button 1 gets the reset listener and button 2 the cancel listener.
            this.mboundView1.setOnClickListener(handlerClickResetAndroidViewViewOnClickListener);

            this.mboundView2.setOnClickListener(handlerClickCancelAndroidViewViewOnClickListener);
        }
    }

    public void setHandler(ConfirmResetBrushHeadActivity.Handler Handler) {
        this.handler = Handler;
        synchronized (this) {
            // The flag is set under the same lock that executeBindings uses to read and clear the
            // flags, so a change made during a rebind is either seen by that rebind or kept for
            // the next one.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    // Listener Stub Implementations
    public static class ResetClickListener implements View.OnClickListener {

        private ConfirmResetBrushHeadActivity.Handler mHandler;

        public ResetClickListener setHandler(ConfirmResetBrushHeadActivity.Handler Handler) {
            this.mHandler = Handler;
            // Returning null for a null handler lets executeBindings pass the result straight to
            // setOnClickListener, which clears the listener.
            return ((Handler == null) ? null : this);
        }

        @Override
        public void onClick(View arg0) {
            // This works because executeBindings only attaches the listener after setHandler was
            // given a non-null handler.
            this.mHandler.onClickReset(arg0);
        }
    }

    public static class CancelClickListener implements View.OnClickListener {

        private ConfirmResetBrushHeadActivity.Handler mHandler;

        public CancelClickListener setHandler(ConfirmResetBrushHeadActivity.Handler Handler) {
            this.mHandler = Handler;
            return ((Handler == null) ? null : this);
        }

        @Override
        public void onClick(View arg0) {
            this.mHandler.onClickCancel(arg0);
        }
    }

}
