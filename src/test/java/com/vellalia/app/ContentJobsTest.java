/*
 * Checks the app's content screens from its start: the video library and player, the notifications
 * inbox, the support center with its FAQ, and switching the content's country and language. Small
 * helpers find a text view on the shown screen, follow the first link in a text, and put video
 * files in the app's cache. Two more store notifications through the model and drive a player on
 * the looper clock until it ends. Video tests cache their files before the first tap, and the
 * inbox test stores its records and settles before it opens the inbox.
 */
package com.vellalia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.vellalia.app.activities.FrequentlyAskedQuestionsActivity;
import com.vellalia.app.activities.LibraryVideosActivity;
import com.vellalia.app.activities.NotificationsActivity;
import com.vellalia.app.activities.SupportCenterActivity;
import com.vellalia.app.activities.VideoPlayerActivity;
import com.vellalia.app.base.App;
import com.vellalia.app.fragments.LibraryVideoFragment;
import com.vellalia.app.livedata.CurrentUserLiveData;
import com.vellalia.app.models.UserNotification;
import com.vellalia.app.models.VellaliaRoutine;
import com.vellalia.app.models.VideosLibrary;
import com.vellalia.app.views.VideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.TimeUnit;

import java.util.Locale;

/** Videos, the notifications inbox, support and FAQ, the content refresh, each from the app's start. */
@RunWith(LaunchApp.Host.class)
public class ContentJobsTest {

    /** The view that shows the text, on the screen the activity shows. */
    private static TextView text(Activity activity, String text) {
        // Searches the whole decor view, so a text inside any fragment of the screen counts. On
        // failure the message lists every text that was seen, which makes a wrong label quick to
        // spot.
        TextView view = StartTest.find(activity.getWindow().getDecorView(), text);
        assertNotNull(text + " not in " + LaunchApp.texts(activity.getWindow().getDecorView(), new java.util.ArrayList<>()), view);
        return view;
    }

