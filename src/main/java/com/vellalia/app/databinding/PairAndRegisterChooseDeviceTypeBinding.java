/*
 * Binds a device-type chooser made of a coordinator layout and two buttons, all found by tag
 * because no view ids are mapped. A handler set through setHandler, or through setVariable with id
 * 1, sets dirty bit 0x1, and invalidateAll sets 0x4. When either bit is set, executeBindings wraps
 * the handler in two listener objects, one per button, that are created once and then reused. The
 * listeners forward taps to onClickBluetoothDevice and onClickRegularDevice.
 */
package com.vellalia.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class PairAndRegisterChooseDeviceTypeBinding extends PairChooseDeviceTypeBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null because every view in this layout is tagged, so there are no id-only views to map.
     */
    private static final SparseIntArray sViewsWithIds = null;
    // views
    private final androidx.coordinatorlayout.widget.CoordinatorLayout coordinatorLayout;
    /**
     * Receives the listener that forwards to onClickBluetoothDevice.
     */
    private final com.google.android.material.button.MaterialButton bluetoothButton;
    /**
     * Receives the listener that forwards to onClickRegularDevice.
     */
    private final com.google.android.material.button.MaterialButton regularDeviceButton;
    // listeners
    private BluetoothClickListener bluetoothListener;
    /**
     * Listener fields start null, are filled on the first bind that has a handler, and are kept
     * for later binds.
     */
    private RegularDeviceClickListener regularDeviceListener;

    // custom dirty flag
    private long mDirtyFlags = -1L;

    public PairAndRegisterChooseDeviceTypeBinding(DataBindingComponent bindingComponent, View root) {
        // Three slots: slot 0 is the coordinator root, and slots 1 and 2 are the buttons.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private PairAndRegisterChooseDeviceTypeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent takes no views, so each one is cast and stored in this class.
        super(bindingComponent, root, 0);
        this.coordinatorLayout = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.coordinatorLayout.setTag(null);
        this.bluetoothButton = (com.google.android.material.button.MaterialButton) bindings[1];
        this.bluetoothButton.setTag(null);
        this.regularDeviceButton = (com.google.android.material.button.MaterialButton) bindings[2];
        this.regularDeviceButton.setTag(null);
        setRootTag(root);
        // Schedules the first bind. Its 0x4 bit makes both buttons receive listeners, which are
        // null while no handler has been set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 marks a full rebind and is one of the two bits that executeBindings tests
                // with mask 0x5.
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
        // Id 1 selects the handler and id 20 the view model. For any other id nothing is stored
        // and false is returned.
        if (1 == variableId) {
            setHandler((com.vellalia.app.fragments.PairAndRegisterChooseDeviceTypeFragment.Handler) variable);
        }
        else if (20 == variableId) {
            setViewModel((com.vellalia.app.viewmodel.PairAndRegisterViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setHandler(com.vellalia.app.fragments.PairAndRegisterChooseDeviceTypeFragment.Handler handler) {
        this.mHandler = handler;
        synchronized(this) {
            // Bit 0x1 marks the handler as changed.
            mDirtyFlags |= 0x1L;
        }
        // Notifies with id 1, the id that setVariable maps to the handler.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    public void setViewModel(com.vellalia.app.viewmodel.PairAndRegisterViewModel viewModel) {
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
            // Flags are read and zeroed under the lock, so a setter called while binding runs
            // schedules another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once, so both listeners wrap the same handler within this pass.
        com.vellalia.app.fragments.PairAndRegisterChooseDeviceTypeFragment.Handler handler = mHandler;
        com.vellalia.app.databinding.PairAndRegisterChooseDeviceTypeBinding.BluetoothClickListener handlerBluetoothDeviceAndroidViewViewOnClickListener = null;
        com.vellalia.app.databinding.PairAndRegisterChooseDeviceTypeBinding.RegularDeviceClickListener handlerRegularDeviceAndroidViewViewOnClickListener = null;

        // Example: after invalidateAll the flags are 0x4, and 0x4 & 0x5 is nonzero, yet the block
        // runs only when a handler exists. Without one, both listeners stay null.
        if ((dirtyFlags & 0x5L) != 0 && handler != null) {
                // handler.onClickBluetoothDevice
                com.vellalia.app.databinding.PairAndRegisterChooseDeviceTypeBinding.BluetoothClickListener handlerBluetoothDeviceAndroidViewViewOnClickListener1 = bluetoothListener;
                // Lazy creation keeps one listener per button across binds, and only its handler
                // is swapped.
                if (handlerBluetoothDeviceAndroidViewViewOnClickListener1 == null) {
                    handlerBluetoothDeviceAndroidViewViewOnClickListener1 = new BluetoothClickListener();
                    bluetoothListener = handlerBluetoothDeviceAndroidViewViewOnClickListener1;
                }
                // setHandler returns the listener itself because the handler is non-null here.
                handlerBluetoothDeviceAndroidViewViewOnClickListener = handlerBluetoothDeviceAndroidViewViewOnClickListener1.setHandler(handler);
                // handler.onClickRegularDevice
                com.vellalia.app.databinding.PairAndRegisterChooseDeviceTypeBinding.RegularDeviceClickListener handlerRegularDeviceAndroidViewViewOnClickListener1 = regularDeviceListener;
                if (handlerRegularDeviceAndroidViewViewOnClickListener1 == null) {
                    handlerRegularDeviceAndroidViewViewOnClickListener1 = new RegularDeviceClickListener();
                    regularDeviceListener = handlerRegularDeviceAndroidViewViewOnClickListener1;
                }
                handlerRegularDeviceAndroidViewViewOnClickListener = handlerRegularDeviceAndroidViewViewOnClickListener1.setHandler(handler);
        }
        // The buttons are updated under the same mask even when the listeners are null, which
        // clears any earlier listener.
        if ((dirtyFlags & 0x5L) != 0) {
            this.bluetoothButton.setOnClickListener(handlerBluetoothDeviceAndroidViewViewOnClickListener);
            this.regularDeviceButton.setOnClickListener(handlerRegularDeviceAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class BluetoothClickListener implements android.view.View.OnClickListener{
        /**
         * The handler given on the latest bind.
         */
        private com.vellalia.app.fragments.PairAndRegisterChooseDeviceTypeFragment.Handler mHandler;
        public BluetoothClickListener setHandler(com.vellalia.app.fragments.PairAndRegisterChooseDeviceTypeFragment.Handler value) {
            this.mHandler = value;
            // A null handler yields null, so the binding installs no listener.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the tapped view, the bluetooth button, to the handler.
            this.mHandler.onClickBluetoothDevice(arg0);
        }
    }
    public static class RegularDeviceClickListener implements android.view.View.OnClickListener{
        private com.vellalia.app.fragments.PairAndRegisterChooseDeviceTypeFragment.Handler mHandler;
        public RegularDeviceClickListener setHandler(com.vellalia.app.fragments.PairAndRegisterChooseDeviceTypeFragment.Handler value) {
            this.mHandler = value;
            // Same contract as the bluetooth listener: it stores the handler and returns null when
            // the handler is null.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the tapped view, the regular device button, to the handler.
            this.mHandler.onClickRegularDevice(arg0);
        }
    }
}
