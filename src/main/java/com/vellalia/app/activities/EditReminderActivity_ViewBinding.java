/*
 * Binds an EditReminderActivity to its layout. The constructor looks up the required views,
 * assigns them to the activity's fields and attaches debounced click listeners, so the update,
 * delete and cancel buttons call updateReminder, deleteReminder and cancelReminder. unbind clears
 * the same fields, removes the three listeners and marks the binding as used, so a second call
 * throws.
 */
package com.vellalia.app.activities;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TimePicker;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellalia.app.R;
import com.vellalia.app.widgets.TextThumbSeekBar;
import com.google.android.material.switchmaterial.SwitchMaterial;

public class EditReminderActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which reads it to detect a repeated call.
     */
    private EditReminderActivity target;

    /**
     * The three button views are kept only so unbind can remove their listeners.
     */
    private View updateReminderButtonView;
    private View deleteButtonView;
    private View cancelButtonView;

    public EditReminderActivity_ViewBinding(EditReminderActivity target) {
        // Searches the whole window's decor view for each id.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * target is final so the anonymous listeners below can capture it and call back into the
     * activity.
     */
    public EditReminderActivity_ViewBinding(final EditReminderActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view is of another class, so a layout
        // missing any of these views fails when binding rather than on first use.
        target.mHeaderGradientBackground = Utils.findRequiredViewAsType(source, R.id.header_gradient_background, "field 'mHeaderGradientBackground'", ImageView.class);
        target.mTimePicker = Utils.findRequiredViewAsType(source, R.id.timePicker, "field 'mTimePicker'", TimePicker.class);
        target.alarmNameInput = Utils.findRequiredViewAsType(source, R.id.alarm_name_input, "field 'alarmNameInput'", EditText.class);
        target.snooze_switch = Utils.findRequiredViewAsType(source, R.id.snooze_switch, "field 'snooze_switch'", SwitchMaterial.class);
        target.specificDaysSundayRadioButton = Utils.findRequiredViewAsType(source, R.id.specific_days_sunday_radioButton, "field 'specificDaysSundayRadioButton'", CheckBox.class);
        target.specificDaysMondayRadioButton = Utils.findRequiredViewAsType(source, R.id.specific_days_monday_radioButton, "field 'specificDaysMondayRadioButton'", CheckBox.class);
        target.specificDaysTuesdayRadioButton = Utils.findRequiredViewAsType(source, R.id.specific_days_tuesday_radioButton, "field 'specificDaysTuesdayRadioButton'", CheckBox.class);
        target.specificDaysWednesdayRadioButton = Utils.findRequiredViewAsType(source, R.id.specific_days_wednesday_radioButton, "field 'specificDaysWednesdayRadioButton'", CheckBox.class);
        target.specificDaysThusdayRadioButton = Utils.findRequiredViewAsType(source, R.id.specific_days_thursday_radioButton, "field 'specificDaysThusdayRadioButton'", CheckBox.class);
        target.specificDaysFridayRadioButton = Utils.findRequiredViewAsType(source, R.id.specific_days_friday_radioButton, "field 'specificDaysFridayRadioButton'", CheckBox.class);
        target.specificDaysSaturdayRadioButton = Utils.findRequiredViewAsType(source, R.id.specific_days_saturday_radioButton, "field 'specificDaysSaturdayRadioButton'", CheckBox.class);
        target.specificDaysRadioButton = Utils.findRequiredViewAsType(source, R.id.specific_days_radioButton, "field 'specificDaysRadioButton'", RadioButton.class);
        target.rangeDaysRadioButton = Utils.findRequiredViewAsType(source, R.id.range_days_radioButton, "field 'rangeDaysRadioButton'", RadioButton.class);
        // Typed as TextThumbSeekBar because the activity calls its getRealProgress,
        // setRealProgress and setStringFormat methods.
        target.rangeDaysSeekBar = Utils.findRequiredViewAsType(source, R.id.range_days_seekBar, "field 'rangeDaysSeekBar'", TextThumbSeekBar.class);
        target.ll_group_week_days = Utils.findRequiredViewAsType(source, R.id.ll_group_week_days, "field 'll_group_week_days'", LinearLayout.class);
        View view;
        // The description names both the field and the method, since this one view supplies the
        // button field and the update click handler.
        view = Utils.findRequiredView(source, R.id.update_reminder_button, "field 'btUpdateReminder' and method 'updateReminder'");
        target.btUpdateReminder = Utils.castView(view, R.id.update_reminder_button, "field 'btUpdateReminder'", Button.class);
        updateReminderButtonView = view;
        // Debouncing drops rapid repeat taps, so a quick double tap runs updateReminder once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.updateReminder(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.deleteButton, "field 'deleteButton' and method 'deleteReminder'");
        target.deleteButton = Utils.castView(view, R.id.deleteButton, "field 'deleteButton'", Button.class);
        deleteButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.deleteReminder(p0);
            }
        });
        // The cancel button has no field in the activity; only its click is bound, and the view is
        // kept for unbind.
        view = Utils.findRequiredView(source, R.id.cancelButton, "method 'cancelReminder'");
        cancelButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.cancelReminder(p0);
            }
        });
    }

    @Override
    public void unbind() {
        EditReminderActivity target = this.target;
        // Guards against a second unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first marks this binding as used before the fields are cleared.
        this.target = null;

        target.mHeaderGradientBackground = null;
        target.mTimePicker = null;
        target.alarmNameInput = null;
        target.snooze_switch = null;
        target.specificDaysSundayRadioButton = null;
        target.specificDaysMondayRadioButton = null;
        target.specificDaysTuesdayRadioButton = null;
        target.specificDaysWednesdayRadioButton = null;
        target.specificDaysThusdayRadioButton = null;
        target.specificDaysFridayRadioButton = null;
        target.specificDaysSaturdayRadioButton = null;
        target.specificDaysRadioButton = null;
        target.rangeDaysRadioButton = null;
        target.rangeDaysSeekBar = null;
        target.ll_group_week_days = null;
        target.btUpdateReminder = null;
        target.deleteButton = null;

        // Removing the listeners drops the references they hold to the captured activity.
        updateReminderButtonView.setOnClickListener(null);
        updateReminderButtonView = null;
        deleteButtonView.setOnClickListener(null);
        deleteButtonView = null;
        cancelButtonView.setOnClickListener(null);
        cancelButtonView = null;
    }
}
