package com.vellalia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.vellalia.app.activities.ChooseCountryAndLanguageActivity;
import com.vellalia.app.activities.DashboardActivity;
import com.vellalia.app.activities.NonDemandwareGetStartedActivity;
import com.vellalia.app.activities.SkinQuizQuestionActivity;
import com.vellalia.app.activities.WelcomeActivity;
import com.vellalia.app.base.App;
import com.vellalia.app.fragments.DashboardFragment;
import com.vellalia.app.fragments.ProfileFragment;
import com.vellalia.app.models.User;
import com.vellalia.app.views.VideoView;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.ArrayList;
import java.util.Locale;

/** The first jobs, run from the manifest's launcher by clicks on the screens' views. */
@RunWith(LaunchApp.Host.class)
public class StartTest {

    /**
     * Clicks the view as a tap does: its first parent with a click listener takes it, or the list it is a row of.
     * Then follows what the click starts.
     */
    static Activity click(Activity activity, View view) throws Exception {
        assertTrue(tap(view, true));
        LaunchApp.settle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? activity : LaunchApp.follow(next);
    }

    /** Whether a tap on the view reaches a click listener or a list; taps it when asked. */
    static boolean tap(View view, boolean click) {
        for (View child = view; child.getParent() instanceof View; child = (View) child.getParent()) {
            if (child.hasOnClickListeners()) {
                return !click || child.performClick();
            }
            if (child.getParent() instanceof AdapterView) {
                if (!click) {
                    return true;
                }
                AdapterView<?> list = (AdapterView<?>) child.getParent();
                int position = list.getPositionForView(child);
                return list.performItemClick(child, position, list.getItemIdAtPosition(position));
            }
        }
        return false;
    }

    static Activity click(Activity activity, String text) throws Exception {
        View view = find(activity.getWindow().getDecorView(), text, true);
        assertNotNull(text + " not in " + LaunchApp.texts(activity.getWindow().getDecorView(), new ArrayList<>()), view);
        return click(activity, view);
    }

    static <T extends View> T find(View view, Object textOrClass) {
        return find(view, textOrClass, false);
    }

    /** The visible view that shows the text (one a tap reaches, if asked), or else the first visible view of the class. */
    static <T extends View> T find(View view, Object textOrClass, boolean tappable) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (textOrClass.equals(view.getClass()) || view instanceof TextView
                && ((TextView) view).getText().toString().equals(textOrClass) && (!tappable || tap(view, false))) {
            @SuppressWarnings("unchecked") T found = (T) view;
            return found;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), textOrClass, tappable);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Welcome, Start now and a name: the get-started screen, where a device is chosen. */
    static Activity nameEntered() throws Exception {
        Activity getStarted = click(LaunchApp.start(null), "Start now");
        assertEquals(NonDemandwareGetStartedActivity.class, getStarted.getClass());
        ((EditText) getStarted.findViewById(R.id.nameEditText)).setText("Ada Lovelace");
        LaunchApp.settle();
        return getStarted;
    }

    /** Welcome, Start now, a name and a device without Bluetooth: on to the dashboard. */
    static Activity getStarted() throws Exception {
        return click(nameEntered(), "Mia Prima");
    }

    @Test
    public void withNoUserTheLauncherOpensTheWelcomeScreen() throws Exception {
        Activity welcome = LaunchApp.start(null);

        assertEquals(WelcomeActivity.class, welcome.getClass());
        assertNotNull(find(welcome.getWindow().getDecorView(), "United States"));
    }

    @Test
    public void choosingACountryAndLanguageSavesItAndRestartsAtTheWelcomeScreen() throws Exception {
        Activity choose = click(LaunchApp.start(null), "United States");
        assertEquals(ChooseCountryAndLanguageActivity.class, choose.getClass());

        click(choose, "Deutschland - Deutsch");
        Activity restarted = click(choose, "Save");

        assertEquals("DE", App.preferences.getCountryCode());
        assertEquals("de", App.preferences.getLanguageKey());
        assertEquals(Locale.GERMANY, Locale.getDefault());
        assertEquals(WelcomeActivity.class, restarted.getClass());
        assertNotNull(find(restarted.getWindow().getDecorView(), "Deutschland"));
    }

    @Test
    public void gettingStartedWithANameAndADeviceOpensTheDashboard() throws Exception {
        Activity dashboard = getStarted();

        assertEquals(DashboardActivity.class, dashboard.getClass());
        // the stored user: without an account its uid is "-1"
        User user = User.Companion.findByUID("-1");
        assertEquals("Ada", user.getFirstName());
        assertEquals("Lovelace", user.getLastName());
        assertEquals(2, App.preferences.getCurrentDeviceId());
    }

    @Test
    public void onboardingCardsStepOnAsEachIsSkipped() throws Exception {
        Activity dashboard = getStarted();
        View decor = dashboard.getWindow().getDecorView();
        assertNotNull(find(decor, "Take the skin quiz"));
        // the skin quiz card has no skip word; its video takes the skip
        click(dashboard, (View) find(decor, VideoView.class));
        assertTrue(App.preferences.isSkinQuizSkipped());
        assertNull(find(decor, "Take the skin quiz"));

        click(dashboard, "Skip");

        assertTrue(App.preferences.isQuickStartPartOneSkipped());
        assertNotNull(find(decor, "Device care guide"));
    }

    @Test
    public void theSkinQuizCardOpensTheQuizAndAnAnswerLeadsToTheQuestionsItUnlocks() throws Exception {
        Activity quiz = click(getStarted(), "Take the skin quiz");
        assertEquals(SkinQuizQuestionActivity.class, quiz.getClass());
        View decor = quiz.getWindow().getDecorView();
        assertNotNull(find(decor, "Hi Ada, how would you describe your skin?"));

        click(quiz, "Dry");

        assertNotNull(find(decor, "What are your skin goals?"));
        // "Smoother skin" asks for a dry skin on the first question
        assertNotNull(find(decor, "Smoother skin"));
    }

    @Test
    public void theDashboardShowsItsCardsAndTheBottomNavigationSwitchesSections() throws Exception {
        FragmentActivity dashboard = (FragmentActivity) getStarted();
        assertTrue(dashboard.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer) instanceof DashboardFragment);
        assertNotNull(find(dashboard.getWindow().getDecorView(), "Take the skin quiz"));

        click(dashboard, "Profile");

        assertTrue(dashboard.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer) instanceof ProfileFragment);
    }
}
