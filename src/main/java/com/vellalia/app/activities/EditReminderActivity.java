/*
 * Lets the user create or edit a reminder. prepareData looks up an existing reminder from the
 * intent's uid, and prepareUI copies it into the time picker, name field, snooze switch and day
 * controls. updateReminder checks the name, then createUserReminder copies the controls back into
 * a UserReminder. resultActivity either creates that reminder or marks the edited one for sync
 * through DataManager, and logs the matching analytics event. The newReminder flag, set in
 * prepareData, decides every create-versus-edit branch, so prepareData must run before prepareUI
 * and before any save.
 */
package com.vellalia.app.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TimePicker;

import com.vellalia.app.R;
import com.vellalia.app.datamanager.DataManager;
import com.vellalia.app.models.UserReminder;
import com.vellalia.app.util.AnalyticsTracker;
import com.vellalia.app.widgets.TextThumbSeekBar;
import com.google.android.material.switchmaterial.SwitchMaterial;

import java.util.Calendar;
import java.util.Date;
import java.util.UUID;

public class EditReminderActivity extends BaseActivity {

    ImageView mHeaderGradientBackground;
    TimePicker mTimePicker;
    EditText alarmNameInput;
    SwitchMaterial snooze_switch;
    CheckBox specificDaysSundayRadioButton;
    CheckBox specificDaysMondayRadioButton;
    CheckBox specificDaysTuesdayRadioButton;
    CheckBox specificDaysWednesdayRadioButton;
    CheckBox specificDaysThusdayRadioButton;
    CheckBox specificDaysFridayRadioButton;
    CheckBox specificDaysSaturdayRadioButton;
    RadioButton specificDaysRadioButton;
    RadioButton rangeDaysRadioButton;
    TextThumbSeekBar rangeDaysSeekBar;
    LinearLayout ll_group_week_days;
    Button btUpdateReminder;
    Button deleteButton;

    /**
     * Null for a new reminder until a save builds one; for an edit it is the stored object
     * returned by findByUID, and saving changes it in place.
     */
    UserReminder userReminder = null;

    /**
     * True unless prepareData found a stored reminder for the intent's uid.
     */
    private boolean newReminder = true;



    /**
     * An edit keeps the same object and uid; only a new reminder gets a fresh random UUID. All
     * seven day boxes and the range value are copied whichever mode is checked, so choosing one
     * mode does not erase the other mode's settings.
     */
    private UserReminder createUserReminder() {

        if (newReminder) {
            userReminder = new UserReminder();
            userReminder.setUid(UUID.randomUUID().toString());
        }



        userReminder.setAlarmName(alarmNameInput.getText().toString());
        userReminder.setCanSnooze(snooze_switch.isChecked());
        // The date part becomes today, so saving an older reminder moves its date to the day of
        // the save.
        Date reminderTime = getAlarmTime();
        userReminder.setAlarmTime(reminderTime);
        userReminder.setSpecificDaysEnabled(specificDaysRadioButton.isChecked());
        userReminder.setEveryDayRangeEnabled(rangeDaysRadioButton.isChecked());
        userReminder.setSundayEnabled(specificDaysSundayRadioButton.isChecked());
        userReminder.setMondayEnabled(specificDaysMondayRadioButton.isChecked());
        userReminder.setTuesdayEnabled(specificDaysTuesdayRadioButton.isChecked());
        userReminder.setWednesdayEnabled(specificDaysWednesdayRadioButton.isChecked());
        userReminder.setThursdayEnabled(specificDaysThusdayRadioButton.isChecked());
        userReminder.setFridayEnabled(specificDaysFridayRadioButton.isChecked());
        userReminder.setSaturdayEnabled(specificDaysSaturdayRadioButton.isChecked());
        userReminder.setEveryDayRange(rangeDaysSeekBar.getRealProgress());

        return userReminder;
    }

    /**
     * Combines today's date with the picker's hour (0 to 23) and minute and zero seconds; a pick
     * of 7:30 yields today at 07:30:00.
     */
    private Date getAlarmTime() {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int hour = mTimePicker.getHour();
        int minute = mTimePicker.getMinute();
        calendar.set(year, month, day, hour, minute, 0);
        return calendar.getTime();
    }

    private void prepareData() {
        Intent intent = getIntent();
        String reminderUID = intent.getStringExtra("user_reminder_uid");
        // A missing extra, or a uid with no stored reminder, leaves userReminder null and the
        // screen in create mode.
        if (reminderUID != null) {
            userReminder = UserReminder.Companion.findByUID(reminderUID);
        }
        newReminder = userReminder == null;

    }

