/*
 * Management screen for the paired device: it shows the current device's title when a matching
 * record exists, and offers to pair a device or confirm removal of the current one.
 */
package com.vellalia.app.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.vellalia.app.Navigator;
import com.vellalia.app.R;
import com.vellalia.app.base.App;
import com.vellalia.app.ble.VellaliaBluetoothGatt;
import com.vellalia.app.models.VellaliaDevice;
import com.vellalia.app.util.AnalyticsTracker;

public class ManageDeviceActivity extends BaseActivity {

    public void onClickPairMyBluetoothDevice(View view) {
        // The device name goes to analytics before the pairing screen opens.
        AnalyticsTracker.INSTANCE.trackDeviceReplaced(VellaliaBluetoothGatt.Companion.getDeviceName());

        // The casts are needed so the null argument selects the Navigator overload taking a
        // Context and a VellaliaDevice.
        Navigator.INSTANCE.openPairingWithDevice((Context) this, (VellaliaDevice) null);
    }

    public void onClickConfirmRemoveDevice(View view) {
        Intent intent = new Intent(this,ConfirmRemoveDeviceActivity.class);
        presentActivity(intent, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_manage_device);

        setTitle(R.string.manage_device_title);

        // The stored id is an int but findByUID takes a string, hence the String.valueOf
        // conversion below.
        int uid = App.preferences.getCurrentDeviceId();

        VellaliaDevice device = VellaliaDevice.Companion.findByUID(String.valueOf(uid));
        // When no device matches, the name text keeps whatever the layout defines.
        if (device != null) {
            TextView deviceTxt = findViewById(R.id.deviceNameText);
            deviceTxt.setText(device.getTitle());
        }
    }

    @Override
    public boolean isBackButtonVisible() {
        return true;
    }
}
