/*
 * Looks up a registered device row's title, image and lot code views in its item view and stores
 * them on the holder. Unbind drops all three references.
 */
package com.vellalia.app.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellalia.app.R;

public class MyRegisteredDevicesAdapter$ViewHolder_ViewBinding implements Unbinder {
    private MyRegisteredDevicesAdapter.ViewHolder target;

    public MyRegisteredDevicesAdapter$ViewHolder_ViewBinding(MyRegisteredDevicesAdapter.ViewHolder target, View source) {
        this.target = target;
        // Each lookup throws if the item layout lacks that id or holds another view type there.
        target.deviceTitle = Utils.findRequiredViewAsType(source, R.id.device_title, "field 'deviceTitle'", TextView.class);
        target.image = Utils.findRequiredViewAsType(source, R.id.device_imageView, "field 'image'", ImageView.class);
        target.lotCode = Utils.findRequiredViewAsType(source, R.id.lot_code, "field 'lotCode'", TextView.class);
    }

    @Override
    public void unbind() {
        MyRegisteredDevicesAdapter.ViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling the target first makes a second unbind throw.
        this.target = null;
        target.deviceTitle = null;
        target.image = null;
        target.lotCode = null;
    }
}
