/*
 * Binds a pair-and-register registration form: six click targets call a handler, and a background,
 * title text, device image and title, lot-code image, logo transition name and form visibility
 * follow three view-model LiveData values (connection state, selected device, device type).
 * Setters and LiveData callbacks OR bits into dirtyFlags and request a rebind. executeBindings
 * copies and clears them, reads the inputs, then adds derived bits to its local copy to choose
 * which drawables to load and which values to clear before writing the views. Derived bits never
 * reach the field, so each pass starts from input bits only. Each listener class is cached and
 * repointed at the current handler.
 */
package com.vellalia.app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.vellalia.app.ble.ConnectionState;
import com.vellalia.app.fragments.PairAndRegisterRegistrationFragment;
import com.vellalia.app.livedata.ConnectionStateLiveData;
import com.vellalia.app.models.VellaliaDevice;
import com.vellalia.app.viewmodel.PairAndRegisterViewModel;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

public class PairAndRegisterRegistrationBinding extends PairAndRegisterBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps layout ids to slots 14 to 22 of the 23-slot bindings array; slots 0 to 13 are not
     * listed here and are read directly by the private constructor.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(com.vellalia.newapp.R.id.appBar, 14);
        sViewsWithIds.put(com.vellalia.app.R.id.collapsingToolbar, 15);
        sViewsWithIds.put(com.vellalia.app.R.id.headerLayout, 16);
        sViewsWithIds.put(com.vellalia.newapp.R.id.lotCodeHintCardView, 17);
        sViewsWithIds.put(com.vellalia.newapp.R.id.lotCodeLabel, 18);
        sViewsWithIds.put(com.vellalia.newapp.R.id.lotCodeEditText, 19);
        sViewsWithIds.put(com.vellalia.newapp.R.id.deviceColorLabel, 20);
        sViewsWithIds.put(com.vellalia.newapp.R.id.deviceColorEditTextLayout, 21);
        sViewsWithIds.put(com.vellalia.newapp.R.id.termsAndConditionsCheckbox, 22);
    }

    private final ImageView imageView;
    private final FrameLayout frameLayout;
    /**
     * One cached instance per listener type, created on the first pass with a non-null handler and
     * repointed on later passes.
     */
    private MonthClickListener monthListener;
    private ColorClickListener colorListener;
    private RegisterClickListener registerListener;
    private YearClickListener yearListener;
    private CancelClickListener cancelListener;
    private PlaceClickListener placeListener;
    // dirty bits: 0x1 connection state, 0x2 device type, 0x4 device, 0x8 handler, 0x10 view model, 0x20 all
    private long dirtyFlags = -1L;

    public PairAndRegisterRegistrationBinding(DataBindingComponent bindingComponent, View root) {
        // 23 slots, indices 0 through 22.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        // Slot numbers match the updateLiveDataRegistration calls in executeBindings: 0 connection
        // state, 1 device type, 2 selected device; other ids report no change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelConnectionState((ConnectionStateLiveData) obj, fieldId);
            case 1 :
                return onChangeViewModelDeviceType((androidx.lifecycle.MutableLiveData<PairAndRegisterViewModel.DeviceType>) obj, fieldId);
            case 2 :
                return onChangeViewModelDevice((androidx.lifecycle.MutableLiveData<VellaliaDevice>) obj, fieldId);
        }
        return false;
    }

    /**
     * Sets 0x4, which is in masks 0x34 and 0x36, so a new device refreshes its image, title,
     * lot-code image, transition name and the form visibility.
     */
    private boolean onChangeViewModelDevice(androidx.lifecycle.MutableLiveData<VellaliaDevice> deviceR, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Sets 0x2, which only mask 0x36 contains, so a device type change recomputes only the form
     * visibility.
     */
    private boolean onChangeViewModelDeviceType(androidx.lifecycle.MutableLiveData<PairAndRegisterViewModel.DeviceType> deviceTypeR, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Sets 0x1, which is in mask 0x31, so a new connection state refreshes the background and the
     * title text.
     */
    private boolean onChangeViewModelConnectionState(ConnectionStateLiveData connectionStateLiveData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (1 == variableId) {
            setHandler((PairAndRegisterRegistrationFragment.Handler) variable);
        } else if (20 == variableId) {
            setViewModel((PairAndRegisterViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock sends bits set during this pass to the next one; the
        // local copy also collects derived bits below that are never written back.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        PairAndRegisterRegistrationFragment.Handler handler = this.handler;
        PairAndRegisterViewModel viewModel = this.viewModel;
        YearClickListener handlerOnClickYearAndroidViewViewOnClickListener = null;
        PlaceClickListener handlerOnClickPlaceAndroidViewViewOnClickListener = null;
        CancelClickListener handlerOnClickCancelAndroidViewViewOnClickListener = null;
        ColorClickListener handlerOnClickColorAndroidViewViewOnClickListener = null;
        MonthClickListener handlerOnClickMonthAndroidViewViewOnClickListener = null;
        RegisterClickListener handlerOnRegister = null;
        ConnectionStateLiveData viewModelConnectionState = null;
        ConnectionState connectionState = null;
        boolean connectionStateNull = false;
        int titleConnectionStateGetDescription = 0;
        LiveData<VellaliaDevice> viewModelDevice = null;
        VellaliaDevice device = null;
        java.lang.String deviceTitle = null;
        java.lang.String deviceImageUrl = null;
        boolean deviceNull = false;
        boolean deviceIsBluetooth = false;
        java.lang.String stringValueOfViewModelDeviceGetImageUrlTransition = null;
        LiveData<PairAndRegisterViewModel.DeviceType> viewModelDeviceType = null;
        boolean deviceTypeDeviceTypeBLUETOOTH = false;
        Drawable deviceImageDrawable = null;
        Drawable backgroundConnectionStateViewsBackgroundImageDrawable = null;
        Drawable viewModelDeviceGetLotCodeLocationImageViewModelDevice = null;
        int titleViewVisibleInvisible = 0;

        // 0x28 is handler or all; with a null handler all six locals stay null and the click
        // setters below remove every listener.
        if ((dirtyFlags & 0x28L) != 0 && handler != null) {
            // read handler::onClickYear
            handlerOnClickYearAndroidViewViewOnClickListener = yearListener;
            if (handlerOnClickYearAndroidViewViewOnClickListener == null) {
                handlerOnClickYearAndroidViewViewOnClickListener = new YearClickListener();
                yearListener = handlerOnClickYearAndroidViewViewOnClickListener;
            }
            handlerOnClickYearAndroidViewViewOnClickListener = handlerOnClickYearAndroidViewViewOnClickListener.withHandler(handler);
            // read handler::onClickPlace
            handlerOnClickPlaceAndroidViewViewOnClickListener = placeListener;
            if (handlerOnClickPlaceAndroidViewViewOnClickListener == null) {
                handlerOnClickPlaceAndroidViewViewOnClickListener = new PlaceClickListener();
                placeListener = handlerOnClickPlaceAndroidViewViewOnClickListener;
            }
            handlerOnClickPlaceAndroidViewViewOnClickListener = handlerOnClickPlaceAndroidViewViewOnClickListener.withHandler(handler);
            // read handler::onClickCancel
            handlerOnClickCancelAndroidViewViewOnClickListener = cancelListener;
            if (handlerOnClickCancelAndroidViewViewOnClickListener == null) {
                handlerOnClickCancelAndroidViewViewOnClickListener = new CancelClickListener();
                cancelListener = handlerOnClickCancelAndroidViewViewOnClickListener;
            }
            handlerOnClickCancelAndroidViewViewOnClickListener = handlerOnClickCancelAndroidViewViewOnClickListener.withHandler(handler);
            // read handler::onClickColor
            handlerOnClickColorAndroidViewViewOnClickListener = colorListener;
            if (handlerOnClickColorAndroidViewViewOnClickListener == null) {
                handlerOnClickColorAndroidViewViewOnClickListener = new ColorClickListener();
                colorListener = handlerOnClickColorAndroidViewViewOnClickListener;
            }
            handlerOnClickColorAndroidViewViewOnClickListener = handlerOnClickColorAndroidViewViewOnClickListener.withHandler(handler);
            // read handler::onClickMonth
            handlerOnClickMonthAndroidViewViewOnClickListener = monthListener;
            if (handlerOnClickMonthAndroidViewViewOnClickListener == null) {
                handlerOnClickMonthAndroidViewViewOnClickListener = new MonthClickListener();
                monthListener = handlerOnClickMonthAndroidViewViewOnClickListener;
            }
            handlerOnClickMonthAndroidViewViewOnClickListener = handlerOnClickMonthAndroidViewViewOnClickListener.withHandler(handler);
            // read handler::onClickRegister
            handlerOnRegister = registerListener;
            if (handlerOnRegister == null) {
                handlerOnRegister = new RegisterClickListener();
                registerListener = handlerOnRegister;
            }
            handlerOnRegister = handlerOnRegister.withHandler(handler);
        }

        // 0x37 covers every input bit except handler (0x8), so a handler change alone skips all
        // LiveData reads.
        if ((dirtyFlags & 0x37L) != 0) {
            // 0x31 is connection state, view model or all.
            if ((dirtyFlags & 0x31L) != 0) {
                if (viewModel != null) {
                    // read viewModel.connectionState
                    viewModelConnectionState = viewModel.getConnectionStateLiveData();
                }
                // Called even with a null LiveData so slot 0 follows the current view model's
                // connection state.
                updateLiveDataRegistration(0, viewModelConnectionState);

                if (viewModelConnectionState != null) {
                    // read viewModel.connectionState.getValue()
                    connectionState = viewModelConnectionState.getValue();
                }

                // Derived bits: 0x100 when a state exists and 0x200 when not; only 0x100 is tested
                // later, to load the background drawable.
                connectionStateNull = (connectionState == null);
                if (connectionStateNull) {
                    dirtyFlags |= 0x200L;
                } else {
                    dirtyFlags |= 0x100L;
                }

                // The description is a resource id for the title text; with no state it stays 0,
                // which clears the text below.
                if (connectionState != null) {
                    // read connectionState.getDescription()
                    titleConnectionStateGetDescription = connectionState.getDescription();
                }
            }
            // 0x36 is device type, device, view model or all; the device is read here because the
            // form visibility also depends on it.
            if ((dirtyFlags & 0x36L) != 0) {
                if (viewModel != null) {
                    // read viewModel.device
                    viewModelDevice = viewModel.getSelectedDeviceLiveData();
                }
                updateLiveDataRegistration(2, viewModelDevice);

                if (viewModelDevice != null) {
                    // read viewModel.device.getValue()
                    device = viewModelDevice.getValue();
                }

                // 0x34 narrows this to device, view model or all, so the device's own views are
                // not recomputed on a device type change alone; a null image URL gives the
                // transition name "0", otherwise the decimal hash code, e.g. a hash of -5 gives
                // "-5".
                if ((dirtyFlags & 0x34L) != 0) {
                    if (device != null) {
                        deviceTitle = device.getTitle();
                        deviceImageUrl = device.getImageUrl();
                    }
                    // read device == null
                    deviceNull = (device == null);
                    // 0x40 and 0x4000 mark a present device and gate loading its lot-code and
                    // image drawables; 0x80 and 0x8000 mark a missing one and are not tested
                    // later.
                    if (deviceNull) {
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x8000L;
                    } else {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x4000L;
                    }
                    // read Integer.toString(viewModel.device.getImageUrl().hashCode())
                    stringValueOfViewModelDeviceGetImageUrlTransition = java.lang.Integer.toString(deviceImageUrl != null ? deviceImageUrl.hashCode() : 0);
                }

                // read device != null ? device.isBluetooth() : null
                deviceIsBluetooth = ViewDataBinding.safeUnbox(device != null ? device.isBluetooth() : null);
                // safeUnbox turns a missing device into false; 0x2000 marks a Bluetooth device and
                // is the only path that reads the device type, while 0x1000 is not tested later.
                if (deviceIsBluetooth) {
                    dirtyFlags |= 0x2000L;
                } else {
                    dirtyFlags |= 0x1000L;
                }
            }
        }

        // Reached only when a device is present; its image resource id becomes a drawable from the
        // root view's context.
        if ((dirtyFlags & 0x4000L) != 0) {
            // read viewModel.device.imageDrawable
            int deviceImageDrawableRes = ViewDataBinding.safeUnbox(device != null ? device.getImageDrawable() : null);
            deviceImageDrawable = ContextCompat.getDrawable(getRoot().getContext(), deviceImageDrawableRes);
        }

        // The device type LiveData is read and registered in slot 1 only when the selected device
        // is Bluetooth; otherwise the comparison flag keeps its false default.
        if ((dirtyFlags & 0x2000L) != 0) {
            if (viewModel != null) {
                // read viewModel.deviceType
                viewModelDeviceType = viewModel.getDeviceTypeLiveData();
            }
            updateLiveDataRegistration(1, viewModelDeviceType);

            // read viewModel.deviceType.getValue() == DeviceType.BLUETOOTH
            deviceTypeDeviceTypeBLUETOOTH = (viewModelDeviceType != null ? viewModelDeviceType.getValue() : null)
                    == PairAndRegisterViewModel.DeviceType.BLUETOOTH;
        }

        // Reached only when a connection state exists; a missing one leaves the background null.
        if ((dirtyFlags & 0x100L) != 0) {
            // read connectionState.getImageDrawable()
            int connectionStateImageRes = connectionState != null ? connectionState.getImageDrawable() : 0;
            backgroundConnectionStateViewsBackgroundImageDrawable = ContextCompat.getDrawable(getRoot().getContext(), connectionStateImageRes);
        }

        // Loads the lot-code location image from the device's resource id when a device is
        // present.
        if ((dirtyFlags & 0x40L) != 0) {
            // read device.getLotCodeLocationImageResourceId()
            int lotCodeImageRes = device != null ? device.getLotCodeLocationImageResourceId() : 0;
            viewModelDeviceGetLotCodeLocationImageViewModelDevice = ContextCompat.getDrawable(getRoot().getContext(), lotCodeImageRes);
        }

        // With changed device inputs and no device, both device drawables are cleared; when those
        // inputs did not change, the values go unused because their views are written only under
        // the same mask.
        if ((dirtyFlags & 0x34L) != 0) {
            if (deviceNull) {
                viewModelDeviceGetLotCodeLocationImageViewModelDevice = null;
                deviceImageDrawable = null;
            }
        } else {
            deviceImageDrawable = null;
            viewModelDeviceGetLotCodeLocationImageViewModelDevice = null;
        }

        // The background is null when the connection inputs did not change (it is not written
        // then) or when there is no state.
        if ((dirtyFlags & 0x31L) == 0 || connectionStateNull) {
            backgroundConnectionStateViewsBackgroundImageDrawable = null;
        }

        // A Bluetooth device with type BLUETOOTH gives VISIBLE; a non-Bluetooth or missing device
        // forces the flag false and gives INVISIBLE even when the type is BLUETOOTH. 0x400 and
        // 0x800 are not tested later.
        if ((dirtyFlags & 0x36L) != 0) {
            // visible only for a Bluetooth device while the Bluetooth device type is selected
            if (!deviceIsBluetooth) {
                deviceTypeDeviceTypeBLUETOOTH = false;
            }
            dirtyFlags |= deviceTypeDeviceTypeBLUETOOTH ? 0x800L : 0x400L;
            titleViewVisibleInvisible = deviceTypeDeviceTypeBLUETOOTH ? View.VISIBLE : View.INVISIBLE;
        }

        // Each view gets one cached listener, for example nextButton calls onClickCancel and
        // registerButton calls onClickRegister; null locals remove the listeners.
        if ((dirtyFlags & 0x28L) != 0) {
            this.nextButton.setOnClickListener(handlerOnClickCancelAndroidViewViewOnClickListener);
            this.emailField.setOnClickListener(handlerOnClickColorAndroidViewViewOnClickListener);
            this.registerButton.setOnClickListener(handlerOnRegister);
            this.passwordField.setOnClickListener(handlerOnClickMonthAndroidViewViewOnClickListener);
            this.confirmPasswordField.setOnClickListener(handlerOnClickPlaceAndroidViewViewOnClickListener);
            this.phoneField.setOnClickListener(handlerOnClickYearAndroidViewViewOnClickListener);
        }

        if ((dirtyFlags & 0x31L) != 0) {
            ViewBindingAdapter.setBackground(this.backgroundView, backgroundConnectionStateViewsBackgroundImageDrawable);

            // The connection state's description is passed as a resource id to setText, and a
            // missing one (0) clears the text.
            if (titleConnectionStateGetDescription != 0) {
                this.titleText.setText(titleConnectionStateGetDescription);
            } else {
                this.titleText.setText((CharSequence) null);
            }
        }

        if ((dirtyFlags & 0x36L) != 0) {
            // INVISIBLE keeps the form's space in the layout, unlike GONE.
            this.formLayout.setVisibility(titleViewVisibleInvisible);
        }

        if ((dirtyFlags & 0x34L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.logoImage, deviceImageDrawable);

            TextViewBindingAdapter.setText(this.errorText, deviceTitle);

            ImageViewBindingAdapter.setImageDrawable(this.imageView, viewModelDeviceGetLotCodeLocationImageViewModelDevice);

            // setTransitionName exists from API 21, so older builds skip it; the name follows the
            // device's image URL.
            if(ViewDataBinding.getBuildSdkInt() >= 21) {
                this.logoImage.setTransitionName(stringValueOfViewModelDeviceGetImageUrlTransition);
            }
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns the all bit 0x20, which every mask (0x28, 0x31, 0x34, 0x36, 0x37) contains,
            // so the next pass rewrites every view.
            dirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True while any bit is set, meaning executeBindings has work left.
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    private PairAndRegisterRegistrationBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of observed LiveData slots, matching onFieldChange's cases 0 to 2.
        super(bindingComponent, root, 3
                , (AppBarLayout) bindings[14]
                , (MaterialButton) bindings[13]
                , (CollapsingToolbarLayout) bindings[15]
                , (View) bindings[5]
                , (LinearLayout) bindings[3]
                , (TextView) bindings[4]
                , (CoordinatorLayout) bindings[0]
                , (EditText) bindings[11]
                , (RelativeLayout) bindings[21]
                , (TextView) bindings[20]
                , (ImageView) bindings[2]
                , (TextView) bindings[1]
                , (MaterialButton) bindings[12]
                , (LinearLayout) bindings[16]
                , (EditText) bindings[19]
                , (MaterialCardView) bindings[17]
                , (TextView) bindings[18]
                , (EditText) bindings[8]
                , (EditText) bindings[10]
                , (EditText) bindings[9]
                , (AppCompatCheckBox) bindings[22]
        );
        this.nextButton.setTag(null);
        this.backgroundView.setTag(null);
        this.formLayout.setTag(null);
        this.titleText.setTag(null);
        this.coordinatorLayout.setTag(null);
        this.emailField.setTag(null);
        this.logoImage.setTag(null);
        this.errorText.setTag(null);
        this.registerButton.setTag(null);
        // Slots 6 and 7 are views this class holds itself; imageView receives the lot-code image.
        this.frameLayout = (FrameLayout) bindings[6];
        this.frameLayout.setTag(null);
        this.imageView = (ImageView) bindings[7];
        this.imageView.setTag(null);
        this.passwordField.setTag(null);
        this.confirmPasswordField.setTag(null);
        this.phoneField.setTag(null);
        setRootTag(root);
        // Replaces the field's initial -1 with the all bit and requests the first pass.
        invalidateAll();
    }

    /**
     * Sets 0x8, which only mask 0x28 contains, so only the six listeners are rebound; notifies
     * variable 1 before scheduling the pass.
     */
    public void setHandler(PairAndRegisterRegistrationFragment.Handler Handler) {
        this.handler = Handler;
        synchronized (this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    /**
     * Sets 0x10, which every LiveData mask contains, so the next pass rereads and reregisters each
     * LiveData from the new model; device type is reread only when the device is Bluetooth.
     */
    public void setViewModel(PairAndRegisterViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }

    /**
     * withHandler returns null for a null handler so the view is left with no listener, and
     * otherwise returns this same instance; onClick forwards to onClickCancel.
     */
    public static class CancelClickListener implements android.view.View.OnClickListener {
        private PairAndRegisterRegistrationFragment.Handler handler;

        public CancelClickListener withHandler(PairAndRegisterRegistrationFragment.Handler handler) {
            this.handler = handler;
            if (handler == null) {
                return null;
            }
            return this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            this.handler.onClickCancel(arg0);
        }
    }
    /**
     * Same pattern as CancelClickListener, forwarding clicks to onClickYear.
     */
    public static class YearClickListener implements android.view.View.OnClickListener {
        private PairAndRegisterRegistrationFragment.Handler handler;

        public YearClickListener withHandler(PairAndRegisterRegistrationFragment.Handler handler) {
            this.handler = handler;
            if (handler == null) {
                return null;
            }
            return this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            this.handler.onClickYear(arg0);
        }
    }
    /**
     * Same pattern as CancelClickListener, forwarding clicks to onClickColor.
     */
    public static class ColorClickListener implements android.view.View.OnClickListener {
        private PairAndRegisterRegistrationFragment.Handler handler;

        public ColorClickListener withHandler(PairAndRegisterRegistrationFragment.Handler handler) {
            this.handler = handler;
            if (handler == null) {
                return null;
            }
            return this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            this.handler.onClickColor(arg0);
        }
    }
    /**
     * Same pattern as CancelClickListener, forwarding clicks to onClickMonth.
     */
    public static class MonthClickListener implements android.view.View.OnClickListener {
        private PairAndRegisterRegistrationFragment.Handler handler;

        public MonthClickListener withHandler(PairAndRegisterRegistrationFragment.Handler handler) {
            this.handler = handler;
            if (handler == null) {
                return null;
            }
            return this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            this.handler.onClickMonth(arg0);
        }
    }
    /**
     * Same pattern as CancelClickListener, forwarding clicks to onClickPlace.
     */
    public static class PlaceClickListener implements android.view.View.OnClickListener {
        private PairAndRegisterRegistrationFragment.Handler handler;

        public PlaceClickListener withHandler(PairAndRegisterRegistrationFragment.Handler handler) {
            this.handler = handler;
            if (handler == null) {
                return null;
            }
            return this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            this.handler.onClickPlace(arg0);
        }
    }
    /**
     * Same pattern as CancelClickListener, forwarding clicks to onClickRegister.
     */
    public static class RegisterClickListener implements android.view.View.OnClickListener {
        private PairAndRegisterRegistrationFragment.Handler handler;

        public RegisterClickListener withHandler(PairAndRegisterRegistrationFragment.Handler handler) {
            this.handler = handler;
            if (handler == null) {
                return null;
            }
            return this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            this.handler.onClickRegister(arg0);
        }
    }

}
