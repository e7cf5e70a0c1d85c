/*
 * Drives the guided tutorial end to end: each test reaches the tutorial activity, accepts its
 * terms dialog and opens the photo sources, then supplies a photo, either from the sample list or
 * through a faked pick result. The helpers keep one order: openThePhotoSources, or a test's own
 * path, leads into acceptTheTermsAndOpenThePhotoSources, and after it useASamplePhoto or the
 * library pick moves the pager to page 2. Progress is read from the tutorial's ViewPager index,
 * advanced by running the main looper's clock with play, and from the current user's reminders and
 * selfies in CurrentUserLiveData.
 */
package com.vellalia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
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
import com.vellalia.app.models.UserSelfie;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The guided tutorial, from the dashboard's onboarding card to its reminder page. */
@RunWith(LaunchApp.Host.class)
public class GuidedTutorialTest {

    /** Lets the clock run on by the seconds, then lets the app settle. */
    private static void play(int seconds) throws Exception {
        // Idling the main looper for the given seconds runs every task posted to it that falls due
        // within that span; LaunchApp.settle then runs before the caller asserts.
        ShadowLooper.idleMainLooper(seconds, TimeUnit.SECONDS);
        LaunchApp.settle();
    }

    /** The dashboard's card opens the tutorial; started, its terms accepted, it asks for the selfie and offers the photo sources. */
    private static Activity openThePhotoSources() throws Exception {
        // getStarted gives the dashboard activity that the clicks below run on.
        Activity dashboard = StartTest.getStarted();
        // a cleansing routine of the user's brings the tutorial's card
        StartTest.click(dashboard, RoutineJobsTest.addButtonOf(dashboard, "Daily Cleanse"));
        // The card sits further down the dashboard, so it is scrolled to before the click; the
        // click returns the activity it started, and the next line shows that opening it already
        // marks the tutorial completed in the preferences, before any page is played.
        Activity tutorial = StartTest.click(dashboard, RoutineJobsTest.scrollTo(dashboard, "Start guided tutorial"));
        assertTrue(App.preferences.isGuidedTutorialCompleted());
        return acceptTheTermsAndOpenThePhotoSources(tutorial);
    }

    /** Started, its terms accepted, the tutorial asks a new user for a first selfie and offers the photo sources. */
    private static Activity acceptTheTermsAndOpenThePhotoSources(Activity tutorial) throws Exception {
        // Two paths reach this point, the dashboard card and the exfoliation routine's sheet, so
        // the class of the started activity is checked first.
        assertEquals(GuidedTutorialActivity.class, tutorial.getClass());
        // start, then the terms: continue only once they are accepted
        StartTest.click(tutorial, "Start");
        // The Start click opens the terms as a dialog, so its views are looked up in the dialog's
        // own window and not the activity's.
        View terms = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        View proceed = StartTest.find(terms, "Continue");
        // Continue stays disabled until the acceptance box is checked, so the box is set before
        // Continue is clicked.
        assertFalse(proceed.isEnabled());
        ((CompoundButton) StartTest.find(terms, "I accept the terms")).setChecked(true);
        StartTest.click(tutorial, proceed);
        assertTrue(App.preferences.isLegalGuidedTutorialShown());
        // Accepting moves the pager from page 0 to page 1, where the selfie hint must be visible.
        assertEquals(1, ((ViewPager) tutorial.findViewById(R.id.tutorialViewPager)).getCurrentItem());
        assertEquals(View.VISIBLE, tutorial.findViewById(R.id.selfieHintContainer).getVisibility());

        // The first child of the gallery button container brings up the photo sources, Sample
        // photos and Photo library, which the callers choose from next.
        StartTest.click(tutorial, ((ViewGroup) tutorial.findViewById(R.id.galleryButtonContainer)).getChildAt(0));
        return tutorial;
    }

