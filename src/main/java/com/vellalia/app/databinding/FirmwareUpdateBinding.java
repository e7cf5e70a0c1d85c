/*
 * Abstract base for the firmware-update binding that holds the handler for the subclass and passes
 * the root and local field count to ViewDataBinding; the three views it receives are not kept as
 * fields.
 */
package com.vellalia.app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.vellalia.app.activities.FirmwareUpdateActivity;

public abstract class FirmwareUpdateBinding extends ViewDataBinding {

    protected FirmwareUpdateActivity.Handler mHandler;

    protected FirmwareUpdateBinding(Object bindingComponent, View root, int localFieldCount
        , android.widget.LinearLayout errorLayout
        , android.widget.ProgressBar firmwareUpdateProgress
        , android.widget.LinearLayout progressLayout
        ) {
        super(bindingComponent, root, localFieldCount);
    }
}
