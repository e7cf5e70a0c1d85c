package com.vellalia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.vellalia.app.activities.DashboardActivity;
import com.vellalia.app.activities.FrequentlyAskedQuestionsActivity;
import com.vellalia.app.activities.LibraryArticlesActivity;
import com.vellalia.app.activities.NotificationsActivity;
import com.vellalia.app.activities.SupportCenterActivity;
import com.vellalia.app.activities.VellaliaRoutineDetailsActivity;
import com.vellalia.app.activities.VideoLibraryFragment;
import com.vellalia.app.activities.VideoPlayerActivity;
import com.vellalia.app.fragments.BottomSheetFragment;
import com.vellalia.app.fragments.DashboardFragment;
import com.vellalia.app.fragments.EditAccountDetailsFragment;
import com.vellalia.app.fragments.LoyaltyFragment;
import com.vellalia.app.fragments.ProductShelfFragment;
import com.vellalia.app.fragments.ProfileFragment;

import org.junit.Test;
import org.junit.runner.RunWith;

/** Router's deep links, opened from the launcher once a user has got started. */
@RunWith(LaunchApp.Host.class)
public class DeepLinksTest {

    @Test
    public void eachDeepLinkOpensItsScreenWithAWordOnEachButton() throws Exception {
        StartTest.getStarted();
        // Each row pairs a link path with either an activity class or a fragment class that must
        // show inside the dashboard. For example, "achievements" and "takeselfie" both expect
        // ProfileFragment.
        Object[][] links = {
                {"dashboard", DashboardFragment.class},
                {"skingoals", DashboardFragment.class},
                {"productshelf", ProductShelfFragment.class},
                {"profile", ProfileFragment.class},
                {"achievements", ProfileFragment.class},
                {"takeselfie", ProfileFragment.class},
                {"account", EditAccountDetailsFragment.class},
                {"rewards", LoyaltyFragment.class},
                {"videos", VideoLibraryFragment.class},
                {"videos/1", VideoPlayerActivity.class},
                {"articles", LibraryArticlesActivity.class},
                // the article itself opens in the browser, over the list
                {"articles/7", LibraryArticlesActivity.class},
                {"routines/1", VellaliaRoutineDetailsActivity.class},
                {"faq", FrequentlyAskedQuestionsActivity.class},
                {"supportcenter", SupportCenterActivity.class},
                {"notifications", NotificationsActivity.class},
        };
        for (Object[] link : links) {
            Activity screen = LaunchApp.start("vellalia://" + link[0]);
            Class<?> expected = (Class<?>) link[1];
            // The expected class decides the check. An Activity subclass is compared with the
            // launched screen's class, and anything else is taken as a fragment shown on
            // DashboardActivity.
            if (Activity.class.isAssignableFrom(expected)) {
                assertEquals((String) link[0], expected, screen.getClass());
            } else {
                assertEquals((String) link[0], DashboardActivity.class, screen.getClass());
                boolean sheet = BottomSheetFragment.class.isAssignableFrom(expected);
                // A fragment is looked up only in the container its kind uses:
                // bottomSheetContentContainer for bottom sheets, fragmentContainer for the rest.
                Fragment shown = ((FragmentActivity) screen).getSupportFragmentManager()
                        .findFragmentById(sheet ? R.id.bottomSheetContentContainer : R.id.fragmentContainer);
                assertTrue(link[0] + " shows " + shown, expected.isInstance(shown));
                if (sheet) {
                    // the sheet covers the dashboard below it
                    assertEquals(PixelFormat.OPAQUE, shown.requireView().getBackground().getOpacity());
                }
            }
            assertNull(link[0] + ": a button without its word", wordless(screen.getWindow().getDecorView()));
            // back to the screen below, as a user does before the next link
            screen.onBackPressed();
            // Settling after back lets the closing screen finish before the next link starts.
            LaunchApp.settle();
        }
    }

    /** A button on the screen that shows no word, if there is one. */
    private static Button wordless(View view) {
        // A view that is not visible hides its whole subtree, so the search returns before looking
        // at any children.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Switches, checkboxes and other CompoundButtons are skipped. A plain button counts only
        // if its text is empty and some part of it is on screen.
        if (view instanceof Button && !(view instanceof CompoundButton)
                && ((Button) view).getText().length() == 0 && view.getGlobalVisibleRect(new Rect())) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            // The search is depth-first and the first match wins, so the failure message names the
            // first wordless button in child order.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button found = wordless(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
