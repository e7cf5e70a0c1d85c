/*
 * Tests customising a routine on its settings sheet through the UI. DeviceJobsTest.run lets app
 * and device work proceed, and the RoutineJobsTest helpers scroll to rows and read or click
 * dialogs. After each UI step the test re-reads the routine from storage with storedSteps or a
 * findByUID lookup, and compares it with the sheet's step list. One test covers adding,
 * reordering, renaming, syncing and deleting with a paired device. The others add a routine
 * without a device, delete it, and check the six-step limit plus the update from legacy server
 * data.
 */
package com.vellalia.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.vellalia.app.activities.ConfirmRemoveRoutineActivity;
import com.vellalia.app.api.iris.model.Routine;
import com.vellalia.app.models.User;
import com.vellalia.app.models.UserCustomRoutineSetting;
import com.vellalia.app.models.UserRoutine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.List;

import stubs.device.Device;

/** Customising a routine (steps, order, name, removal) from the app's start, with the device stand-in. */
@RunWith(LaunchApp.Host.class)
@Config(qualifiers = "w411dp-h2000dp")
public class RoutineCustomiseTest {

    /** The routine added from its dashboard card, opened from its row in the goal card: its sheet's step list. */
    static RecyclerView openFromGoalCard(Activity dashboard, String routine) throws Exception {
        // The addition is given time to finish before the goal card's row is scrolled to. The run
        // after the click lets the sheet open and fill its step list.
        DeviceJobsTest.run(2);
        StartTest.click(dashboard, RoutineJobsTest.scrollTo(dashboard, routine));
        DeviceJobsTest.run(1);
        return dashboard.findViewById(R.id.routineSettingsRecyclerView);
    }

    /** Delete on the open routine sheet, confirmed on the screen it opens. */
    private static void deleteFromItsSheet(Activity dashboard) throws Exception {
        // "Delete" is clicked twice: once on the sheet, which opens the confirm screen, and once
        // on that screen.
        Activity remove = StartTest.click(dashboard, "Delete");
        assertEquals(ConfirmRemoveRoutineActivity.class, remove.getClass());
        StartTest.click(remove, "Delete");
        DeviceJobsTest.run(2);
    }

    static List<UserCustomRoutineSetting> storedSteps(UserRoutine routine) {
        // Re-reading by uid picks up changes made after the passed object was loaded.
        return UserRoutine.Companion.findByUID(routine.getUid()).getCustomSettings();
    }

