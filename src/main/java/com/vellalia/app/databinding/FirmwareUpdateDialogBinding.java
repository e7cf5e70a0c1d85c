/*
 * Abstract binding for a firmware update dialog. It holds a FirmwareUpdateViewModel and the dialog
 * activity's Handler for subclasses to bind, and exposes the title TextView as a final field.
 */
package com.vellalia.app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.vellalia.app.activities.FirmwareUpdateAvailableDialogActivity;

public abstract class FirmwareUpdateDialogBinding extends ViewDataBinding {
    protected com.vellalia.app.viewmodel.FirmwareUpdateViewModel viewModel;
    protected FirmwareUpdateAvailableDialogActivity.Handler handler;

    public final TextView titleView;

    protected FirmwareUpdateDialogBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView titleView
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleView = titleView;
    }

}
