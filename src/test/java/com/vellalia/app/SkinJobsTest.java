/*
 * Runs the skin quiz, skin goals and achievements from a freshly started dashboard on a 411 by
 * 2000 dp screen. The helpers answer the quiz with fixed choices, make its recommended routine the
 * user's, and read the dashboard's bottom sheet. Each test then checks the fragments shown, the
 * visible texts and the stored answers, goal and routine.
 */
package com.vellalia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.vellalia.app.activities.DashboardActivity;
import com.vellalia.app.activities.NewAchievementDialogActivity;
import com.vellalia.app.activities.SkinQuizQuestionActivity;
import com.vellalia.app.datamanager.DataManager;
import com.vellalia.app.fragments.AchievementDetailsFragment;
import com.vellalia.app.fragments.ProfileFragment;
import com.vellalia.app.fragments.SkinGoalFragment;
import com.vellalia.app.fragments.SkinQuizResultFragment;
import com.vellalia.app.livedata.CurrentUserLiveData;
import com.vellalia.app.models.SkinQuizQuestionResponse;
import com.vellalia.app.models.UserRoutine;
import com.vellalia.app.models.UserSkinGoal;
import com.vellalia.app.models.UserSkinQuizResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/** The skin quiz to its result, skin goals and achievements, each from the app's start. */
@RunWith(LaunchApp.Host.class)
@Config(qualifiers = "w411dp-h2000dp")
public class SkinJobsTest {

    /**
     * Fails with the list of every text on the screen, so a missing label shows what was there
     * instead.
     */
    private static void assertShows(Activity activity, String text) {
        assertNotNull(text + " not in " + LaunchApp.texts(activity.getWindow().getDecorView(), new java.util.ArrayList<>()),
                StartTest.find(activity.getWindow().getDecorView(), text));
    }

    /** Answers every question of the quiz from the dashboard's card; returns the quiz on its result. */
    private static FragmentActivity answerTheQuiz(Activity dashboard, String concern) throws Exception {
        // The first question takes "Dry", which unlocks the goals question where "Deeper
        // cleansing" is ticked.
        FragmentActivity quiz = (FragmentActivity) StartTest.click(dashboard, "Take the skin quiz");
        StartTest.click(quiz, "Dry");
        StartTest.click(quiz, "Deeper cleansing");
        // a ticked row bound again for another response, as when the list scrolls, shows that response's tick
        ListView list = quiz.findViewById(R.id.listView);
        // The parent of the "Deeper cleansing" label is the row view, which is reused as the
        // recycled row for every position below.
        View row = (View) StartTest.find(list, "Deeper cleansing").getParent();
        // The list's adapter is unwrapped from its header wrapper, so positions here index the
        // responses and not the headers.
        ListAdapter responses = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        // Each response is bound into the same ticked row; only "Deeper cleansing" may come out
        // checked, so a tick left over from an earlier binding fails the test.
        for (int i = 0; i < responses.getCount(); i++) {
            boolean ticked = "Deeper cleansing".equals(((SkinQuizQuestionResponse) responses.getItem(i)).getTitle());
            assertEquals(ticked, ((CheckBox) responses.getView(i, row, list).findViewById(R.id.checkBox_skin_quiz)).isChecked());
        }
        // Done moves to the concern question; the chosen concern and "Around the eyes" are then
        // picked, and Done leads on to the result.
        StartTest.click(quiz, quiz.findViewById(R.id.doneButton));
        StartTest.click(quiz, concern);
        StartTest.click(quiz, "Around the eyes");
        StartTest.click(quiz, quiz.findViewById(R.id.doneButton));
        return quiz;
    }

    /** Makes the recommended routine the user's; without a Bluetooth device the quiz closes on the dashboard. */
    private static void accept(FragmentActivity quiz) throws Exception {
        // With no Bluetooth device connected, making the routine the user's has to finish the quiz
        // activity.
        StartTest.click(quiz, quiz.findViewById(R.id.makeThisMyRoutineButton));
        assertTrue(quiz.isFinishing());
    }

