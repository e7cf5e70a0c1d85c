/*
 * Checks the profile's selfie strip from start to end: a photo taken from its first row is stored
 * for the current user, shows up as a new row, opens with its day as the title, and a confirmed
 * long-press deletes it. The camera's result is handed back to the dashboard by hand before the
 * strip and the user's list are checked.
 */
package com.vellalia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.vellalia.app.activities.SelfieCameraActivity;
import com.vellalia.app.activities.SelfiesActivity;
import com.vellalia.app.livedata.CurrentUserLiveData;
import com.vellalia.app.models.UserSelfie;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.List;

/** Progress selfies from the profile. */
@RunWith(LaunchApp.Host.class)
public class SelfiesTest {

    @Test
    public void aSelfieTakenFromTheProfileIsStoredListedShownWithItsDayAndDeleted() throws Exception {
        // The camera permission is granted before the dashboard starts, so the strip's first row
        // opens the camera screen rather than a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Activity dashboard = StartTest.getStarted();
        StartTest.click(dashboard, "Profile");
        RecyclerView strip = dashboard.findViewById(R.id.fragment_my_selfie_progress).findViewById(R.id.recyclerView);

        // the strip's first row takes a new selfie
        Activity camera = StartTest.click(dashboard, strip.getChildAt(0));
        assertEquals(SelfieCameraActivity.class, camera.getClass());
        StartTest.click(camera, camera.findViewById(R.id.captureButton));
        StartTest.click(camera, camera.findViewById(R.id.acceptButton));
        // The finished camera's result code and intent are passed back through the request the
        // dashboard started, because the dashboard only sees them once its result is delivered
        // this way.
        ShadowActivity.IntentForResult request = shadowOf(dashboard).getNextStartedActivityForResult();
        shadowOf(dashboard).receiveResult(request.intent, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
        LaunchApp.settle();

        // The stored list is read from the live user so that the count, the file and the strip are
        // all checked against the same saved selfie.
        List<UserSelfie> selfies = CurrentUserLiveData.INSTANCE.getValue().getSelfies();
        assertEquals(1, selfies.size());
        File jpeg = selfies.get(0).getLocalImageFile();
        // The JPEG must exist on disk and sit in a folder named "com.example.newapp"; the path is
        // the failure message.
        assertTrue(jpeg.getPath(), jpeg.exists() && jpeg.getParentFile().getName().equals("com.example.newapp"));
        // Two rows means the take-a-selfie row plus the one new selfie.
        assertEquals(2, strip.getChildCount());

        // Row 1 is the new selfie, since row 0 stays the take-a-selfie entry.
        Activity shown = StartTest.click(dashboard, strip.getChildAt(1));
        assertEquals(SelfiesActivity.class, shown.getClass());
        assertEquals("Day 1", shown.getTitle().toString());
        // The viewer is finished and settled first so the long-press below goes to the dashboard's
        // strip.
        shown.finish();
        LaunchApp.settle();

        // A long-press asks to delete, and the dialog's positive button confirms it.
        strip.getChildAt(1).performLongClick();
        LaunchApp.settle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        LaunchApp.settle();

        // Deletion has to clear both the stored selfie and its file; only the take-a-selfie row is
        // left in the adapter.
        assertTrue(CurrentUserLiveData.INSTANCE.getValue().getSelfies().isEmpty());
        assertFalse(jpeg.exists());
        assertEquals(1, strip.getAdapter().getItemCount());
    }
}
