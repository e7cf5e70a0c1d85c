/*
 * Binds the firmware-update screen's retry button to a FirmwareUpdateActivity.Handler. The public
 * constructor has mapBindings collect five views into an array. The private constructor hands
 * three of them to the base class, keeps the root frame and the button, and calls invalidateAll to
 * schedule the first bind. setHandler raises a dirty bit and asks for a rebind. executeBindings
 * then takes and clears the bits under the object lock and attaches a reusable click stub that
 * forwards button taps to the handler's onClickRetry.
 */
package com.vellalia.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import com.vellalia.newapp.R;

public class FirmwareUpdateActivityBinding extends FirmwareUpdateBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps layout ids to slots in the array that mapBindings fills; slots 0 and 1 are not listed
     * here and are read directly as the root frame and the button.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.firmwareUpdateProgress, 2);
        sViewsWithIds.put(R.id.errorLayout, 3);
        sViewsWithIds.put(R.id.progressLayout, 4);
    }
    // views
    private final android.widget.FrameLayout mboundView0;
    private final com.google.android.material.button.MaterialButton mboundView1;
    /**
     * Created on the first bind that has a handler and reused on later binds; only the handler it
     * forwards to is swapped.
     */
    private RetryClickListener mRetryClickListener;

    // 0x1 handler, 0x4 everything
    private long mDirtyFlags = -1L;

    public FirmwareUpdateActivityBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FirmwareUpdateActivityBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.ProgressBar) bindings[2]
            , (android.widget.LinearLayout) bindings[4]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.google.android.material.button.MaterialButton) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags with the full-refresh bit 0x4 rather than OR-ing it in; 0x4
                // is inside the 0x5 mask in executeBindings, so the next pass rewires the button.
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
            // Only ids 1 and 20 are accepted; any other id returns false so the caller knows the
            // variable does not belong to this layout.
            if (1 == variableId) {
                setHandler((com.vellalia.app.activities.FirmwareUpdateActivity.Handler) variable);
        }
        else if (20 == variableId) {
                setViewModel((com.vellalia.app.viewmodel.FirmwareUpdateViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setHandler(com.vellalia.app.activities.FirmwareUpdateActivity.Handler Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            // The bit is raised under the lock before requestRebind so the scheduled pass sees it;
            // for example, flags 0 become 0x1, and 0x1 & 0x5 is non-zero.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    public void setViewModel(com.vellalia.app.viewmodel.FirmwareUpdateViewModel ViewModel) {
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and zeroing in one synchronized step means a setter that runs during the
            // bind leaves its bit for the next pass instead of losing it.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.vellalia.app.activities.FirmwareUpdateActivity.Handler handler = this.mHandler;
        com.vellalia.app.databinding.FirmwareUpdateActivityBinding.RetryClickListener handlerOnClickRetry = null;

        if ((dirtyFlags & 0x5L) != 0) {
                // With a null handler the listener stays null and the button gets a null click
                // listener, so taps do nothing.
                if (handler != null) {
                    // read handler::onClickRetry
                    RetryClickListener retryClickListener = mRetryClickListener;
                    if (retryClickListener == null) {
                        retryClickListener = new RetryClickListener();
                        this.mRetryClickListener = retryClickListener;
                        }
                    handlerOnClickRetry = retryClickListener.setValue(handler);
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {
            this.mboundView1.setOnClickListener(handlerOnClickRetry);
        }
    }
    // Listener Stub Implementations
    public static class RetryClickListener implements android.view.View.OnClickListener{
        private com.vellalia.app.activities.FirmwareUpdateActivity.Handler value;
        public RetryClickListener setValue(com.vellalia.app.activities.FirmwareUpdateActivity.Handler value) {
            this.value = value;
            // Returning null for a null handler lets the caller pass the result straight to
            // setOnClickListener.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View callbackArg_0) {
            this.value.onClickRetry(callbackArg_0);
        }
    }
}
