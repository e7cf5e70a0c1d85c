/*
 * Lists the user's registered devices, one row per user device. For each row it tries to show a
 * friendlier name by searching the catalogue list for a model number equal to the device's serial
 * code. It also sets a formatted lot code line and a drawable image. Rows have no click handler.
 */
package com.vellalia.app.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.vellalia.app.R;
import com.vellalia.app.models.VellaliaDevice;
import com.vellalia.app.models.UserDevice;
import com.vellalia.app.util.ResourceUtils;
import com.vellalia.app.util.StringResources;

import java.util.List;

public class MyRegisteredDevicesAdapter extends RecyclerView.Adapter<MyRegisteredDevicesAdapter.ViewHolder> {
    /**
     * Held by reference, not copied.
     */
    private List<UserDevice> userDevices;
    private List<VellaliaDevice> vellaliaDevices;

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView deviceTitle;
        ImageView image;
        TextView lotCode;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * userDevices sets the row count. vellaliaDevices is only searched for display names and may
     * be empty.
     */
    public MyRegisteredDevicesAdapter(List<UserDevice> userDevices, List<VellaliaDevice> vellaliaDevices) {
        this.userDevices = userDevices;
        this.vellaliaDevices = vellaliaDevices;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        UserDevice userDevice = this.userDevices.get(position);
        // Falls back to the serial code when no catalogue entry matches, so the title is never
        // left blank by a failed lookup.
        String deviceName = userDevice.getSerialCode();
        // Linear search on every bind, so the cost grows with the catalogue size. The first match
        // wins. For example, serial "X1" with a catalogue entry of model "X1" titled "T" shows
        // "T".
        for (VellaliaDevice vellaliaDevice : this.vellaliaDevices) {
            if (vellaliaDevice.getModelNumber().equals(userDevice.getSerialCode())) {
                deviceName = vellaliaDevice.getTitle();
                break;
            }
        }
        viewHolder.deviceTitle.setText(deviceName);
        // The lot code is put into a string resource template instead of being shown bare.
        viewHolder.lotCode.setText(StringResources.getFormattedString(R.string.edit_account_my_registered_device_lot_code, userDevice.getLotCode()));
        viewHolder.image.setImageResource(ResourceUtils.getDrawableId(userDevice.getDeviceImageURL()));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_registered_device, parent, false));
    }

    @Override
    public int getItemCount() {
        return this.userDevices.size();
    }
}
