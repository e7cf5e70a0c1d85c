/*
 * Connects a DeviceSettingsActivity to its layout. The constructor looks up four views by id and
 * stores them in the activity's fields. It also wires the update-settings button so that a click
 * calls onClickUpdateSettings on the activity. unbind reverses this by clearing the fields and the
 * click listener, and it can run only once per binding.
 */
package com.vellalia.app.activities;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellalia.app.R;
import com.google.android.material.switchmaterial.SwitchMaterial;

public class DeviceSettingsActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; a null value is how unbind detects that it has
     * already run.
     */
    private DeviceSettingsActivity target;

    /**
     * Kept only so unbind can detach the click listener; the matching field on the activity is
     * nulled separately.
     */
    private View updateSettingsButtonView;

    public DeviceSettingsActivity_ViewBinding(DeviceSettingsActivity target) {
        // Uses the window's decor view as the search root, so every id below must exist somewhere
        // in the activity's window.
        this(target, target.getWindow().getDecorView());
    }

    public DeviceSettingsActivity_ViewBinding(final DeviceSettingsActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing or the view is of another type; the
        // quoted text names the field in that error.
        target.spaModeSwitch = Utils.findRequiredViewAsType(source, R.id.spa_mode_switch, "field 'spaModeSwitch'", SwitchMaterial.class);
        target.spaModeNameTextView = Utils.findRequiredViewAsType(source, R.id.spa_mode_name_text_view, "field 'spaModeNameTextView'", TextView.class);
        target.softStartSwitch = Utils.findRequiredViewAsType(source, R.id.soft_start_switch, "field 'softStartSwitch'", SwitchMaterial.class);
        target.softStartNameTextView = Utils.findRequiredViewAsType(source, R.id.soft_start_name_text_view, "field 'softStartNameTextView'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.update_settings_button, "field 'updateSettingsButton' and method 'onClickUpdateSettings'");
        target.updateSettingsButton = Utils.castView(view, R.id.update_settings_button, "field 'updateSettingsButton'", Button.class);
        updateSettingsButtonView = view;
        // The debouncing listener drops rapid repeat clicks, so one quick double tap calls
        // onClickUpdateSettings once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickUpdateSettings(p0);
            }
        });
    }

    @Override
    public void unbind() {
        DeviceSettingsActivity target = this.target;
        // A second call throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.spaModeSwitch = null;
        target.spaModeNameTextView = null;
        target.softStartSwitch = null;
        target.softStartNameTextView = null;
        target.updateSettingsButton = null;

        // The anonymous listener captures target, so detaching it stops the button from referring
        // to the activity.
        updateSettingsButtonView.setOnClickListener(null);
        updateSettingsButtonView = null;
    }
}