    /** Taps the link in the view's text; returns the intent it starts. */
    private static Intent followLink(Activity activity, TextView view) {
        // Collects the URL spans over the full text but clicks only the first, so each view
        // checked this way is expected to hold one link.
        URLSpan[] links = ((Spanned) view.getText()).getSpans(0, view.getText().length(), URLSpan.class);
        links[0].onClick(view);
        // Robolectric records a started activity instead of launching it. getNextStartedActivity
        // takes that intent off the queue, so each call returns the next one.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The device's cache holds the library's videos: nothing in the app downloads them. */
    private static void cacheVideos(String... names) throws Exception {
        for (String name : names) {
            // Each name lands at <cache dir>/en/videos_library/<name>. Every name gets a copy of
            // the same bundled welcome_loop clip, and REPLACE_EXISTING lets a name be cached again
            // without failing.
            File file = new File(App.Companion.getCashDir(), "en/videos_library/" + name);
            // mkdirs creates the en/videos_library folders on first use. Its result is ignored
            // because the folder may already exist.
            file.getParentFile().mkdirs();
            try (InputStream video = RuntimeEnvironment.getApplication().getResources().openRawResource(R.raw.welcome_loop)) {
                Files.copy(video, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    /** The player is ready and, once its media's time has passed, reports the end. */
    private static void assertPlaysToTheEnd(Activity player) throws InterruptedException {
        assertEquals(VideoPlayerActivity.class, player.getClass());
        Player playing = ((PlayerView) player.findViewById(R.id.playerView)).getPlayer();
        // Polls at most 50 rounds of 100 ms real sleep plus 100 ms of main-looper time, about 5 s
        // in all. ExoPlayer loads media on its own thread, so real time has to pass. The loop
        // stops as soon as the state leaves buffering.
        for (int i = 0; i < 50 && playing.getPlaybackState() == Player.STATE_BUFFERING; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        assertEquals(Player.STATE_READY, playing.getPlaybackState());
        // Idling the looper one millisecond past the reported duration reaches the ended state;
        // for example, a 3000 ms clip needs 3001 ms.
        ShadowLooper.idleMainLooper(playing.getDuration() + 1, TimeUnit.MILLISECONDS);
        assertEquals(Player.STATE_ENDED, playing.getPlaybackState());
        // Finishing and settling returns to the screen that opened the player, so the caller can
        // keep clicking on it.
        player.finish();
        LaunchApp.settle();
    }

    /**
     * Each title's next sibling in the container must hold one of that title's videos. For
     * example, "Routines" at index i needs "Daily Cleanse" inside child i+1. A title with no next
     * sibling gives null and fails with the message.
     */
    private static void assertEachTitleStandsBeforeItsVideos(Activity activity, ViewGroup sections) {
        for (String[] section : new String[][] {{"Getting started", "Quick start: features"}, {"Routines", "Daily Cleanse"}}) {
            View next = sections.getChildAt(sections.indexOfChild(text(activity, section[0])) + 1);
            assertNotNull(section[0] + " not followed by its videos", next == null ? null : StartTest.find(next, section[1]));
        }
    }

    @Test
    public void theVideoLibraryListsTheRawVideosAndItsVideosPlay() throws Exception {
        Activity dashboard = StartTest.getStarted();
        // The videos are cached before any tap, so every player opened later in this test finds
        // its file.
        cacheVideos("quick-start-guide-features.mp4", "quick-start-guide-device-care.mp4", "daily_cleanse.mp4");
        // the onboarding quick-start card opens its video once the skin quiz card is skipped
        StartTest.click(dashboard, (View) StartTest.find(dashboard.getWindow().getDecorView(), VideoView.class));
        // The click on "Features guide" returns the player activity, which is played to its end
        // and closed.
        assertPlaysToTheEnd(StartTest.click(dashboard, "Features guide"));

        // the menu lists the videos (US) and a tap plays one
        Activity library = StartTest.click(StartTest.click(dashboard, "Menu"), "How-to videos");
        assertEquals(LibraryVideosActivity.class, library.getClass());
        assertEachTitleStandsBeforeItsVideos(library, library.findViewById(R.id.fragments_container));
        assertPlaysToTheEnd(StartTest.click(library, "Quick start: features"));

        // the deep link "videos" shows the library in the dashboard, where a tap plays a video too
        Activity videos = LaunchApp.start("vellalia://videos");
        assertEachTitleStandsBeforeItsVideos(videos, videos.findViewById(R.id.videoFragmentContainer));
        assertPlaysToTheEnd(StartTest.click(videos, "Daily Cleanse"));

        // another section takes the library's video entries with it
        Activity rewards = LaunchApp.start("vellalia://rewards");
        // Checks every attached fragment, not just the visible container, so a hidden leftover
        // LibraryVideoFragment also fails.
        assertTrue(((FragmentActivity) rewards).getSupportFragmentManager().getFragments().stream().noneMatch(LibraryVideoFragment.class::isInstance));
    }

    /**
     * && binds tighter than ||, so the check is (typeface set and its style has the BOLD bit) or
     * fake bold on the paint. A null typeface falls through to the paint check.
     */
    private static boolean bold(TextView view) {
        return view.getTypeface() != null && (view.getTypeface().getStyle() & Typeface.BOLD) != 0 || view.getPaint().isFakeBoldText();
    }

    /**
     * Stores a notification for the current user from CurrentUserLiveData, so getStarted must have
     * run first. The body is built from the title; for example, "New tips" gives "New tips
     * inside".
     */
    private static UserNotification notification(String uid, String title, String callbackUrl, boolean read) {
        UserNotification notification = new UserNotification();
        notification.setUID(uid);
        notification.setTitle(title);
        notification.setBody(title + " inside");
        notification.setCallbackURL(callbackUrl);
        notification.setRead(read);
        notification.setUser(CurrentUserLiveData.INSTANCE.getValue());
        UserNotification.createOrUpdate(notification);
        return notification;
    }

    @Test
    public void theInboxListsNotificationsDeletesOneAndATapMarksItReadAndFollowsIt() throws Exception {
        StartTest.getStarted();
        // nothing in the app makes notifications: two are stored through its model
        notification("n1", "New tips", "vellalia://videos", true);
        notification("n2", "Questions answered", "vellalia://faq", false);
        // Settling after storing lets both records be in place before the inbox opens.
        LaunchApp.settle();

        Activity inbox = LaunchApp.start("vellalia://notifications");
        assertEquals(NotificationsActivity.class, inbox.getClass());
        // The read state shows as the text's weight: n1, stored read, is plain, and n2, stored
        // unread, is bold.
        assertFalse(bold(text(inbox, "New tips")));
        assertTrue(bold(text(inbox, "Questions answered")));

        // the first row's swipe menu deletes it
        StartTest.click(inbox, "DELETE");
        // Deleting removes the stored record as well as the row on screen.
        assertNull(UserNotification.findByUID("n1"));
        assertNull(StartTest.find(inbox.getWindow().getDecorView(), "New tips"));

        Activity target = StartTest.click(inbox, "Questions answered");

        assertEquals(FrequentlyAskedQuestionsActivity.class, target.getClass());
        assertTrue(UserNotification.findByUID("n2").isRead());
    }

    @Test
    public void theSupportCenterStartsCallMailAndWebLinksAndTheFaqShowsAnswers() throws Exception {
        Activity dashboard = StartTest.getStarted();
        Activity support = StartTest.click(StartTest.click(dashboard, "Menu"), "Support center");
        assertEquals(SupportCenterActivity.class, support.getClass());

        // The call link's data is the number without spaces, so "+1 202 555 0100" becomes
        // "tel:+12025550100".
        Intent call = followLink(support, text(support, "+1 202 555 0100"));
        assertEquals("tel:+12025550100", call.getDataString());
        Intent mail = followLink(support, text(support, "support@example.com"));
        assertEquals("mailto:support@example.com", mail.getDataString());
        // "User guide" is tapped as a view, not through a URL span, and its intent is then read
        // from the activity's shadow.
        assertTrue(StartTest.tap(text(support, "User guide"), true));
        Intent web = shadowOf(support).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("https://www.skincare.example/customer-support/how-to-use#userguide", web.getDataString());

        Activity faq = StartTest.click(support, "FAQ");
        assertEquals(FrequentlyAskedQuestionsActivity.class, faq.getClass());
        // text() asserts that the view is there, so the category title must show, and after the
        // question is clicked, its answer must show too.
        text(faq, "Device care");
        StartTest.click(faq, "How often should I replace my brush head?");
        text(faq, "Replace the brush head every three months for the best results.");

    }

    @Test
    public void anotherCountryAndLanguageFromTheMenuImportsTheContentForIt() throws Exception {
        Activity dashboard = StartTest.getStarted();
        // The menu item is found by the label of the current country and language. The chooser
        // then saves a new pair.
        Activity choose = StartTest.click(StartTest.click(dashboard, "Menu"), "United States - English");

        StartTest.click(choose, "Deutschland - Deutsch");
        StartTest.click(choose, "Save");

        // Saving stores Locale.GERMANY and resource version 60. The routines and the video library
        // imported for that locale must not be empty.
        assertEquals(Locale.GERMANY, App.preferences.getDatabaseResourceLocale());
        assertEquals(60, App.preferences.getDatabaseResourceVersion());
        assertFalse(VellaliaRoutine.Companion.getAll().isEmpty());
        assertFalse(VideosLibrary.getAll().isEmpty());
    }
}
