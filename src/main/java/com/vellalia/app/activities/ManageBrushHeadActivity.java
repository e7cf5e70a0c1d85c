/*
 * Settings screen for one of the user's brush heads, located through the "user_brush_head_uid"
 * extra. It shows the head's title, mirrors the connected device's brush tracking flag in a switch
 * and writes switch changes back to that device. A local broadcast receiver, registered in
 * onCreate and unregistered in onDestroy, re-reads the flag whenever "vellaliaBluetoothGattSync"
 * is sent. The remove and reset buttons pass the same uid on to confirmation activities.
 */
package com.vellalia.app.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.vellalia.app.R;
import com.vellalia.app.ble.BluetoothManager;
import com.vellalia.app.ble.VellaliaBluetoothGatt;
import com.vellalia.app.models.VellaliaBrushHead;
import com.vellalia.app.models.UserBrushHead;
import com.vellalia.app.util.AnalyticsTracker;
import com.google.android.material.switchmaterial.SwitchMaterial;

public class ManageBrushHeadActivity extends BaseActivity {
    TextView mBrushHeadTitle;
    SwitchMaterial brushHeadReplacementReminderSwitch;

    private VellaliaBrushHead brushHead;
    /**
     * Set by prepareData; a missing record stops onCreate with an exception, so later methods can
     * rely on it.
     */
    private UserBrushHead userBrushHead;

    private void registerNotifications() {
        LocalBroadcastManager.getInstance(this).registerReceiver(
                this.vellaliaPeripheralSync,
                new IntentFilter("vellaliaBluetoothGattSync")
        );
    }

    private void unregisterNotifications() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(vellaliaPeripheralSync);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_manage_brush_head);

        setTitle(R.string.attachement_settings_manage_brush_head_title);

        // Registering here and unregistering in onDestroy keeps the receiver active for the whole
        // life of the activity, including while it is stopped.
        registerNotifications();

        prepareData();
        prepareUI();
        // The first updateUI runs before the listener is attached on the next line, so its
        // setChecked does not send the device's own value back. Later updateUI calls from the
        // broadcast do reach the listener, which writes the same value again.
        updateUI();

        brushHeadReplacementReminderSwitch.setOnCheckedChangeListener(onSwitchChange);

        String brushHeadTitle = brushHead.getTitle();

        // Analytics runs only on a fresh start, not on recreation from saved state.
        if (savedInstanceState == null) {
            /* record first time analytics */
            AnalyticsTracker.INSTANCE.trackScreenViewed("Brush Head Settings - "
                    + brushHeadTitle, "my account");
        }
    }

    public void onClickConfirmRemoveBrushHead(View view) {
        AnalyticsTracker.INSTANCE.trackBrushHeadRemoved(brushHead.getTitle());

        Intent intent = new Intent(this, ConfirmRemoveBrushHeadActivity.class);
        intent.putExtra(
                "user_brush_head_uid",
                userBrushHead.getUid()
        );
        pushActivity(intent, false);
    }

    public void onClickConfirmResetBrushHead(View view) {
        Intent intent = new Intent(this, ConfirmResetBrushHeadActivity.class);
        intent.putExtra(
                "user_brush_head_uid",
                userBrushHead.getUid()
        );
        pushActivity(intent, false);
    }

    @Override
    protected void onDestroy() {
        unregisterNotifications();
        super.onDestroy();
    }

    public void prepareData() {

        // The uid must name an existing UserBrushHead; otherwise the RuntimeException below ends
        // onCreate.
        String user_brush_head_uid = getIntent().getStringExtra("user_brush_head_uid");

        userBrushHead = UserBrushHead.Companion.findByUID(user_brush_head_uid);
        if (userBrushHead == null) {
            throw new RuntimeException("Trying to access a missing user brush head");
        }

        brushHead = userBrushHead.getBrushHead();
    }

    public void prepareUI() {
        mBrushHeadTitle.setText(brushHead.getTitle());
    }

    @Override
    public boolean isBackButtonVisible() {
        return true;
    }

    /**
     * Reads the switch's current state, which matches isChecked here. With no connected device,
     * only a message is shown and nothing is sent.
     */
    private CompoundButton.OnCheckedChangeListener onSwitchChange = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            final VellaliaBluetoothGatt device = BluetoothManager.INSTANCE.getConnectedDevice();
            if (device != null) {
                device.setBrushTrackingEnabled(brushHeadReplacementReminderSwitch.isChecked());
            } else {
                showMessage(R.string.device_settings_cant_sync_device_is_not_connected);
            }
        }
    };

    /**
     * With no connected device, the switch is left in its current position.
     */
    private void updateUI() {
        final VellaliaBluetoothGatt device = BluetoothManager.INSTANCE.getConnectedDevice();
        if (device != null) {
            brushHeadReplacementReminderSwitch.setChecked(device.getBrushTrackingEnabled());
        }
    }

    /**
     * Fires on the "vellaliaBluetoothGattSync" local broadcast to re-read the device setting.
     */
    private BroadcastReceiver vellaliaPeripheralSync = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            updateUI();
        }
    };
}
