/*
 * Tests reminders set from the dashboard against the alarm service as Robolectric's shadow records
 * it. requestCodes reads back the scheduled alarms by their PendingIntent request codes.
 * reminderRow finds list rows by scrolling to each position. The main test follows one reminder in
 * order: creation, its weekly alarms, firing, re-scheduling after boot, toggling a seeded
 * reminder, and deletion. Each step checks the alarm count the previous one left. The second test
 * checks that a blank name is not saved.
 */
package com.vellalia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TimePicker;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.vellalia.app.activities.EditReminderActivity;
import com.vellalia.app.activities.SplashScreenActivity;
import com.vellalia.app.livedata.CurrentUserLiveData;
import com.vellalia.app.models.UserReminder;
import com.vellalia.app.receiver.AlarmReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** Reminders from the dashboard, their alarms and the notification an alarm posts. */
@RunWith(LaunchApp.Host.class)
@Config(qualifiers = "w411dp-h2000dp")
public class ReminderJobTest {

    private static AlarmManager alarmManager() {
        // This is the alarm service of the Robolectric application; its shadow lists the alarms
        // the app has set.
        return (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
    }

    private static ShadowAlarmManager alarms() {
        return shadowOf(alarmManager());
    }

    /** The request codes of the alarms set now. */
    private static List<Integer> requestCodes() {
        // Each scheduled alarm's PendingIntent request code identifies it. For a reminder it is
        // the notification id plus a weekday, as the main test checks.
        List<Integer> codes = new ArrayList<>();
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms().getScheduledAlarms()) {
            codes.add(shadowOf(alarm.operation).getRequestCode());
        }
        return codes;
    }

