package com.vellalia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.vellalia.app.activities.EditReminderActivity;
import com.vellalia.app.activities.GuidedTutorialActivity;
import com.vellalia.app.base.App;
import com.vellalia.app.livedata.CurrentUserLiveData;
import com.vellalia.app.models.UserReminder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** J19: the guided tutorial, from the dashboard's onboarding card to its reminder page. */
@RunWith(LaunchApp.Host.class)
public class GuidedTutorialTest {

    /** Lets the clock run on by the seconds, then lets the app settle. */
    private static void play(int seconds) throws Exception {
        ShadowLooper.idleMainLooper(seconds, TimeUnit.SECONDS);
        LaunchApp.settle();
    }

    @Test
    public void theCardsTutorialRunsFromASamplePhotoThroughTheRoutinesStepsToAStoredReminder() throws Exception {
        Activity dashboard = StartTest.getStarted();
        // a cleansing routine of the user's brings the tutorial's card
        StartTest.click(dashboard, RoutineJobsTest.addButtonOf(dashboard, "Daily Cleanse"));
        Activity tutorial = StartTest.click(dashboard, RoutineJobsTest.scrollTo(dashboard, "Start guided tutorial"));
        assertEquals(GuidedTutorialActivity.class, tutorial.getClass());
        assertTrue(App.preferences.isGuidedTutorialCompleted());
        ViewPager pager = tutorial.findViewById(R.id.tutorialViewPager);

        // start, then the terms: continue only once they are accepted
        StartTest.click(tutorial, "Start");
        View terms = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        View proceed = StartTest.find(terms, "Continue");
        assertFalse(proceed.isEnabled());
        ((CompoundButton) StartTest.find(terms, "I accept the terms")).setChecked(true);
        StartTest.click(tutorial, proceed);
        assertTrue(App.preferences.isLegalGuidedTutorialShown());
        assertEquals(1, pager.getCurrentItem());

        // a sample photo as the selfie
        StartTest.click(tutorial, ((ViewGroup) tutorial.findViewById(R.id.galleryButtonContainer)).getChildAt(0));
        StartTest.click(tutorial, "Sample photos");
        RecyclerView samples = tutorial.findViewById(R.id.samplePhotosRecyclerView);
        StartTest.click(tutorial, samples.getChildAt(0));
        StartTest.click(tutorial, "Use this photo");

        // the first video plays, its tips seen; then the routine's steps play on the photo, one by one
        assertEquals(2, pager.getCurrentItem());
        StartTest.click(tutorial, "OK");
        play(9);
        assertEquals(3, pager.getCurrentItem());
        ViewPager steps = tutorial.findViewById(R.id.stepDescriptionViewPager);
        List<Integer> shown = new ArrayList<>();
        for (int second = 0; second < 70 && pager.getCurrentItem() == 3; second++) {
            if (!shown.contains(steps.getCurrentItem())) {
                shown.add(steps.getCurrentItem());
            }
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        assertEquals(List.of(0, 1, 2), shown);
        // then the last video, and the reminder page
        assertEquals(4, pager.getCurrentItem());
        play(9);
        assertEquals(5, pager.getCurrentItem());

        // a reminder added there is stored for the user
        EditReminderActivity form = (EditReminderActivity) StartTest.click(tutorial, "Add reminder");
        ((EditText) form.findViewById(R.id.alarm_name_input)).setText("Cleanse");
        StartTest.click(form, form.findViewById(R.id.update_reminder_button));
        boolean stored = false;
        for (UserReminder reminder : CurrentUserLiveData.INSTANCE.getValue().getReminders()) {
            stored |= "Cleanse".equals(reminder.getAlarmName());
        }
        assertTrue(stored);
        StartTest.click(tutorial, "Finish");
        assertTrue(tutorial.isFinishing());
    }
}
