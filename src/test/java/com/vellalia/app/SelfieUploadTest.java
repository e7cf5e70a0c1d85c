/*
 * Tests a signed-in customer's selfie going up to the Iris server and coming back. The test passes
 * the expiry gate and signs in through AccountJobsTest, then takes a selfie from the profile strip
 * through the camera screen. It waits until Iris records the selfie activity and compares the
 * stored bytes with the local JPEG. After signing out and deleting the local file, it signs in
 * again and waits for the file to reappear with the same bytes.
 */
package com.vellalia.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.vellalia.app.base.App;
import com.vellalia.app.datamanager.DataManager;
import com.vellalia.app.models.User;
import com.vellalia.app.models.UserSelfie;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

/** A selfie's upload: behind the expiry gate, a signed-in customer's selfie goes up to Iris and comes back from it. */
@RunWith(LaunchApp.Host.class)
public class SelfieUploadTest {

    @Test
    public void aCustomersSelfieGoesUpToIrisAndComesBackOnTheNextSignIn() throws Exception {
        // The camera screen opened from the profile needs camera permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        String email = AccountJobsTest.startBehindTheGate("fay", "secret6");
        Activity dashboard = AccountJobsTest.signIn(email, "secret6");
        String customerId = App.preferences.getExternalCustomerId();
        // The local user is found by the customer id from preferences; its sync uid is its id on
        // Iris.
        String irisId = User.Companion.findByUID(customerId).getSyncUID();

        StartTest.click(dashboard, "Profile");
        RecyclerView strip = dashboard.findViewById(R.id.fragment_my_selfie_progress).findViewById(R.id.recyclerView);
        // The strip's first cell opens the camera screen.
        Activity camera = StartTest.click(dashboard, strip.getChildAt(0));
        StartTest.click(camera, camera.findViewById(R.id.captureButton));
        StartTest.click(camera, camera.findViewById(R.id.acceptButton));
        // The dashboard's request is consumed and answered with the camera's result, which hands
        // it the photo.
        ShadowActivity.IntentForResult request = shadowOf(dashboard).getNextStartedActivityForResult();
        shadowOf(dashboard).receiveResult(request.intent, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
        // The app settles at most 10 times until Iris lists an activity whose type contains the
        // selfie activity type.
        for (int i = 0; i < 10 && StandIns.iris.getActivities(irisId).stream()
                .noneMatch(activity -> String.valueOf(activity.get("activityType")).contains(UserSelfie.activityType)); i++) {
            LaunchApp.settle();
        }

        UserSelfie taken = User.Companion.findByUID(customerId).getSelfies().get(0);
        byte[] jpeg = Files.readAllBytes(taken.getLocalImageFile().toPath());
        assertArrayEquals(jpeg, StandIns.iris.getSelfie(taken.getImageFileName()));
        // Once uploaded, the stored selfie is flagged as synchronized.
        assertEquals(true, UserSelfie.findByUID(taken.getUID()).getSynchronized());

        // signed out, the photo gone from the phone: the next sign-in fetches the selfie back
        DataManager.getInstance().logout();
        LaunchApp.settle();
        File photo = taken.getLocalImageFile();
        // The loop below watches this same File, so the fetched copy must be written back to the
        // path the selfie had.
        photo.delete();
        AccountJobsTest.signIn(email, "secret6");
        for (int i = 0; i < 10 && !photo.exists(); i++) {
            LaunchApp.settle();
        }

        // After the new sign-in the user holds one selfie again, with the same bytes as the
        // original upload.
        List<UserSelfie> back = User.Companion.findByUID(customerId).getSelfies();
        assertEquals(1, back.size());
        assertArrayEquals(jpeg, Files.readAllBytes(back.get(0).getLocalImageFile().toPath()));
    }
}
