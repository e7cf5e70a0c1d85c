/*
 * Wires the selfie tutorial's action button to a GuidedTutorialSelfieFragment.Handler. mapBindings
 * collects four views: the image, the error text and the button go to the base class, and the root
 * layout is kept here. invalidateAll then schedules the first bind. setHandler stores the handler
 * in the base-class field, raises bit 0x1 and asks for a rebind. executeBindings later attaches a
 * cached click stub that forwards taps to onClickEnableCamera; bit 0x2 marks a full refresh.
 */
package com.vellalia.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import com.vellalia.app.R;

public class GuidedTutorialSelfieBinding2 extends SelfieTutorialBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only the image and the error description are looked up by id, at slots 2 and 3; slot 0 is
     * the root and slot 1 the button.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.cameraImageView, 2);
        sViewsWithIds.put(R.id.errorDescription, 3);
    }
    // views
    private final android.widget.LinearLayout mboundView0;
    /**
     * Reused across binds; each bind only points it at the current handler.
     */
    private EnableCameraClickListener mEnableCameraClickListener;

    // 0x1 handler, 0x2 everything
    private long mDirtyFlags = -1L;

    public GuidedTutorialSelfieBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private GuidedTutorialSelfieBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (com.google.android.material.button.MaterialButton) bindings[1]
            );
        this.actionButton.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is inside the 0x3 mask in executeBindings, so a full refresh always reaches
                // the button wiring, even when no handler was ever set.
                mDirtyFlags = 0x2L;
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
            // 43 is the only accepted id, and the cast happens only in that branch; a wrong-typed
            // value for 43 throws ClassCastException, and any other id returns false.
            if (43 == variableId) {
                setHandler((com.vellalia.app.fragments.GuidedTutorialSelfieFragment.Handler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHandler(com.vellalia.app.fragments.GuidedTutorialSelfieFragment.Handler Handler) {
        this.handler = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of property 43, the same id setVariable routes here, before
        // requesting the rebind.
        notifyPropertyChanged(43);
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
            // The snapshot and reset happen together under the lock, so a setHandler call made
            // during the bind is not dropped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.vellalia.app.fragments.GuidedTutorialSelfieFragment.Handler handler = this.handler;
        com.vellalia.app.databinding.GuidedTutorialSelfieBinding2.EnableCameraClickListener enableCameraClickListenerToRequestAccess = null;

        // Example: after only setHandler, dirtyFlags is 0x1, and 0x1 & 0x3 is non-zero, so the
        // handler is read and the stub is built or reused.
        if ((dirtyFlags & 0x3L) != 0) {
                if (handler != null) {
                    // read handler::onClickEnableCamera
                    EnableCameraClickListener enableCameraClickListener = mEnableCameraClickListener;
                    if (enableCameraClickListener == null) {
                        enableCameraClickListener = new EnableCameraClickListener();
                        this.mEnableCameraClickListener = enableCameraClickListener;
                        }
                    enableCameraClickListenerToRequestAccess = enableCameraClickListener.setValue(handler);
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Passing null here clears any earlier listener when the handler is null.
            this.actionButton.setOnClickListener(enableCameraClickListenerToRequestAccess);
        }
    }
    // Listener Stub Implementations
    public static class EnableCameraClickListener implements android.view.View.OnClickListener{
        private com.vellalia.app.fragments.GuidedTutorialSelfieFragment.Handler value;
        public EnableCameraClickListener setValue(com.vellalia.app.fragments.GuidedTutorialSelfieFragment.Handler value) {
            this.value = value;
            // Null means no handler, so the button gets no listener.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View callbackArg_0) {
            this.value.onClickEnableCamera(callbackArg_0);
        }
    }
}