    private void prepareUI() {

        rangeDaysSeekBar.setStringFormat(R.string.my_reminders_range_days_seekbar_text);

        if (!newReminder) {

            // Only the hour and minute of the stored time reach the picker; its date is not shown.
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(userReminder.getAlarmTime());
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            int minutes = calendar.get(Calendar.MINUTE);
            mTimePicker.setHour(hour);
            mTimePicker.setMinute(minutes);

            alarmNameInput.setText(userReminder.getAlarmName());
            snooze_switch.setChecked(userReminder.getCanSnooze());
            specificDaysSundayRadioButton.setChecked(userReminder.getSundayEnabled());
            specificDaysMondayRadioButton.setChecked(userReminder.getMondayEnabled());
            specificDaysTuesdayRadioButton.setChecked(userReminder.getTuesdayEnabled());
            specificDaysWednesdayRadioButton.setChecked(userReminder.getWednesdayEnabled());
            specificDaysThusdayRadioButton.setChecked(userReminder.getThursdayEnabled());
            specificDaysFridayRadioButton.setChecked(userReminder.getFridayEnabled());
            specificDaysSaturdayRadioButton.setChecked(userReminder.getSaturdayEnabled());
            specificDaysRadioButton.setChecked(userReminder.getSpecificDaysEnabled());
            // Visibility follows the saved mode, so the controls of the mode that was not chosen
            // stay hidden.
            ll_group_week_days.setVisibility(userReminder.getSpecificDaysEnabled() ? View.VISIBLE : View.GONE);
            rangeDaysRadioButton.setChecked(userReminder.getEveryDayRangeEnabled());
            rangeDaysSeekBar.setVisibility(userReminder.getEveryDayRangeEnabled() ? View.VISIBLE : View.GONE);
            // Set before the label below is built, so the range button text shows the stored
            // value.
            rangeDaysSeekBar.setRealProgress(userReminder.getEveryDayRange());

        } else {
            // A new reminder starts in specific-days mode with the range slider hidden.
            specificDaysRadioButton.setChecked(true);
            rangeDaysSeekBar.setVisibility(View.GONE);
            // Hidden for a new reminder because there is no stored object yet; deleteReminder
            // would be passed the still-null userReminder.
            deleteButton.setVisibility(View.GONE);
        }

        int extraDays = rangeDaysSeekBar.getRealProgress();
        // The plural quantity is floored at 1 but the printed number is not: a value of 0 selects
        // the same plural form as 1 yet still prints 0, while 3 selects the form for 3 and prints
        // 3.
        String extraDaysText = this.getResources().getQuantityString(R.plurals.edit_reminder_every_range_days, Math.max(1, extraDays), extraDays);
        rangeDaysRadioButton.setText(extraDaysText);

        // Each mode listener sets both radio buttons itself and swaps which controls are visible,
        // so exactly one mode is checked after either click.
        rangeDaysRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rangeDaysRadioButton.setChecked(true);
                specificDaysRadioButton.setChecked(false);
                rangeDaysSeekBar.setVisibility(View.VISIBLE);
                ll_group_week_days.setVisibility(View.GONE);
            }
        });
        specificDaysRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rangeDaysRadioButton.setChecked(false);
                specificDaysRadioButton.setChecked(true);
                rangeDaysSeekBar.setVisibility(View.GONE);
                ll_group_week_days.setVisibility(View.VISIBLE);
            }
        });

        // A time change can cross the boundary between 17:59 and 18:00, so the header is
        // recomputed on every change.
        mTimePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker timePicker, int hour, int minutes) {
                updatedHeaderBasedOnTime(true);
            }
        });

        rangeDaysSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                // Uses getRealProgress instead of the raw progress argument, so the label matches
                // the value createUserReminder saves.
                int extraDays = ((TextThumbSeekBar)seekBar).getRealProgress();
                String extraDaysText = getResources().getQuantityString(R.plurals.edit_reminder_every_range_days, Math.max(1, extraDays), extraDays);
                rangeDaysRadioButton.setText(extraDaysText);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Run once after setup so the header matches the default or loaded time before the user
        // changes it.
        updatedHeaderBasedOnTime(false);

    }

    /**
     * Leaves without saving; createUserReminder is not called, so an edited reminder's object
     * keeps its stored values.
     */
    public void cancelReminder(View view) {
        resultCancelActivity();
    }

    /**
     * Reachable only for an existing reminder, since prepareUI hides this button in create mode.
     */
    public void deleteReminder(View view) {
        DataManager.getInstance().deleteReminder(userReminder);
        finish();
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_reminder);
        setTitle(R.string.edit_reminder_title_activity);

        // prepareData must come first because prepareUI branches on the newReminder flag it sets.
        prepareData();
        prepareUI();
    }

    @Override public boolean isBackButtonVisible() {
        return true;
    }

    /**
     * Persists the object already filled by createUserReminder. A new reminder goes to
     * createReminder, while an edited one was already changed in place and is only marked for
     * sync. The activity result is OK in both cases.
     */
    public void resultActivity(UserReminder userReminder) {

        if (newReminder) {
            DataManager.getInstance().createReminder(userReminder);
            AnalyticsTracker.INSTANCE.trackReminderAdded(userReminder.getAlarmName());
        } else {
            DataManager.getInstance().markReminderForSync(userReminder);
            AnalyticsTracker.INSTANCE.trackReminderUpdated(userReminder.getAlarmName());
        }

        resultOkActivity();
    }

    public void updateReminder(View view) {

        boolean isValid = true;

        // The name is trimmed only for this check, so a name made only of spaces is rejected,
        // while a valid name is saved with any surrounding spaces it has.
        if (alarmNameInput.getText().toString().trim().isEmpty()) {
            showMessage(R.string.edit_reminder_alarm_name_field_need_be_filled);
            isValid = false;
        }

        if (isValid) {
            resultActivity(this.createUserReminder());
        }

    }

    /**
     * Hours 0 to 17 get the daytime gradient and hours 18 to 23 the evening one, so 17:59 stays
     * daytime and 18:00 switches.
     */
    public void updatedHeaderBasedOnTime(boolean playSound) {
        int hour = mTimePicker.getHour();
        boolean isBetweenMorning = hour >= 0 && hour <= 17;
        int resource = isBetweenMorning ? R.drawable.edit_reminder_gradient_background : R.drawable.edit_reminder_gradient_background_pm;
        mHeaderGradientBackground.setImageResource(resource);
    }
}