    @Test
    public void aRoutineGetsAStepANewOrderAndANameIsSyncedAndIsRemovedFromTheDevice() throws Exception {
        DeviceJobsTest.pair();
        Activity dashboard = LaunchApp.top();
        RoutineJobsTest.addInPlaceOfTheCleansingRoutine(dashboard, "Daily Cleanse");
        RoutineJobsTest.clickInDialog(dashboard, "OK");
        // The routine just added is the first of the user with uid "-1", the lookup the routine
        // tests share.
        UserRoutine routine = User.Companion.findByUID("-1").getUserRoutines(false).get(0);
        // The first program slot is kept as it was before the edits, so the final sync can be
        // shown to have rewritten it.
        byte[] written = Device.get().program(0);
        RecyclerView steps = openFromGoalCard(dashboard, "Daily Cleanse");
        assertEquals(3, steps.getAdapter().getItemCount());
        // the device holds it: nothing to sync
        assertEquals(View.GONE, dashboard.findViewById(R.id.syncButton).getVisibility());

        // a step on the second area, at the last intensity (the bar dragged to its end), for 40 s
        StartTest.click(dashboard, "Add a step");
        RecyclerView areas = dashboard.findViewById(R.id.stepRoutineAreaRecyclerView);
        // Scrolling to position 1 and settling lets the second area's row be laid out before it is
        // clicked.
        areas.scrollToPosition(1);
        LaunchApp.settle();
        StartTest.click(dashboard, areas.findViewHolderForAdapterPosition(1).itemView);
        SeekBar intensity = dashboard.findViewById(R.id.intensitySeekBar);
        // The bar is moved to its maximum. The stored intensity checked below is what the sheet
        // records for that end.
        intensity.setProgress(intensity.getMax(), true);
        ((SeekBar) dashboard.findViewById(R.id.durationSeekBar)).setProgress(40);
        StartTest.click(dashboard, "Done");
        DeviceJobsTest.run(1);
        assertEquals(4, steps.getAdapter().getItemCount());
        // Index 3 is the fourth step, the one just added after the routine's three.
        UserCustomRoutineSetting added = storedSteps(routine).get(3);
        assertEquals("Cheeks", added.getUseRegion().getTitle());
        assertEquals(Integer.valueOf(40), added.getDuration());
        assertEquals(Integer.valueOf(40), added.getIntensity());

        // the first step dragged below the second: the list's touch helper moves it
        String first = storedSteps(routine).get(0).getUid();
        // The touch helper attaches to the list as an item decoration, so the first decoration is
        // that helper. Its callback is private and is read by reflection, so onMove can be called
        // as a drag would.
        ItemTouchHelper helper = (ItemTouchHelper) steps.getItemDecorationAt(0);
        ItemTouchHelper.Callback drag = ReflectionHelpers.getField(helper, "mCallback");
        drag.onMove(steps, steps.findViewHolderForAdapterPosition(0), steps.findViewHolderForAdapterPosition(1));
        DeviceJobsTest.run(1);
        // Moving position 0 onto 1 puts the former first step second, with the zero-based sort
        // number 1.
        assertEquals(first, storedSteps(routine).get(1).getUid());
        assertEquals(Integer.valueOf(1), storedSteps(routine).get(1).getSortNumber());

        // an empty name is refused; another is kept
        StartTest.click(dashboard, dashboard.findViewById(R.id.editButton));
        EditText name = dashboard.findViewById(R.id.routineTitle);
        name.setText("");
        // With an empty name the sync is refused: a toast shows and no dialog opens.
        StartTest.click(dashboard, "Sync changes");
        assertEquals("Please enter a routine name.", ShadowToast.getTextOfLatestToast());
        assertNull(RoutineJobsTest.dialogText());
        name.setText("My cleanse");
        // The new name is stored once the app has run, before any sync is pressed.
        DeviceJobsTest.run(1);
        assertEquals("My cleanse", UserRoutine.Companion.findByUID(routine.getUid()).getName());

        // the changed routine is written to the device again
        StartTest.click(dashboard, "Sync changes");
        DeviceJobsTest.run(1);
        // Syncing asks for confirmation first, and the success dialog follows after the device
        // work.
        RoutineJobsTest.clickInDialog(dashboard, "Yes");
        DeviceJobsTest.run(2);
        assertEquals("[Your routine was synced to your device., Don't show again, OK]", RoutineJobsTest.dialogText());
        RoutineJobsTest.clickInDialog(dashboard, "OK");
        // After the edits the first program slot no longer matches its earlier copy.
        assertFalse(Arrays.equals(written, Device.get().program(0)));
        assertEquals(Integer.valueOf(1), UserRoutine.Companion.findByUID(routine.getUid()).getDeviceSyncDescriptor().get(Device.ADDRESS));

        deleteFromItsSheet(dashboard);

        // Removal changes the device's first slot as well. The stored routine is marked for
        // destruction rather than deleted.
        assertArrayEquals(new int[]{255, 255}, Device.get().routines().get(0));
        assertTrue(UserRoutine.Companion.findByUID(routine.getUid()).getMarkedForDestruction());
        assertEquals("Removed successfully.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRoutineAddedFromItsCardShowsUnderItsGoalAndDeleteOnItsSheetRemovesIt() throws Exception {
        Activity dashboard = StartTest.getStarted();
        // No device is paired here, so the routine is only added and stored.
        StartTest.click(dashboard, RoutineJobsTest.addButtonOf(dashboard, "Weekly Exfoliation"));
        DeviceJobsTest.run(2);
        // The new routine must appear under its goal card before its row is opened.
        assertNotNull(RoutineJobsTest.scrollTo(dashboard, "Smoother skin"));
        openFromGoalCard(dashboard, "Weekly Exfoliation");

        deleteFromItsSheet(dashboard);

        // getAll().get(0) is the only routine added, so its destruction mark is checked.
        assertTrue(UserRoutine.Companion.getAll().get(0).getMarkedForDestruction());
        assertEquals("Removed successfully.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRoutineTakesSixStepsAtMost() throws Exception {
        Activity dashboard = StartTest.getStarted();
        StartTest.click(dashboard, RoutineJobsTest.addButtonOf(dashboard, "Daily Cleanse"));
        RecyclerView steps = openFromGoalCard(dashboard, "Daily Cleanse");
        // The routine starts with three steps, so these clicks add the fourth to the sixth, each
        // with the sheet's defaults.
        for (int step = 4; step <= 6; step++) {
            StartTest.click(dashboard, "Add a step");
            StartTest.click(dashboard, "Done");
            DeviceJobsTest.run(1);
            assertEquals(step, steps.getAdapter().getItemCount());
        }

        StartTest.click(dashboard, "Add a step");

        // A seventh step is refused with a dialog, and the list keeps its 6 rows.
        assertEquals("[No more steps can be added to this routine., OK]", RoutineJobsTest.dialogText());
        assertEquals(6, steps.getAdapter().getItemCount());

        // a step's edit control keeps it; its remove button takes it off the list and out of the stored routine
        RoutineJobsTest.clickInDialog(dashboard, "OK");
        // Position 5 is the sixth and last step. Editing it keeps the count, and removing it drops
        // both the list and the stored routine to 5.
        StartTest.click(dashboard, (View) StartTest.find(steps.findViewHolderForAdapterPosition(5).itemView, "Edit step"));
        DeviceJobsTest.run(1);
        assertEquals(6, steps.getAdapter().getItemCount());
        StartTest.click(dashboard, (View) StartTest.find(steps.findViewHolderForAdapterPosition(5).itemView, "Remove step"));
        DeviceJobsTest.run(1);
        assertEquals(5, steps.getAdapter().getItemCount());
        assertEquals(5, storedSteps(User.Companion.findByUID("-1").getUserRoutines(false).get(0)).size());

        // legacy server data for fewer steps than the routine has: the steps it covers take its durations
        UserRoutine stored = User.Companion.findByUID("-1").getUserRoutines(false).get(0);
        Routine legacy = new Routine();
        // Values are separated by semicolons, so these strings cover two steps. update gives the
        // first two stored steps the durations 45 and 50; the other three are not checked.
        legacy.setCustomDuration("45;50");
        legacy.setIntensity("20;20");
        stored.update(legacy);
        assertEquals(Integer.valueOf(45), storedSteps(stored).get(0).getDuration());
        assertEquals(Integer.valueOf(50), storedSteps(stored).get(1).getDuration());
    }
}