    /**
     * With "Uneven tone" as the concern, the result has to name the "Weekly Exfoliation" routine,
     * the "Even skin tone" goal and the "Brightening Cleanser" product.
     */
    @Test
    public void theAnsweredQuizRecommendsARoutineGoalAndProductAndTheRoutineCanBeMadeTheUsers() throws Exception {
        Activity dashboard = StartTest.getStarted();

        FragmentActivity quiz = answerTheQuiz(dashboard, "Uneven tone");

        assertTrue(quiz.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer) instanceof SkinQuizResultFragment);
        assertShows(quiz, "Weekly Exfoliation");
        assertShows(quiz, "Even skin tone");
        assertShows(quiz, "Brightening Cleanser");
        // the answer to each question is stored
        int answers = 0;
        // The user is refreshed so the stored answers are read, and answers marked for destruction
        // are left out of the count.
        for (UserSkinQuizResponse response : CurrentUserLiveData.INSTANCE.getValue().refresh().getSkinQuizResponses()) {
            answers += response.getMarkedForDestruction() ? 0 : 1;
        }
        // Four answers: the skin type, the goal, the concern and the area.
        assertEquals(4, answers);

        accept(quiz);

        // Accepting stores the skin goal with id 8 and gives the user the routine with uid "2".
        assertNotNull(UserSkinGoal.Companion.findById(8));
        UserRoutine routine = UserRoutine.Companion.getAll().get(0);
        assertEquals("2", routine.getRoutine().getUid());
    }

    @Test
    public void skippingTheQuizReturnsToTheDashboard() throws Exception {
        // The quiz is opened from the dashboard's "Take the skin quiz" card.
        Activity quiz = StartTest.click(StartTest.getStarted(), "Take the skin quiz");

        // Skip has to finish the quiz and start the dashboard again.
        Activity dashboard = StartTest.click(quiz, "Skip");

        assertTrue(quiz.isFinishing());
        assertEquals(DashboardActivity.class, dashboard.getClass());
    }

    /**
     * A new user has earned nothing yet, but "First Cleanse" still has to be listed on the
     * profile.
     */
    @Test
    public void aNewUsersProfileListsTheAchievementsToEarn() throws Exception {
        Activity dashboard = StartTest.getStarted();

        StartTest.click(dashboard, "Profile");

        assertShows(dashboard, "First Cleanse");
    }

    /**
     * Whatever fragment currently fills the dashboard's bottom sheet, or null if none.
     */
    private static Fragment sheet(FragmentActivity dashboard) {
        return dashboard.getSupportFragmentManager().findFragmentById(R.id.bottomSheetContentContainer);
    }

    /**
     * "Signs of aging" as the concern leads to the "Firmer skin" goal card that is clicked later
     * on.
     */
    @Test
    public void theGoalShowsItsProgressAndAnEarnedAchievementOpensItsDialogAndDetails() throws Exception {
        FragmentActivity dashboard = (FragmentActivity) StartTest.getStarted();
        accept(answerTheQuiz(dashboard, "Signs of aging"));

        // a routine logged by hand completes a cycle, which earns the first achievement
        DataManager.getInstance().logManualRoutine("Cleansing", null);
        // Logging the routine starts the new-achievement dialog activity from the dashboard; it is
        // followed so it can be checked and closed.
        Activity dialog = LaunchApp.follow(shadowOf(dashboard).getNextStartedActivity());
        assertEquals(NewAchievementDialogActivity.class, dialog.getClass());
        assertShows(dialog, "First Cleanse");
        java.util.ArrayList<View> close = new java.util.ArrayList<>();
        // The close control is found by its content description, since it shows no text.
        dialog.getWindow().getDecorView().findViewsWithText(close, "Close", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        StartTest.click(dialog, close.get(0));
        assertTrue(dialog.isFinishing());

        // Tapping the goal opens its details in the bottom sheet.
        StartTest.click(dashboard, "Firmer skin");
        assertTrue(sheet(dashboard) instanceof SkinGoalFragment);

        // Back is pressed before switching to Profile, so the achievement's details are the next
        // thing to open in the sheet.
        dashboard.onBackPressed();
        StartTest.click(dashboard, "Profile");
        assertTrue(dashboard.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer) instanceof ProfileFragment);
        assertShows(dashboard, "All achievements");
        StartTest.click(dashboard, "First Cleanse");
        assertTrue(sheet(dashboard) instanceof AchievementDetailsFragment);
    }
}