    /** Scrolls the dashboard's list to the first row that shows the text; returns that row. */
    private static View reminderRow(Activity dashboard, String text) throws Exception {
        // Settling first lets the adapter reflect the latest data before its item count is read.
        LaunchApp.settle();
        RecyclerView list = dashboard.findViewById(R.id.recyclerView);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            // Idling the main looper 50 ms after each scroll lets the list lay out and bind the
            // row.
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            // findViewHolderForAdapterPosition is null for rows not laid out, hence the null
            // check.
            if (holder != null && StartTest.find(holder.itemView, text) != null) {
                return holder.itemView;
            }
        }
        // The failure lists every text the list shows, to tell a missing row from a mistyped
        // label.
        throw new AssertionError(text + " not in " + LaunchApp.texts(list, new ArrayList<>()));
    }

    private static EditReminderActivity openNewReminder(Activity dashboard) throws Exception {
        // The row's "Add reminder" view is clicked and the activity it starts is returned. The
        // cast fails if that is not the reminder form.
        return (EditReminderActivity) StartTest.click(dashboard, (View) StartTest.find(reminderRow(dashboard, "Add reminder"), "Add reminder"));
    }

    @Test
    public void aReminderAddedOnTheDashboardSetsItsAlarmsThatPostTheRemindersNotification() throws Exception {
        Activity getStarted = StartTest.nameEntered();
        // the new user is published only with its seeded reminders
        List<Integer> published = new ArrayList<>();
        // observeForever delivers each published user, and also the current one if set. null users
        // are recorded as null, so the list keeps every publish in order.
        CurrentUserLiveData.INSTANCE.observeForever(user -> published.add(user == null ? null : user.getReminders().size()));
        Activity dashboard = StartTest.click(getStarted, "Mia Prima");
        // Containing 3 but never 0 means the user was not published before its three seeded
        // reminders were attached.
        assertTrue(published.contains(3));
        assertFalse(published.contains(0));
        // the seeded defaults are off
        reminderRow(dashboard, "Morning routine");
        // Finding the seeded row first lets the dashboard settle. An empty alarm list then shows
        // that none of the seeded reminders is on.
        assertTrue(alarms().getScheduledAlarms().isEmpty());

        EditReminderActivity form = openNewReminder(dashboard);
        // every N days hides the weekday boxes; specific days shows them again
        View monday = form.findViewById(R.id.specific_days_monday_radioButton);
        StartTest.click(form, form.findViewById(R.id.range_days_radioButton));
        // isShown is false if the view or any ancestor is hidden, so it checks the whole group of
        // weekday boxes.
        assertFalse(monday.isShown());
        StartTest.click(form, form.findViewById(R.id.specific_days_radioButton));
        assertTrue(monday.isShown());
        ((EditText) form.findViewById(R.id.alarm_name_input)).setText("Serum");
        ((TimePicker) form.findViewById(R.id.timePicker)).setHour(7);
        ((CompoundButton) form.findViewById(R.id.snooze_switch)).setChecked(true);
        ((CompoundButton) form.findViewById(R.id.specific_days_monday_radioButton)).setChecked(true);
        ((CompoundButton) form.findViewById(R.id.specific_days_thursday_radioButton)).setChecked(true);
        StartTest.click(form, form.findViewById(R.id.update_reminder_button));

        // A saved reminder closes the form.
        assertTrue(form.isFinishing());
        UserReminder saved = null;
        // If several reminders were named Serum, the last one found wins; none leaves saved null.
        for (UserReminder reminder : CurrentUserLiveData.INSTANCE.getValue().getReminders()) {
            if ("Serum".equals(reminder.getAlarmName())) {
                saved = reminder;
            }
        }
        assertNotNull(saved);
        int id = saved.getNotificationID();
        // one weekly alarm each for Monday and Thursday, at the reminder's codes
        List<Integer> codes = requestCodes();
        assertEquals(2, codes.size());
        // Calendar.MONDAY is 2 and Calendar.THURSDAY is 5. A notification id of 100 would give the
        // codes 102 and 105.
        assertTrue(codes.contains(id + Calendar.MONDAY) && codes.contains(id + Calendar.THURSDAY));
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms().getScheduledAlarms()) {
            // AlarmManager.INTERVAL_DAY is 86,400,000 ms, so each alarm repeats every 604,800,000
            // ms, once a week.
            assertEquals(7 * AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        }

        // the alarm fires at the receiver, which posts the reminder; its tap opens the launcher
        Intent fired = shadowOf(alarms().getScheduledAlarms().get(0).operation).getSavedIntent();
        new AlarmReceiver().onReceive(dashboard, fired);
        NotificationManager notifications = (NotificationManager) dashboard.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification posted = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("reminders", posted.getChannelId());
        assertEquals("Serum", shadowOf(posted).getContentText());
        assertEquals(SplashScreenActivity.class.getName(),
                shadowOf(posted.contentIntent).getSavedIntent().getComponent().getClassName());

        // after a reboot the receiver sets them again
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms().getScheduledAlarms()) {
            // Cancelling by each alarm's PendingIntent empties the list, so the boot step starts
            // with no alarms.
            alarmManager().cancel(alarm.operation);
        }
        assertTrue(alarms().getScheduledAlarms().isEmpty());
        // The boot broadcast reaches the app's receiver once the app settles. The two Serum alarms
        // come back, and the seeded reminders that are off stay without alarms.
        dashboard.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        LaunchApp.settle();
        assertEquals(2, alarms().getScheduledAlarms().size());

        // switched on, the seeded morning reminder gets its daily alarm; switched off, it is cancelled
        View toggle = StartTest.find(reminderRow(dashboard, "Morning routine"), SwitchMaterial.class);
        StartTest.click(dashboard, toggle);
        // Switching the morning reminder on adds one daily alarm (2 + 1 = 3). Switching it off
        // removes just that alarm and leaves Serum's two.
        assertEquals(3, alarms().getScheduledAlarms().size());
        StartTest.click(dashboard, toggle);
        assertEquals(2, alarms().getScheduledAlarms().size());

        // deleting the reminder cancels its alarms
        EditReminderActivity edit = (EditReminderActivity) StartTest.click(dashboard, (View) StartTest.find(reminderRow(dashboard, "Serum"), "Serum"));
        // Deleting from the edit screen removes both remaining alarms and the stored reminder.
        StartTest.click(edit, edit.findViewById(R.id.deleteButton));
        assertTrue(alarms().getScheduledAlarms().isEmpty());
        assertNull(UserReminder.Companion.findByUID(saved.getUid()));
    }

    @Test
    public void aReminderWithoutANameIsRefused() throws Exception {
        Activity dashboard = StartTest.getStarted();
        // The reminder count before the attempt is the baseline that must not change.
        int reminders = CurrentUserLiveData.INSTANCE.getValue().getReminders().size();
        EditReminderActivity form = openNewReminder(dashboard);
        ((EditText) form.findViewById(R.id.alarm_name_input)).setText("  ");

        // The name holds only spaces, so the form stays open and no reminder is added. Whitespace
        // counts as no name.
        StartTest.click(form, form.findViewById(R.id.update_reminder_button));

        assertTrue(!form.isFinishing());
        assertEquals(reminders, CurrentUserLiveData.INSTANCE.getValue().getReminders().size());
    }
}
