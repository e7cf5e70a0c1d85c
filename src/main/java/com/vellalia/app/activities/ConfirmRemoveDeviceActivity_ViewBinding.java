/*
 * Wires ConfirmRemoveDeviceActivity to its layout. It assigns the confirmation title and image
 * fields and attaches debounced listeners that call onClickDeleteButton and onClickCancel. The two
 * button views are held here so unbind can detach their listeners before clearing the activity's
 * fields.
 */
package com.vellalia.app.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellalia.app.R;

public class ConfirmRemoveDeviceActivity_ViewBinding implements Unbinder {
    private ConfirmRemoveDeviceActivity target;

    private View deleteButton;
    private View cancelButton;

    public ConfirmRemoveDeviceActivity_ViewBinding(ConfirmRemoveDeviceActivity target) {
        // Searching from the decor view covers the whole window, so setContentView must already
        // have run.
        this(target, target.getWindow().getDecorView());
    }

    public ConfirmRemoveDeviceActivity_ViewBinding(ConfirmRemoveDeviceActivity target, View source) {
        this.target = target;

        target.mConfirmationTitle = Utils.findRequiredViewAsType(source, R.id.confirmation_title, "field 'mConfirmationTitle'", TextView.class);
        target.mConfirmationImage = Utils.findRequiredViewAsType(source, R.id.confirmation_image, "field 'mConfirmationImage'", ImageView.class);

        View view;
        view = Utils.findRequiredView(source, R.id.delete_button, "method 'onClickDeleteButton'");
        deleteButton = view;

        // The debouncing listener collapses rapid repeat taps, so a double tap does not disconnect
        // and show the message twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickDeleteButton(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.cancelButton, "method 'onClickCancel'");
        cancelButton = view;

        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickCancel(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ConfirmRemoveDeviceActivity target = this.target;
        // Unbinding twice throws, because target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mConfirmationTitle = null;
        target.mConfirmationImage = null;

        // Detaching the listeners releases the anonymous classes that hold target.
        deleteButton.setOnClickListener(null);
        deleteButton = null;

        cancelButton.setOnClickListener(null);
        cancelButton = null;
    }
}
