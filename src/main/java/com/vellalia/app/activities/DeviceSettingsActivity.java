/*
 * Lets the user edit the connected device's spa-mode and soft-start flags. onCreate registers for
 * the "vellaliaBluetoothGattSync" local broadcast, copies the device's flags into the two
 * switches, and only then attaches the switch listener. After that, every switch change, sync
 * broadcast and resume calls validateUI, which enables the update button only while the switches
 * differ from the device. onClickUpdateSettings writes both switch values to the device, and
 * onDestroy unregisters the receiver.
 */
package com.vellalia.app.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.vellalia.app.Navigator;
import com.vellalia.app.R;
import com.vellalia.app.ble.BluetoothManager;
import com.vellalia.app.ble.VellaliaBluetoothGatt;
import com.vellalia.app.util.AnalyticsTracker;
import com.google.android.material.switchmaterial.SwitchMaterial;

public class DeviceSettingsActivity extends BaseActivity {

    SwitchMaterial spaModeSwitch;

    TextView spaModeNameTextView;

    SwitchMaterial softStartSwitch;

    TextView softStartNameTextView;

    Button updateSettingsButton;

    // MARK: - Switch

    private CompoundButton.OnCheckedChangeListener onSwitchChange = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

            // The name stays empty for any other switch, so analytics would then receive an empty
            // setting name.
            String name = "";

            if (buttonView.getId() == R.id.spa_mode_switch) {
                name = spaModeNameTextView.getText().toString();
            } else if (buttonView.getId() == R.id.soft_start_switch) {
                name = softStartNameTextView.getText().toString();
            }

            AnalyticsTracker.INSTANCE.trackDeviceSettingChanged(isChecked,
                    VellaliaBluetoothGatt.Companion.getDeviceName(), name);

            // Toggling a switch back to the device's value disables the update button again.
            validateUI();
        }
    };

    // region Vellalia Peripheral

    private void updateUI() {
        VellaliaBluetoothGatt device = BluetoothManager.INSTANCE.getConnectedDevice();

        if (device != null) {
            spaModeSwitch.setChecked(device.getSpaEnabled());
            softStartSwitch.setChecked(device.getSoftStartEnabled());
        }
    }

    /**
     * This only re-validates; it does not copy fresh device values into the switches, so the
     * user's pending edits survive a sync.
     */
    private BroadcastReceiver vellaliaPeripheralSync = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            validateUI();
        }
    };

    private void registerNotifications() {
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(DeviceSettingsActivity.this)
                .registerReceiver(vellaliaPeripheralSync, new IntentFilter("vellaliaBluetoothGattSync"));
    }

    private void unregisterNotifications() {
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(DeviceSettingsActivity.this)
                .unregisterReceiver(vellaliaPeripheralSync);
    }

    // MARK: - UI

    private void validateUI() {
        VellaliaBluetoothGatt device = BluetoothManager.INSTANCE.getConnectedDevice();

        // With no connected device the button always stays disabled, since there is nothing to
        // write to.
        boolean isEnabled = false;

        if (device != null) {
            // Example: the device has spa on and soft start off. Switching spa off makes this test
            // true and enables the button; switching it back makes both tests false and disables
            // it.
            isEnabled = spaModeSwitch.isChecked() != device.getSpaEnabled();
            isEnabled = isEnabled || softStartSwitch.isChecked() != device.getSoftStartEnabled();
        }

        updateSettingsButton.setEnabled(isEnabled);
    }

    // MARK: - OnClick

    @SuppressWarnings("unused, WeakerAccess")
    public void onClickCancel(View view) {
        finish();
    }

    @SuppressWarnings("unused")
    public void onClickManageDevice(View view) {
        Navigator.INSTANCE.openManageDevice(this);
    }

    @SuppressWarnings("unused")
    public void onClickUpdateSettings(View view) {
        // The device is fetched again rather than cached, since it may have disconnected after the
        // screen opened.
        VellaliaBluetoothGatt device = BluetoothManager.INSTANCE.getConnectedDevice();

        if (device != null) {
            device.setSpaEnabled(spaModeSwitch.isChecked());
            device.setSoftStartEnabled(softStartSwitch.isChecked());

            // The button is disabled at once, so a second tap cannot resend the same values before
            // the screen finishes.
            updateSettingsButton.setEnabled(false);

            AnalyticsTracker.INSTANCE.trackSoftStartToggled(softStartSwitch.isChecked());

            showMessage(R.string.device_settings_device_successfully_updated,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    });
        } else {
            showMessage(R.string.device_settings_cant_sync_device_is_not_connected);
        }
    }

    // MARK: - Activity

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_settings);

        setTitle(R.string.device_settings_title_activity);

        registerNotifications();
        updateUI();

        // The listener is attached after updateUI, so copying the device's flags into the switches
        // does not count as a user change and log analytics.
        spaModeSwitch.setOnCheckedChangeListener(onSwitchChange);
        softStartSwitch.setOnCheckedChangeListener(onSwitchChange);

        VellaliaBluetoothGatt device = BluetoothManager.INSTANCE.getConnectedDevice();

        // Without a device the screen name ends in an empty id: "Device Settings - ".
        String deviceId = "";
        if (device != null) {
            deviceId = device.getDeviceIdentifier();
        }

        // Skipped on recreation, so the screen view is logged once.
        if (savedInstanceState == null) {
            AnalyticsTracker.INSTANCE.trackScreenViewed(
                    "Device Settings - " + deviceId, "my account");
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy, so no sync broadcast reaches validateUI after this
        // point.
        unregisterNotifications();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-checks on return, since the device may have connected, disconnected or changed while
        // the screen was hidden.
        validateUI();
    }

    // MARK: - BaseActivity

    @Override
    public boolean isBackButtonVisible() {
        return true;
    }

}
