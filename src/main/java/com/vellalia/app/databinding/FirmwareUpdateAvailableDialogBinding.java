/*
 * Drives the firmware-update dialog from two inputs: a handler that supplies click targets, and a
 * view model whose enabled and charging LiveData values set the buttons and the description. Each
 * setter and each LiveData change ORs a bit into mDirtyFlags and requests a rebind.
 * executeBindings then takes and clears those bits under the lock and refreshes only the views
 * whose inputs changed. The bits are 0x1 for enabled, 0x2 for charging, 0x4 for the handler, 0x8
 * for the view model and 0x10 for a full invalidation.
 */
package com.vellalia.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.vellalia.app.R;
import com.vellalia.app.activities.FirmwareUpdateAvailableDialogActivity;
import com.vellalia.app.viewmodel.FirmwareUpdateViewModel;
import com.google.android.material.button.MaterialButton;

public class FirmwareUpdateAvailableDialogBinding extends FirmwareUpdateDialogBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @Nullable
    private RemindMeLaterClickListener mRemindMeLaterListener;
    @Nullable
    private UpdateClickListener mUpdateListener;
    @NonNull
    private final LinearLayout mRoot;
    @NonNull
    private final MaterialButton mButtonNotNow;
    @NonNull
    private final MaterialButton mButtonUpdate;
    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces that with 0x10
     * before any binding pass runs.
     */
    private long mDirtyFlags = -1;

    public FirmwareUpdateAvailableDialogBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Maps the layout's bound views into a four-slot array: slot 0 is the root, 1 the title, 2
        // the not-now button and 3 the update button.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private FirmwareUpdateAvailableDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of LiveData sources this binding observes, which are local field ids
        // 0 and 1 as registered in executeBindings.
        super(bindingComponent, root, 2, (TextView) bindings[1]);
        mRoot = (LinearLayout) bindings[0];
        mRoot.setTag(null);
        mButtonNotNow = (MaterialButton) bindings[2];
        mButtonNotNow.setTag(null);
        mButtonUpdate = (MaterialButton) bindings[3];
        mButtonUpdate.setTag(null);
        titleView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (1 == variableId) {
            setHandler((FirmwareUpdateAvailableDialogActivity.Handler) variable);
        } else if (20 == variableId) {
            setViewModel((FirmwareUpdateViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field id 0 is the enabled LiveData and id 1 is the charging LiveData. A change
        // sets the matching bit and returns true, so the base class schedules a rebind.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelEnabled((MutableLiveData) object, fieldId);
            case 1:
                return onChangeViewModelCharging((MutableLiveData) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelEnabled(MutableLiveData<Boolean> object, int fieldId) {
        // 0 is the id of "all fields"
        if (fieldId == 0) {
            synchronized (this) {
                // 0x1 matches only the enabled masks, so the next pass resets only the update
                // button's enabled state.
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelCharging(MutableLiveData<Boolean> object, int fieldId) {
        // 0 is the id of "all fields"
        if (fieldId == 0) {
            synchronized (this) {
                // 0x2 refreshes the not-now label, the update button's visibility and the title,
                // but not the enabled state.
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Snapshots and clears the flags under the lock, so a change that arrives during this pass
        // sets fresh bits and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean androidDatabindingLiveDataToBooleanEnabled = false;
        String androidxDatabindingViewDataBindingSafeUnboxViewModelChargingBooleanButtonNotNowAndroidAndroidStringButtonChargeAndRemindMeLaterButtonNotNowLabel = null;
        int androidViewVisibilityGONEAndroidViewVisibilityVISIBLE = 0;
        String androidDatabindingLiveDataToStringViewModelChargingAndroidxDatabindingViewDataBindingSafeUnboxViewModelChargingTitleViewAndroidAndroidStringFirmwareUpdateDialogDescriptionFirmwareUpdateDialogDescriptionBatteryLowDescriptionLabel = null;
        RemindMeLaterClickListener remindMeLaterListener = null;
        UpdateClickListener updateListener = null;
        FirmwareUpdateAvailableDialogActivity.Handler handler = this.handler;
        FirmwareUpdateViewModel viewModel = this.viewModel;

        // 0x14 means a new handler or a full invalidation. With a null handler both listeners stay
        // null, so the buttons end up with no click listener.
        if ((dirtyFlags & 0x14L) != 0) {
            if (handler != null) {
                // read handler.onClickRemindMeLater
                if (mRemindMeLaterListener == null) {
                    // The stub is created once and then reused; withHandler only swaps the handler
                    // it forwards to.
                    mRemindMeLaterListener = new RemindMeLaterClickListener();
                }
                remindMeLaterListener = mRemindMeLaterListener.withHandler(handler);
                // read handler.onClickUpdate
                if (mUpdateListener == null) {
                    mUpdateListener = new UpdateClickListener();
                }
                updateListener = mUpdateListener.withHandler(handler);
            }
        }
        // 0x1b gathers every bit that can affect the view model's values, and 0x19 and 0x1a then
        // split it between the enabled and charging reads. For example, a charging change alone
        // (0x2) skips the enabled read, because 0x2 & 0x19 is 0.
        if ((dirtyFlags & 0x1bL) != 0) {
            if ((dirtyFlags & 0x19L) != 0) {
                LiveData<Boolean> viewModelEnabled = null;
                if (viewModel != null) {
                    // read viewModel.enabled
                    viewModelEnabled = viewModel.getEnabled();
                }
                // Registering under local id 0 routes later changes to onFieldChange case 0.
                // Passing null drops any earlier registration, such as one for a replaced view
                // model.
                updateLiveDataRegistration(0, viewModelEnabled);

                // safeUnbox turns a null view model, LiveData or value into false, which leaves
                // the update button disabled.
                androidDatabindingLiveDataToBooleanEnabled = ViewDataBinding.safeUnbox(viewModelEnabled != null ? viewModelEnabled.getValue() : null);
            }
            if ((dirtyFlags & 0x1aL) != 0) {
                LiveData<Boolean> viewModelCharging = null;
                if (viewModel != null) {
                    // read viewModel.charging
                    viewModelCharging = viewModel.getCharging();
                }
                updateLiveDataRegistration(1, viewModelCharging);

                // This is also false when no value exists, which selects the battery-low texts and
                // hides the update button.
                boolean androidxDatabindingViewDataBindingSafeUnboxViewModelCharging
                = ViewDataBinding.safeUnbox(viewModelCharging != null ? viewModelCharging.getValue() : null);
                if((dirtyFlags & 0x1aL) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxViewModelCharging) {
                            dirtyFlags |= 0x40L;
                            dirtyFlags |= 0x100L;
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                            dirtyFlags |= 0x80L;
                            dirtyFlags |= 0x200L;
                    }
                }
                // Charging true gives button_not_now, a visible update button and
                // firmware_update_dialog_description. False gives
                // button_charge_and_remind_me_later, a gone update button and
                // firmware_update_dialog_description_battery_low.
                androidxDatabindingViewDataBindingSafeUnboxViewModelChargingBooleanButtonNotNowAndroidAndroidStringButtonChargeAndRemindMeLaterButtonNotNowLabel = mButtonNotNow.getResources().getString(androidxDatabindingViewDataBindingSafeUnboxViewModelCharging ? R.string.button_not_now : R.string.button_charge_and_remind_me_later);
                androidViewVisibilityGONEAndroidViewVisibilityVISIBLE = androidxDatabindingViewDataBindingSafeUnboxViewModelCharging ? View.VISIBLE : View.GONE;
                androidDatabindingLiveDataToStringViewModelChargingAndroidxDatabindingViewDataBindingSafeUnboxViewModelChargingTitleViewAndroidAndroidStringFirmwareUpdateDialogDescriptionFirmwareUpdateDialogDescriptionBatteryLowDescriptionLabel = titleView.getResources().getString(androidxDatabindingViewDataBindingSafeUnboxViewModelCharging ? R.string.firmware_update_dialog_description : R.string.firmware_update_dialog_description_battery_low);
            }
        }
        if ((dirtyFlags & 0x14L) != 0) {
            // A null here clears any listener, which is how a removed handler stops the buttons
            // from forwarding clicks.
            this.mButtonNotNow.setOnClickListener(remindMeLaterListener);
            this.mButtonUpdate.setOnClickListener(updateListener);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            TextViewBindingAdapter.setText(this.mButtonNotNow, androidxDatabindingViewDataBindingSafeUnboxViewModelChargingBooleanButtonNotNowAndroidAndroidStringButtonChargeAndRemindMeLaterButtonNotNowLabel);
            this.mButtonUpdate.setVisibility(androidViewVisibilityGONEAndroidViewVisibilityVISIBLE);
            TextViewBindingAdapter.setText(this.titleView, androidDatabindingLiveDataToStringViewModelChargingAndroidxDatabindingViewDataBindingSafeUnboxViewModelChargingTitleViewAndroidAndroidStringFirmwareUpdateDialogDescriptionFirmwareUpdateDialogDescriptionBatteryLowDescriptionLabel);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            this.mButtonUpdate.setEnabled(androidDatabindingLiveDataToBooleanEnabled);
        }
    }

    // Listener Stub Implementations
    public static class RemindMeLaterClickListener implements View.OnClickListener {
        private FirmwareUpdateAvailableDialogActivity.Handler mHandler;

        public RemindMeLaterClickListener withHandler(FirmwareUpdateAvailableDialogActivity.Handler handler) {
            this.mHandler = handler;
            // Returning null for a null handler lets the caller pass the result straight to
            // setOnClickListener to clear the listener.
            return (handler == null) ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            this.mHandler.onClickRemindMeLater(arg0);
        }
    }
    public static class UpdateClickListener implements View.OnClickListener {
        private FirmwareUpdateAvailableDialogActivity.Handler mHandler;

        public UpdateClickListener withHandler(FirmwareUpdateAvailableDialogActivity.Handler handler) {
            this.mHandler = handler;
            return (handler == null) ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            this.mHandler.onClickUpdate(arg0);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // Checks only this binding's own bits; a nonzero value means executeBindings has not yet
        // consumed a change.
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
                // Assigns rather than ORs, because 0x10 alone matches every mask in
                // executeBindings.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

	public void setHandler(@Nullable FirmwareUpdateAvailableDialogActivity.Handler Handler) {
		this.handler = Handler;
		synchronized (this) {
			// 0x4 refreshes only the two click listeners.
			mDirtyFlags |= 0x4L;
		}
		notifyPropertyChanged(1);
		super.requestRebind();
	}

	public void setViewModel(@Nullable FirmwareUpdateViewModel viewModel) {
		this.viewModel = viewModel;
		synchronized (this) {
			// 0x8 re-reads and re-registers both LiveData values but leaves the listeners alone.
			mDirtyFlags |= 0x8L;
		}
		notifyPropertyChanged(20);
		super.requestRebind();
	}


}
