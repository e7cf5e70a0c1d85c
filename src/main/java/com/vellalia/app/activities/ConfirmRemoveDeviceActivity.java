/*
 * Confirms removing the current device. onCreate looks the device up by the id stored in
 * App.preferences and, if it is found, fills in the title and image. Delete disconnects through
 * DataManager and shows a message whose button logs the removal and calls startMainActivity;
 * cancel only finishes.
 */
package com.vellalia.app.activities;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellalia.app.R;
import com.vellalia.app.base.App;
import com.vellalia.app.ble.VellaliaBluetoothGatt;
import com.vellalia.app.datamanager.DataManager;
import com.vellalia.app.models.VellaliaDevice;
import com.vellalia.app.util.AnalyticsTracker;

public class ConfirmRemoveDeviceActivity extends BaseActivity {
    /**
     * Both fields are assigned by ConfirmRemoveDeviceActivity_ViewBinding.
     */
    TextView mConfirmationTitle;

    ImageView mConfirmationImage;

    // MARK: - OnClick

    @SuppressWarnings("unused")
    public void onClickCancel(View view) {
        finish();
    }

    @SuppressWarnings("unused")
    public void onClickDeleteButton(View view) {
        DataManager.getInstance().disconnectDevice();

        showMessage(R.string.manage_device_successfully_removed,
                new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // This is logged on dismissal, after disconnectDevice has already run, so it reads
                // whatever name VellaliaBluetoothGatt reports at that point.
                AnalyticsTracker.INSTANCE.trackDeviceRemoved(VellaliaBluetoothGatt.Companion.getDeviceName());
                startMainActivity();
            }
        });
    }

    // MARK: - Activity

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_remove_device);

        setTitle(R.string.manage_device_confirm_remove_device);

        int deviceId = App.preferences.getCurrentDeviceId();

        // The stored id is an int while findByUID takes a string, so it is converted; for example,
        // id 3 is looked up as "3".
        VellaliaDevice device = VellaliaDevice.Companion.findByUID( String.valueOf(deviceId) );

        // When no device matches, the title and image keep whatever the layout declares.
        if (device != null) {
            String title = getResources().getString(R.string.device_settings_title_confirm_remove_device, device.getTitle());

            mConfirmationTitle.setText(title);
            mConfirmationImage.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(this, device.getImageDrawable()));
        }
    }

    // MARK: - BaseActivity

    @Override
    public boolean isBackButtonVisible() {
        return true;
    }

}
