/*
 * Delivers one message to each of two messaging services, the app's own and a second one, and
 * checks that both become notifications with different small icons. The app's message carries a
 * deep link, and following its notification's pending intent must land on the profile fragment.
 */
package com.vellalia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.obvefen.message.service.ObveFenFirebaseMessagingService;
import com.vellalia.app.fragments.ProfileFragment;
import com.vellalia.app.service.MyFirebaseMessagingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Push messages reach the app's messaging services. */
@RunWith(LaunchApp.Host.class)
public class PushMessagesTest {

    @Test
    public void aPushMessageShowsANotificationWhoseTapOpensItsDeepLink() throws Exception {
        StartTest.getStarted();
        // The two services are sent different extras: the app's service gets title, message and
        // deep_link, and the other gets title and body.
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get()
                .deliver(new Intent().putExtra("title", "Your progress").putExtra("message", "See your selfies").putExtra("deep_link", "vellalia://profile"));
        Robolectric.buildService(ObveFenFirebaseMessagingService.class).create().get()
                .deliver(new Intent().putExtra("title", "Double points").putExtra("body", "Only today"));

        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        assertEquals(2, shown.size());
        // The order of the notifications is not relied on: the app's one is picked out by its
        // title, and the other is whichever remains.
        Notification push = shown.get(0).extras.getString(Notification.EXTRA_TITLE).equals("Your progress") ? shown.get(0) : shown.get(1);
        assertEquals(R.drawable.ic_notification, push.getSmallIcon().getResId());
        assertEquals(R.mipmap.ic_launcher, (push == shown.get(0) ? shown.get(1) : shown.get(0)).getSmallIcon().getResId());

        // The intent saved inside the notification's pending intent is followed as a tap would,
        // opening the deep link's screen.
        FragmentActivity opened = (FragmentActivity) LaunchApp.follow(shadowOf(push.contentIntent).getSavedIntent());

        assertTrue(opened.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer) instanceof ProfileFragment);
    }
}
