/*
 * Binds a product-shelf device hero: battery icon and percentage, connection icon and label,
 * device image and title, last-sync time and date, and the settings and firmware-update buttons.
 * The view model supplies five LiveData sources, each registered under a local field id from 0 to
 * 4; when one changes, onFieldChange sets its bit (0x1 to 0x10) in mDirtyFlags. Setting the
 * handler marks 0x20, setting the view model marks 0x40, and invalidateAll sets 0x80.
 * executeBindings snapshots and clears the bits, reads each source whose mask is hit, records
 * derived choices as higher bits in its local copy, and writes only the views whose masks are set.
 */
package com.vellalia.app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.vellalia.app.R;
import com.vellalia.app.ble.ConnectionState;
import com.vellalia.app.ble.FirmwareUpdateUtil;
import com.vellalia.app.fragments.ProductShelfDeviceHeroFragment;
import com.vellalia.app.livedata.BatteryIconLiveData;
import com.vellalia.app.livedata.BatteryLevelLiveData;
import com.vellalia.app.livedata.ConnectionStateLiveData;
import com.vellalia.app.livedata.CurrentVellaliaDeviceLiveData;
import com.vellalia.app.livedata.LastSyncTimeLiveData;
import com.vellalia.app.models.VellaliaDevice;
import com.vellalia.app.viewmodel.ProductShelfDeviceHeroViewModel;
import com.vellalia.app.views.ShadowImageView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ProductShelfDeviceHeroBinding extends AbstractProductShelfDeviceHeroBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Both listeners are created on first use and reused; each rebind only swaps the handler they
     * forward to.
     */
    private DeviceUpdateClickListener deviceUpdateListener;
    private DeviceSettingsClickListener deviceSettingsListener;
    /**
     * Bits 0x1 to 0x10 belong to the live data sources (battery icon, connection state, device,
     * battery percent, last sync), 0x20 to the handler, 0x40 to the view model and 0x80 to a full
     * invalidate. Bits above 0x80 appear only in executeBindings' local copy.
     */
    private long mDirtyFlags;
    private final LinearLayout deviceInfoLayout;
    private final ImageView settingsButton;
    private final MaterialCardView deviceCard;
    private final LinearLayout statusLayout;

    public ProductShelfDeviceHeroBinding(DataBindingComponent bindingComponent, View view) {
        // Fourteen views are collected into the array. Both sIncludes and sViewsWithIds are null,
        // so none of the views is looked up by id.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 14, sIncludes, sViewsWithIds));
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only variable ids 1 (handler) and 20 (view model) are accepted; any other id returns
        // false.
        boolean value = true;
        if (1 == variableId) {
            this.setHandler((ProductShelfDeviceHeroFragment.Handler) variable);
        } else if (20 == variableId) {
            this.setViewModel((ProductShelfDeviceHeroViewModel) variable);
        } else {
            value = false;
        }
        return value;
    }

    @Override
    protected void executeBindings() {
        long mDirtyFlags;
        // Taking and clearing the flags under one lock lets changes that arrive during the bind
        // mark fresh bits for a later pass.
        synchronized (this) {
            mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        ProductShelfDeviceHeroFragment.Handler mHandler = this.handler;
        ProductShelfDeviceHeroViewModel mViewModel = this.viewModel;
        DeviceUpdateClickListener mDeviceUpdateClickListener;
        DeviceSettingsClickListener mDeviceSettingsClickListener;
        // 0xA0 is the handler bit plus the full-invalidate bit, so a view-model change alone
        // leaves the listeners untouched. Without a handler both listeners stay null, and the
        // buttons' click handling is cleared at the end.
        if ((mDirtyFlags & 0xA0L) != 0L && mHandler != null) {
            DeviceUpdateClickListener deviceUpdateListener = this.deviceUpdateListener;
            if (deviceUpdateListener == null) {
                deviceUpdateListener = new DeviceUpdateClickListener();
                this.deviceUpdateListener = deviceUpdateListener;
            }
            mDeviceUpdateClickListener = deviceUpdateListener.withHandler(mHandler);
            DeviceSettingsClickListener deviceSettingsListener = this.deviceSettingsListener;
            if (deviceSettingsListener == null) {
                deviceSettingsListener = new DeviceSettingsClickListener();
                this.deviceSettingsListener = deviceSettingsListener;
            }
            mDeviceSettingsClickListener = deviceSettingsListener.withHandler(mHandler);
        } else {
            mDeviceSettingsClickListener = null;
            mDeviceUpdateClickListener = null;
        }
        Integer batteryLevel;
        boolean hasBatteryLevel;
        Drawable connectionDrawable;
        int firmwareUpdateVisibility;
        boolean hasImageUrl;
        VellaliaDevice device;
        boolean hasBatteryPercent;
        Integer batteryPercent;
        Date lastSync;
        boolean hasLastSync;
        int connectionText;
        ConnectionStateLiveData connectionStateLiveData;
        int deviceVisibility;
        ConnectionState connectionState;
        String title;
        boolean isConnected;

        // 0xDF is every bit except the handler's. A handler-only change therefore skips all live
        // data reads and takes the defaults in the else branch; none of those defaults is applied,
        // because no view mask other than 0xA0 is hit.
        if ((mDirtyFlags & 0xDFL) != 0L) {
            // 0xC1 covers the battery-icon source, the view model and a full invalidate.
            long batteryLevelDirty = mDirtyFlags & 0xC1L;
            if (batteryLevelDirty != 0L) {
                LiveData<?> batteryLevelData;
                if (mViewModel != null) {
                    batteryLevelData = mViewModel.getDeviceStatusLiveData();
                } else {
                    batteryLevelData = null;
                }
                // Registering on every pass makes local field 0 follow whichever live data the
                // current view model returns, or none when the view model is null. Later changes
                // to that source come back through onFieldChange case 0.
                this.updateLiveDataRegistration(0, batteryLevelData);
                if (batteryLevelData != null) {
                    // This Integer is used further down as a drawable resource id, not as a
                    // percentage.
                    batteryLevel = (Integer) batteryLevelData.getValue();
                } else {
                    batteryLevel = null;
                }
                hasBatteryLevel = batteryLevel != null;
                // 0x8000 records that an icon id exists and gates the drawable lookup below;
                // 0x4000 marks its absence and is not read again.
                if (batteryLevelDirty != 0L) {
                    if (hasBatteryLevel) {
                        mDirtyFlags |= 0x8000L;
                    } else {
                        mDirtyFlags |= 0x4000L;
                    }
                }
            } else {
                hasBatteryLevel = false;
                batteryLevel = null;
            }

            long connectionDirty = mDirtyFlags & 0xC2L;
            if (connectionDirty != 0L) {
                if (mViewModel != null) {
                    connectionStateLiveData = mViewModel.getConnectionStateLiveData();
                } else {
                    connectionStateLiveData = null;
                }
                this.updateLiveDataRegistration(1, connectionStateLiveData);
                if (connectionStateLiveData != null) {
                    connectionState = connectionStateLiveData.getValue();
                } else {
                    connectionState = null;
                }
                // Only CONNECTED counts. A null or any other state gives false, which hides the
                // firmware button.
                isConnected = connectionState == ConnectionState.CONNECTED;
                if (connectionDirty != 0L) {
                    mDirtyFlags |= isConnected ? 0x800000L : 0x400000L;
                }
                int connectionIcon;
                // The icon and label resource ids come from the state itself; a null state leaves
                // both at 0.
                if (connectionState != null) {
                    connectionIcon = connectionState.getIconRes();
                    connectionText = connectionState.getTextRes();
                } else {
                    connectionIcon = 0;
                    connectionText = 0;
                }
                boolean updateAvailable;
                if (isConnected) {
                    // Update availability is queried only while connected, and only on passes that
                    // hit the connection mask.
                    updateAvailable = FirmwareUpdateUtil.Companion.isUpdateAvailable();
                } else {
                    updateAvailable = false;
                }
                connectionDrawable = ContextCompat.getDrawable(this.getRoot().getContext(), connectionIcon);
                if ((mDirtyFlags & 0xC2L) != 0L) {
                    mDirtyFlags |= updateAvailable ? 0x8000000L : 0x4000000L;
                }
                // 0 is View.VISIBLE and 8 is View.GONE for the firmware update button.
                firmwareUpdateVisibility = updateAvailable ? 0 : 8;
            } else {
                connectionStateLiveData = null;
                connectionDrawable = null;
                connectionState = null;
                isConnected = false;
                firmwareUpdateVisibility = 0;
                connectionText = 0;
            }

            long deviceDirty = mDirtyFlags & 0xC4L;
            if (deviceDirty != 0L) {
                LiveData<?> deviceData;
                if (mViewModel != null) {
                    deviceData = mViewModel.getCurrentDeviceLiveData();
                } else {
                    deviceData = null;
                }
                this.updateLiveDataRegistration(2, deviceData);
                if (deviceData != null) {
                    device = (VellaliaDevice) deviceData.getValue();
                } else {
                    device = null;
                }
                Boolean bluetooth;
                String imageUrl;
                if (device != null) {
                    title = device.getTitle();
                    bluetooth = device.isBluetooth();
                    imageUrl = device.getImageUrl();
                } else {
                    title = null;
                    bluetooth = null;
                    imageUrl = null;
                }
                // safeUnbox turns a null Boolean, such as from a missing device, into false, which
                // takes the hidden branch for the device views.
                boolean isBluetooth = ViewDataBinding.safeUnbox(bluetooth);
                // Only the presence of an image URL is tested. The drawable actually shown comes
                // from the device's image resource id, looked up under flag 0x80000 below.
                hasImageUrl = imageUrl != null;
                if (deviceDirty != 0L) {
                    if (hasImageUrl) {
                        mDirtyFlags |= 0x80000L;
                    } else {
                        mDirtyFlags |= 0x40000L;
                    }
                }
                if ((mDirtyFlags & 0xC4L) != 0L) {
                    mDirtyFlags |= isBluetooth ? 0x2000L : 0x1000L;
                }
                // the device views are only shown for bluetooth devices
                deviceVisibility = isBluetooth ? 0 : 8;
            } else {
                deviceVisibility = 0;
                title = null;
                device = null;
                hasImageUrl = false;
            }

            // 0xCA adds the connection bit 0x2 to the battery-percent mask, because the percentage
            // text also depends on whether the device is connected.
            long batteryPercentDirty = mDirtyFlags & 0xCAL;
            if (batteryPercentDirty != 0L) {
                LiveData<?> batteryPercentData;
                if (mViewModel != null) {
                    batteryPercentData = mViewModel.getBluetoothStatusLiveData();
                } else {
                    batteryPercentData = null;
                }
                this.updateLiveDataRegistration(3, batteryPercentData);
                if (batteryPercentData != null) {
                    batteryPercent = (Integer) batteryPercentData.getValue();
                } else {
                    batteryPercent = null;
                }
                // 0x2000000 marks a present percentage and is checked again below before the value
                // is used.
                hasBatteryPercent = batteryPercent != null;
                if (batteryPercentDirty != 0L) {
                    if (hasBatteryPercent) {
                        mDirtyFlags |= 0x2000000L;
                    } else {
                        mDirtyFlags |= 0x1000000L;
                    }
                }
            } else {
                batteryPercent = null;
                hasBatteryPercent = false;
            }

            // 0xD0 covers the last-sync source, the view model and a full invalidate.
            long lastSyncDirty = mDirtyFlags & 0xD0L;
            if (lastSyncDirty != 0L) {
                LiveData<?> lastSyncData;
                if (mViewModel != null) {
                    lastSyncData = mViewModel.getFirmwareLiveData();
                } else {
                    lastSyncData = null;
                }
                this.updateLiveDataRegistration(4, lastSyncData);
                if (lastSyncData != null) {
                    lastSync = (Date) lastSyncData.getValue();
                } else {
                    lastSync = null;
                }
                hasLastSync = lastSync != null;
                if (lastSyncDirty != 0L) {
                    if (hasLastSync) {
                        // 0x200 selects the formatted time text and 0x200000 the formatted date;
                        // 0x100 and 0x100000 mark their absence and are not read later.
                        mDirtyFlags = mDirtyFlags | 0x200L | 0x200000L;
                    } else {
                        mDirtyFlags = mDirtyFlags | 0x100L | 0x100000L;
                    }
                }
            } else {
                lastSync = null;
                hasLastSync = false;
            }
        } else {
            // Reached when only the handler bit is set; every value stays at its default.
            lastSync = null;
            hasLastSync = false;
            deviceVisibility = 0;
            connectionDrawable = null;
            device = null;
            batteryLevel = null;
            title = null;
            connectionText = 0;
            firmwareUpdateVisibility = 0;
            isConnected = false;
            hasBatteryLevel = false;
            connectionStateLiveData = null;
            hasImageUrl = false;
            connectionState = null;
            batteryPercent = null;
            hasBatteryPercent = false;
        }
        Drawable deviceImage;
        if ((mDirtyFlags & 0x80000L) != 0L) {
            // Runs only under 0x80000. That flag is set only when the device block ran with a
            // non-null image URL, which requires a non-null device.
            int imageDrawable = ViewDataBinding.safeUnbox(device != null ? device.getImageDrawable() : null);
            deviceImage = ContextCompat.getDrawable(this.getRoot().getContext(), imageDrawable);
        } else {
            deviceImage = null;
        }
        boolean batteryPercentValid;
        // A percentage is valid only when present (0x2000000) and not negative. Example: 57 passes
        // this check, while -1 or a missing value does not.
        if ((mDirtyFlags & 0x2000000L) != 0L && ViewDataBinding.safeUnbox(batteryPercent) >= 0) {
            batteryPercentValid = true;
        } else {
            batteryPercentValid = false;
        }
        Drawable batteryLevelDrawable;
        if ((mDirtyFlags & 0x8000L) != 0L) {
            // The icon source's value is passed directly to ContextCompat.getDrawable as a
            // resource id.
            int batteryLevelIcon = ViewDataBinding.safeUnbox(batteryLevel);
            batteryLevelDrawable = ContextCompat.getDrawable(this.getRoot().getContext(), batteryLevelIcon);
        } else {
            batteryLevelDrawable = null;
        }
        String lastSyncText;
        // Both formatters are fetched from the view model on each pass. If either is null, its
        // formatted part is null, and the time string's placeholder receives null.
        if ((mDirtyFlags & 0x200L) != 0L) {
            SimpleDateFormat timeFormat;
            if (mViewModel != null) {
                timeFormat = mViewModel.getTimeFormat();
            } else {
                timeFormat = null;
            }
            String formattedTime;
            if (timeFormat != null) {
                formattedTime = timeFormat.format(lastSync);
            } else {
                formattedTime = null;
            }
            lastSyncText = this.extraView.getResources().getString(R.string.product_shelf_last_sync_time, formattedTime);
        } else {
            lastSyncText = null;
        }
        String lastSyncDate;
        if ((mDirtyFlags & 0x200000L) != 0L) {
            SimpleDateFormat dateFormat;
            if (mViewModel != null) {
                dateFormat = mViewModel.getDateFormat();
            } else {
                dateFormat = null;
            }
            if (dateFormat != null) {
                lastSyncDate = dateFormat.format(lastSync);
            } else {
                lastSyncDate = null;
            }
        } else {
            lastSyncDate = null;
        }
        // Without a last-sync date, the time line falls back to the plain last-sync label and the
        // date line to the unknown string, replacing the nulls left above.
        if ((mDirtyFlags & 0xD0L) != 0L) {
            if (!hasLastSync) {
                lastSyncText = this.extraView.getResources().getString(R.string.product_shelf_last_sync);
            }
            if (!hasLastSync) {
                lastSyncDate = this.detailView.getResources().getString(R.string.unknown);
            }
        } else {
            lastSyncDate = null;
            lastSyncText = null;
        }
        Drawable batteryDrawable;
        // When no battery icon id is present, the low-battery icon is shown instead.
        if ((mDirtyFlags & 0xC1L) != 0L) {
            if (hasBatteryLevel) {
                batteryDrawable = batteryLevelDrawable;
            } else {
                batteryDrawable = ViewDataBinding.getDrawableFromResource(this.imageView, R.drawable.icon_battery_life_low);
            }
        } else {
            batteryDrawable = null;
        }
        Drawable deviceDrawable;
        // When there is no image URL, the device image is cleared.
        if ((mDirtyFlags & 0xC4L) != 0L) {
            if (hasImageUrl) {
                deviceDrawable = deviceImage;
            } else {
                deviceDrawable = null;
            }
        } else {
            deviceDrawable = null;
        }
        long batteryValidDirty = mDirtyFlags & 0xCAL;
        // A missing percentage forces the invalid path here. A valid one sets 0x800, which
        // triggers the connection re-read below.
        if (batteryValidDirty != 0L) {
            if (!hasBatteryPercent) {
                batteryPercentValid = false;
            }
            if (batteryValidDirty != 0L) {
                mDirtyFlags |= batteryPercentValid ? 0x800L : 0x400L;
            }
        } else {
            batteryPercentValid = false;
        }
        // the connection state is needed here even if it was not dirty
        if ((0x800L & mDirtyFlags) != 0L) {
            // When only 0x8 is dirty, the connection block above did not run and isConnected still
            // holds its false default. Reading the live data here, or the locals from above when
            // there is no view model, supplies the actual state before the percentage is shown.
            ConnectionStateLiveData stateLiveData = mViewModel != null ? mViewModel.getConnectionStateLiveData() : connectionStateLiveData;
            this.updateLiveDataRegistration(1, stateLiveData);
            isConnected = (stateLiveData != null ? stateLiveData.getValue() : connectionState) == ConnectionState.CONNECTED;
            if ((mDirtyFlags & 0xC2L) != 0L) {
                mDirtyFlags |= isConnected ? 0x800000L : 0x400000L;
            }
        }
        boolean showBatteryPercent;
        long showPercentDirty = mDirtyFlags & 0xCAL;
        if (showPercentDirty != 0L) {
            // Worked case: a percentage of 57 while CONNECTED gives 0x800 and then true here,
            // setting 0x20000 so the text is formatted with 57. The same value while disconnected
            // sets 0x10000, and the text becomes the unknown string.
            showBatteryPercent = batteryPercentValid && isConnected;
            if (showPercentDirty != 0L) {
                mDirtyFlags |= showBatteryPercent ? 0x20000L : 0x10000L;
            }
        } else {
            showBatteryPercent = false;
        }
        String batteryPercentText;
        if ((mDirtyFlags & 0x20000L) != 0L) {
            // The percentage is formatted into the text only under 0x20000, which means it is
            // valid and the device is connected.
            batteryPercentText = this.titleView.getResources().getString(R.string.product_shelf_battery_level_percent, batteryPercent);
        } else {
            batteryPercentText = null;
        }
        long batteryTextDirty = mDirtyFlags & 0xCAL;
        if (batteryTextDirty != 0L) {
            if (!showBatteryPercent) {
                batteryPercentText = this.titleView.getResources().getString(R.string.unknown);
            }
        } else {
            batteryPercentText = null;
        }
        // The battery text is rewritten on any connection, percent, view model or full change.
        if (batteryTextDirty != 0L) {
            TextViewBindingAdapter.setText(this.titleView, batteryPercentText);
        }
        if ((mDirtyFlags & 0xC1L) != 0L) {
            ImageViewBindingAdapter.setImageDrawable(this.imageView, batteryDrawable);
        }
        // One mask feeds three views: the overlay's background, the footer's label resource id and
        // the firmware button's visibility.
        if ((mDirtyFlags & 0xC2L) != 0L) {
            ViewBindingAdapter.setBackground(this.overlayView, connectionDrawable);
            this.footerView.setText(connectionText);
            this.actionButton.setVisibility(firmwareUpdateVisibility);
        }
        // The single deviceVisibility value is applied to the overlay, the card and the footer
        // together, alongside the device image and title.
        if ((mDirtyFlags & 0xC4L) != 0L) {
            this.overlayView.setVisibility(deviceVisibility);
            ImageViewBindingAdapter.setImageDrawable(this.shadowImageView, deviceDrawable);
            TextViewBindingAdapter.setText(this.subtitleView, title);
            this.deviceCard.setVisibility(deviceVisibility);
            this.footerView.setVisibility(deviceVisibility);
        }
        if ((mDirtyFlags & 0xD0L) != 0L) {
            TextViewBindingAdapter.setText(this.detailView, lastSyncDate);
            TextViewBindingAdapter.setText(this.extraView, lastSyncText);
        }
        // A null listener here removes any earlier click handling from both buttons.
        if ((mDirtyFlags & 0xA0L) != 0L) {
            this.settingsButton.setOnClickListener(mDeviceSettingsClickListener);
            this.actionButton.setOnClickListener(mDeviceUpdateClickListener);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            final long mDirtyFlags = this.mDirtyFlags;
            return mDirtyFlags != 0x0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 128 is 0x80, the full-invalidate bit, and every view mask includes it, so the next
            // pass rebinds everything.
            this.mDirtyFlags = 128L;
        }
        this.requestRebind();
    }

    private ProductShelfDeviceHeroBinding(final DataBindingComponent dataBindingComponent, final View view, final Object[] array) {
        // 5 is the number of live data local field ids, 0 to 4, that executeBindings registers.
        super(dataBindingComponent, view, 5, (TextView) array[13], (ImageView) array[9], (View) array[4], (ShadowImageView) array[2], (TextView) array[1], (LinearLayout) array[0], (TextView) array[11], (TextView) array[12], (TextView) array[3], (MaterialButton) array[5]);
        // All bits are set until invalidateAll narrows them to 0x80 at the end of the constructor.
        this.mDirtyFlags = -1L;
        this.titleView.setTag(null);
        this.imageView.setTag(null);
        this.overlayView.setTag(null);
        this.shadowImageView.setTag(null);
        this.subtitleView.setTag(null);
        this.actionContainer.setTag(null);
        this.detailView.setTag(null);
        this.extraView.setTag(null);
        this.deviceInfoLayout = (LinearLayout) array[10];
        this.deviceInfoLayout.setTag(null);
        this.settingsButton = (ImageView) array[6];
        this.settingsButton.setTag(null);
        this.deviceCard = (MaterialCardView) array[7];
        this.deviceCard.setTag(null);
        this.statusLayout = (LinearLayout) array[8];
        this.statusLayout.setTag(null);
        this.footerView.setTag(null);
        this.actionButton.setTag(null);
        this.setRootTag(view);
        this.invalidateAll();
    }

    public void setHandler(ProductShelfDeviceHeroFragment.Handler handler) {
        this.handler = handler;
        synchronized (this) {
            // 0x20 falls only within the 0xA0 mask, so a new handler rebinds the two listeners and
            // nothing else.
            this.mDirtyFlags |= 0x20L;
        }
        this.notifyPropertyChanged(1);
        this.requestRebind();
    }

    public void setViewModel(ProductShelfDeviceHeroViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // 0x40 is in every data mask but not in 0xA0, so a new view model re-reads and
            // re-registers all five sources while leaving the listeners alone.
            this.mDirtyFlags |= 0x40L;
        }
        this.notifyPropertyChanged(20);
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // localFieldId matches the index given to updateLiveDataRegistration: 0 battery icon, 1
        // connection state, 2 device, 3 battery percent, 4 last sync.
        switch (localFieldId) {
            default: {
                return false;
            }
            case 4: {
                return this.onChangeLastSync((LastSyncTimeLiveData) object, fieldId);
            }
            case 3: {
                return this.onChangeBatteryPercent((BatteryLevelLiveData) object, fieldId);
            }
            case 2: {
                return this.onChangeDeviceLiveData((CurrentVellaliaDeviceLiveData) object, fieldId);
            }
            case 1: {
                return this.onChangeConnectionState((ConnectionStateLiveData) object, fieldId);
            }
            case 0: {
                return this.onChangeBatteryLevel((BatteryIconLiveData) object, fieldId);
            }
        }
    }

    private boolean onChangeBatteryLevel(final BatteryIconLiveData batteryLevelLiveData, final int fieldId) {
        // Only fieldId 0 counts as a change and sets the source's bit. Returning true tells the
        // base class the binding needs rebinding, while any other id is ignored.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeConnectionState(final ConnectionStateLiveData connectionStateLiveData, final int fieldId) {
        // A connection change sets 0x2, which reaches the connection views through 0xC2 and the
        // battery percentage through 0xCA.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x2L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeDeviceLiveData(final CurrentVellaliaDeviceLiveData currentVellaliaDeviceLiveData, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x4L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeBatteryPercent(final BatteryLevelLiveData batteryPercentLiveData, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x8L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeLastSync(final LastSyncTimeLiveData lastSyncLiveData, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x10L;
                return true;
            }
        }
        return false;
    }

    public static class DeviceSettingsClickListener implements View.OnClickListener
    {
        private ProductShelfDeviceHeroFragment.Handler handler;

        @Override
        public void onClick(final View view) {
            // Forwards to the handler stored by withHandler; executeBindings attaches this
            // listener only when that handler is non-null.
            this.handler.onClickDeviceSettings(view);
        }

        /**
         * Returns null for a null handler, so the settings button's listener is cleared instead of
         * being set to one that forwards to nothing.
         */
        public DeviceSettingsClickListener withHandler(final ProductShelfDeviceHeroFragment.Handler handler) {
            this.handler = handler;
            if (handler == null) {
                return null;
            }
            return this;
        }
    }

    public static class DeviceUpdateClickListener implements View.OnClickListener
    {
        private ProductShelfDeviceHeroFragment.Handler handler;

        @Override
        public void onClick(final View view) {
            // Forwards the click to the handler's firmware-update callback; this is only reached
            // after withHandler has stored a non-null handler.
            this.handler.onClickUpdateFirmware(view);
        }

        public DeviceUpdateClickListener withHandler(final ProductShelfDeviceHeroFragment.Handler handler) {
            this.handler = handler;
            if (handler == null) {
                return null;
            }
            return this;
        }
    }
}