    @Test
    public void theCardsTutorialRunsFromASamplePhotoThroughTheRoutinesStepsToAStoredReminder() throws Exception {
        Activity tutorial = openThePhotoSources();
        ViewPager pager = tutorial.findViewById(R.id.tutorialViewPager);
        useASamplePhoto(tutorial);

        // the first video plays, its tips seen; then the routine's steps play on the photo, one by one
        assertEquals(2, pager.getCurrentItem());
        // OK dismisses the tips on page 2; nine seconds on the clock then carry the pager to page
        // 3.
        StartTest.click(tutorial, "OK");
        play(9);
        assertEquals(3, pager.getCurrentItem());
        ViewPager steps = tutorial.findViewById(R.id.stepDescriptionViewPager);
        List<Integer> shown = new ArrayList<>();
        // Each second the step pager's index is recorded once, in order of first sight, until the
        // main pager leaves page 3 or 70 seconds pass; the routine's three steps must show as
        // exactly 0, 1, 2.
        for (int second = 0; second < 70 && pager.getCurrentItem() == 3; second++) {
            if (!shown.contains(steps.getCurrentItem())) {
                shown.add(steps.getCurrentItem());
            }
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        assertEquals(List.of(0, 1, 2), shown);
        // then the last video, and the reminder page
        assertEquals(4, pager.getCurrentItem());
        // Another nine seconds move the pager from the last video on page 4 to the reminder page,
        // 5.
        play(9);
        assertEquals(5, pager.getCurrentItem());

        // a reminder added there is stored for the user
        EditReminderActivity form = (EditReminderActivity) StartTest.click(tutorial, "Add reminder");
        ((EditText) form.findViewById(R.id.alarm_name_input)).setText("Cleanse");
        // Saving the form writes the reminder to the current user; the loop below looks for one
        // named Cleanse among all of them, so reminders that were already there do not affect the
        // check.
        StartTest.click(form, form.findViewById(R.id.update_reminder_button));
        boolean stored = false;
        for (UserReminder reminder : CurrentUserLiveData.INSTANCE.getValue().getReminders()) {
            stored |= "Cleanse".equals(reminder.getAlarmName());
        }
        assertTrue(stored);
        // Finish closes the tutorial itself, which shows as isFinishing rather than as a newly
        // started activity.
        StartTest.click(tutorial, "Finish");
        assertTrue(tutorial.isFinishing());
    }

    /**
     * Picks the first sample in the list and confirms it; the tests assert after it that the
     * tutorial pager is on page 2.
     */
    private static void useASamplePhoto(Activity tutorial) throws Exception {
        StartTest.click(tutorial, "Sample photos");
        RecyclerView samples = tutorial.findViewById(R.id.samplePhotosRecyclerView);
        StartTest.click(tutorial, samples.getChildAt(0));
        StartTest.click(tutorial, "Use this photo");
    }

    @Test
    public void anExfoliationRoutinesTutorialFromItsSheetPlaysItsOwnVideoSteps() throws Exception {
        // This path reaches the tutorial through the goal card's sheet of the added weekly
        // exfoliation routine instead of the dashboard card.
        Activity dashboard = StartTest.getStarted();
        StartTest.click(dashboard, RoutineJobsTest.addButtonOf(dashboard, "Weekly Exfoliation"));
        RoutineCustomiseTest.openFromGoalCard(dashboard, "Weekly Exfoliation");
        Activity tutorial = StartTest.click(dashboard, dashboard.findViewById(R.id.startMyGuidedTutorialButton));
        // The tutorial's title names the routine it was opened for.
        assertNotNull(StartTest.find(tutorial.getWindow().getDecorView(), "Weekly Exfoliation tutorial"));
        acceptTheTermsAndOpenThePhotoSources(tutorial);

        useASamplePhoto(tutorial);

        assertEquals(2, ((ViewPager) tutorial.findViewById(R.id.tutorialViewPager)).getCurrentItem());
        // Page 2 shows this routine's own first step text instead of the cleansing tips.
        assertNotNull(StartTest.find(tutorial.getWindow().getDecorView(), "Prepare your skin"));
    }

    @Test
    public void aPhotoFromTheLibraryIsCopiedToTheAppsPicturesAndStoredAsASelfie() throws Exception {
        Activity tutorial = openThePhotoSources();
        // A 64 by 64 solid magenta JPEG is written to the activity's cache to be the picked image.
        File picked = new File(tutorial.getCacheDir(), "picked.jpg");
        Bitmap photo = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.MAGENTA);
        try (FileOutputStream out = new FileOutputStream(picked)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }

        StartTest.click(tutorial, "Photo library");
        // Photo library starts an ACTION_PICK for a result; the test answers it with RESULT_OK and
        // the file's URI, the way a picker would.
        ShadowActivity.IntentForResult pick = shadowOf(tutorial).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        shadowOf(tutorial).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        LaunchApp.settle();
        StartTest.click(tutorial, "Use this photo");

        assertEquals(2, ((ViewPager) tutorial.findViewById(R.id.tutorialViewPager)).getCurrentItem());
        // Exactly one selfie must be stored, and its file must lie directly in the app's photo
        // directory; the assertion message names the path if it does not.
        List<UserSelfie> selfies = CurrentUserLiveData.INSTANCE.getValue().getSelfies();
        assertEquals(1, selfies.size());
        File kept = selfies.get(0).getLocalImageFile();
        assertTrue(kept.getPath(), kept.exists() && kept.getParentFile().equals(App.Companion.getPhotoDir()));
        // the cached copy it was made from is gone
        assertEquals(0, App.Companion.getCashDir().listFiles((dir, name) -> name.endsWith(".jpg")).length);
    }
}
