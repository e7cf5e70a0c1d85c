/*
 * Robolectric tests that hand a reminder to DataManager.scheduleReminderAlarms and inspect what
 * reached the shadow AlarmManager. A helper builds a reminder at 09:30 today that repeats every N
 * days; each test adjusts it and counts or checks the scheduled alarms. The shadow is read after
 * scheduling, so each test sees only the alarms its own call set up.
 */
package com.vellalia.app.datamanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;

import com.vellalia.app.AppTestSupport;
import com.vellalia.app.base.App;
import com.vellalia.app.models.UserReminder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ReminderAlarmTest {

    private ShadowAlarmManager alarms;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.install();
        // The Robolectric shadow keeps every alarm set through the real AlarmManager, so tests can
        // read the type, trigger time and interval.
        alarms = shadowOf((AlarmManager) App.instance.getSystemService(Context.ALARM_SERVICE));
    }

    /**
     * Calendar.getInstance keeps today's date and the current seconds, so only the hour and minute
     * are fixed. Specific days start disabled, which makes the every-N-days range the active
     * schedule.
     */
    private static UserReminder reminder(int everyDays, boolean canSnooze) {
        UserReminder reminder = new UserReminder();
        reminder.setUid("reminder-1");
        reminder.setNotificationID(100);
        reminder.setAlarmName("Morning routine");
        Calendar time = Calendar.getInstance();
        time.set(Calendar.HOUR_OF_DAY, 9);
        time.set(Calendar.MINUTE, 30);
        reminder.setAlarmTime(time.getTime());
        reminder.setCanSnooze(canSnooze);
        reminder.setEveryDayRange(everyDays);
        reminder.setEveryDayRangeEnabled(true);
        reminder.setSpecificDaysEnabled(false);
        return reminder;
    }

    @Test
    public void anIntervalReminderGetsOneWakeUpAlarmAtItsTimeRepeatingEveryNDays() {
        // Every 3 days gives one RTC_WAKEUP alarm whose interval is 3 × INTERVAL_DAY = 259,200,000
        // ms.
        DataManager.getInstance().scheduleReminderAlarms(reminder(3, true));

        List<ShadowAlarmManager.ScheduledAlarm> scheduled = alarms.getScheduledAlarms();
        assertEquals(1, scheduled.size());
        ShadowAlarmManager.ScheduledAlarm alarm = scheduled.get(0);
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        assertEquals(3 * AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        Calendar first = Calendar.getInstance();
        first.setTimeInMillis(alarm.getTriggerAtMs());
        assertEquals(9, first.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, first.get(Calendar.MINUTE));
        // The first trigger must lie in the future, so when 09:30 has already passed today it has
        // to land on a later day while keeping 09:30.
        assertTrue(alarm.getTriggerAtMs() > System.currentTimeMillis());
    }

    @Test
    public void specificDaysGetOneAlarmPerEnabledWeekday() {
        // Enabling specific days with only Monday and Thursday on is expected to give two alarms,
        // one for each enabled weekday, in place of the interval alarm.
        UserReminder reminder = reminder(1, true);
        reminder.setSpecificDaysEnabled(true);
        reminder.setSundayEnabled(false);
        reminder.setMondayEnabled(true);
        reminder.setTuesdayEnabled(false);
        reminder.setWednesdayEnabled(false);
        reminder.setThursdayEnabled(true);
        reminder.setFridayEnabled(false);
        reminder.setSaturdayEnabled(false);

        DataManager.getInstance().scheduleReminderAlarms(reminder);

        assertEquals(2, alarms.getScheduledAlarms().size());
    }

    @Test
    public void aReminderThatCannotSnoozeIsNotScheduled() {
        // With canSnooze false, nothing is scheduled at all.
        DataManager.getInstance().scheduleReminderAlarms(reminder(1, false));

        assertEquals(0, alarms.getScheduledAlarms().size());
    }
}
