/*
 * Tests adding routines with the device paired, away or with its memory full, and logging a
 * routine by hand. The static helpers here are shared with RoutineCustomiseTest. scrollTo and
 * addButtonOf find a routine's dashboard card. dialogText renders the top dialog as a list string
 * the tests compare against. clickInDialog presses its buttons. addInPlaceOfTheCleansingRoutine
 * chains them: add, the replace prompt, Yes, then the synced dialog.
 */
package com.vellalia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.vellalia.app.activities.LogRoutineActivity;
import com.vellalia.app.models.User;
import com.vellalia.app.models.UserEventLog;
import com.vellalia.app.models.UserRoutine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import stubs.device.Device;

/** Routines synced to the device and logging a routine by hand, from the app's start. */
@RunWith(LaunchApp.Host.class)
public class RoutineJobsTest {

    /** Scrolls the screen's list until a view shows the text. */
    static View scrollTo(Activity activity, String text) throws Exception {
        // The first RecyclerView in the window is the one scrolled. The text is searched for
        // before each scroll, so text already on screen is found without scrolling.
        RecyclerView list = StartTest.find(activity.getWindow().getDecorView(), RecyclerView.class);
        for (int position = 0; position < list.getAdapter().getItemCount(); position++) {
            View found = StartTest.find(activity.getWindow().getDecorView(), text, true);
            if (found != null) {
                return found;
            }
            list.scrollToPosition(position);
            LaunchApp.settle();
        }
        // The loop checks before each scroll, so one more check covers the last position. With 3
        // items: check, scroll 0, check, scroll 1, check, scroll 2, then this check. It returns
        // null if the text never shows.
        return StartTest.find(activity.getWindow().getDecorView(), text, true);
    }


    /** Clicks the button of the dialog on top and follows what it starts. */
    static Activity clickInDialog(Activity activity, String text) throws Exception {
        // This needs a dialog to have been shown; with none, getLatestDialog is null and this line
        // throws.
        View button = StartTest.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text, true);
        return StartTest.click(activity, button);
    }

    static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dismissed dialog counts as none. Otherwise the texts render as the list's string, such
        // as "[message, OK]", in the order LaunchApp.texts collects them.
        return dialog == null || !dialog.isShowing() ? null : LaunchApp.texts(dialog.getWindow().getDecorView(), new java.util.ArrayList<>()).toString();
    }

    /** The "Add routine" button of the dashboard's card for the routine. */
    static View addButtonOf(Activity dashboard, String routine) throws Exception {
        View view = scrollTo(dashboard, routine);
        // This climbs from the routine's text to its enclosing card, so the text must sit inside a
        // MaterialCardView. A null from scrollTo throws on getParent.
        while (!(view instanceof com.google.android.material.card.MaterialCardView)) {
            view = (View) view.getParent();
        }
        return StartTest.find(view, "Add routine", true);
    }

    /** Adds the routine from its dashboard card, confirms it takes the place of the device's cleansing routine, and waits for the sync. */
    static void addInPlaceOfTheCleansingRoutine(Activity dashboard, String routine) throws Exception {
        StartTest.click(dashboard, addButtonOf(dashboard, routine));
        // With a device paired, adding first asks to replace its cleansing routine. After Yes and
        // the device work, the synced dialog must follow.
        assertEquals("[Activating this routine will replace your cleansing routine on the device., Cancel, Yes]", dialogText());
        clickInDialog(dashboard, "Yes");
        DeviceJobsTest.run(2);
        assertEquals("[Your routine was synced to your device., Don't show again, OK]", dialogText());
    }

    @Test
    public void aRoutineAddedWithTheDeviceConnectedIsWrittenToItInPlaceOfTheOneOfItsBrushHead() throws Exception {
        DeviceJobsTest.pair();
        Activity dashboard = LaunchApp.top();

        addInPlaceOfTheCleansingRoutine(dashboard, "Daily Cleanse");

        // The routine is written to the first program slot, and its sync descriptor for the
        // device's address records 1.
        assertNotNull(Device.get().program(0));
        UserRoutine routine = User.Companion.findByUID("-1").getUserRoutines(false).get(0);
        assertEquals(Integer.valueOf(1), routine.getDeviceSyncDescriptor().get(Device.ADDRESS));
    }

    @Test
    public void aRoutineAddedWithTheDeviceAwayIsRefused() throws Exception {
        DeviceJobsTest.pair();
        // Taking the device out of range and running lets the app see it disconnected before the
        // routine is added.
        Device.get().putInRange(false);
        DeviceJobsTest.run(2);
        Activity dashboard = LaunchApp.top();

        StartTest.click(dashboard, addButtonOf(dashboard, "Daily Cleanse"));

        assertEquals("[Your device is not connected. Turn it on and keep it close to sync., OK]", dialogText());
    }

    @Test
    public void withTheDeviceMemoryFullARoutineOfAnotherBrushHeadReplacesTheFirst() throws Exception {
        for (int slot = 1; slot < 6; slot++) {
            // Slots 1 to 5 are filled with slot + 2 twice, from (3, 3) in slot 1 to (7, 7) in slot
            // 5, and the device is paired after that.
            Device.get().storeRoutine(slot, slot + 2, slot + 2);
        }
        DeviceJobsTest.pair();
        Activity dashboard = LaunchApp.top();

        addInPlaceOfTheCleansingRoutine(dashboard, "Weekly Exfoliation");

        // No prefilled slot holds the pair 2, 2, so a match can only come from the routine just
        // written.
        assertTrue(Device.get().routines().stream().anyMatch(slot -> slot[0] == 2 && slot[1] == 2));
    }

    @Test
    public void aRoutineLoggedByHandIsStoredForTheUser() throws Exception {
        Activity dashboard = StartTest.getStarted();
        // The "Log a routine" entry opens the logging screen.
        Activity log = StartTest.click(dashboard, scrollTo(dashboard, "Log a routine"));
        assertEquals(LogRoutineActivity.class, log.getClass());
        Button logButton = log.findViewById(R.id.log_routine_button);

        StartTest.click(log, "Cleansing");
        // The log button stays disabled until a brush head is chosen as well as the treatment.
        assertFalse(logButton.isEnabled());
        StartTest.click(log, "Normal Brush Head");
        assertTrue(logButton.isEnabled());
        StartTest.click(log, logButton);

        // Exactly one event is stored for the user, with the manual log type.
        List<UserEventLog> logs = User.Companion.findByUID("-1").getEventLogs();
        assertEquals(1, logs.size());
        assertEquals("Manual log routine", logs.get(0).getEventType());
    }
}
