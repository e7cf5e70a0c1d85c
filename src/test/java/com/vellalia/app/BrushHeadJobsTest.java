/*
 * Drives the brush-head flows through the app's screens from its start and checks each result both
 * on screen and in the stored models. The first test adds, resets and removes a brush head with no
 * device paired. The second pairs the device first, so wear and the manage-screen actions can be
 * checked on the device object. The third signs in behind the expiry gate and reads the accessory
 * records Iris holds for the user. Each step clicks on the activity a previous click returned, so
 * the steps must run in the order written.
 */
package com.vellalia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.vellalia.app.activities.BrushHeadActivity;
import com.vellalia.app.activities.ManageBrushHeadActivity;
import com.vellalia.app.activities.SelectBrushHeadActivity;
import com.vellalia.app.base.App;
import com.vellalia.app.models.User;
import com.vellalia.app.models.UserBrushHead;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.List;

import stubs.device.Device;

/** Brush heads, from the app's start. */
@RunWith(LaunchApp.Host.class)
public class BrushHeadJobsTest {

    /**
     * Adding goes dashboard, then "My device", then the catalogue, then one item. The shelf
     * heading counts (1) after the add and (0) after the removal dialog's OK, so the shelf is
     * looked up again from the activity that dialog returns.
     */
    @Test
    public void aBrushHeadIsAddedFromTheCatalogueResetAndRemoved() throws Exception {
        Activity dashboard = StartTest.click(StartTest.getStarted(), "My device");
        Activity select = StartTest.click(dashboard, "Select your brush head");
        assertEquals(SelectBrushHeadActivity.class, select.getClass());
        StartTest.click(select, "Normal Brush Head");

        // Reads the user stored under UID "-1", the one getStarted leaves in place. get(0) takes
        // it that this is the user's only brush head.
        UserBrushHead added = User.Companion.findByUID("-1").getBrushHeads().get(0);
        assertEquals("Normal Brush Head", added.getBrushHead().getTitle());
        assertNotNull(StartTest.find(dashboard.getWindow().getDecorView(), "My brush head (1)"));

        Activity details = StartTest.click(dashboard, "Normal Brush Head");
        assertEquals(BrushHeadActivity.class, details.getClass());
        Activity manage = StartTest.click(details, "Manage brush head");
        assertEquals(ManageBrushHeadActivity.class, manage.getClass());
        Activity reset = StartTest.click(manage, "Reset brush head");
        // The reset screen needs a second press on its own "Reset brush head" view, found with the
        // extra true flag, before the stored usage time reads 0.
        StartTest.click(reset, (View) StartTest.find(reset.getWindow().getDecorView(), "Reset brush head", true));
        assertEquals(Integer.valueOf(0), UserBrushHead.Companion.findByUID(added.getUid()).getUsageTime());

        // Removal starts from the same manage screen kept from before the reset. Delete only marks
        // the record for destruction, so it is still found by its UID.
        Activity remove = StartTest.click(manage, "Remove brush head");
        StartTest.click(remove, "Delete");
        assertTrue(UserBrushHead.Companion.findByUID(added.getUid()).getMarkedForDestruction());
        // The dialog's OK leads back to the shelf, whose heading must now count zero brush heads.
        Activity shelf = RoutineJobsTest.clickInDialog(remove, "OK");
        assertNotNull(StartTest.find(shelf.getWindow().getDecorView(), "My brush head (0)"));
    }

    /**
     * 9000 s of stored usage plus a 60 s cleanse are synced over two seconds of app time. The test
     * takes this as past three quarters of the brush head's life, so the Replace button must show.
     */
    @Test
    public void theDeviceReportsTheWearAndTakesTheResetAndTheReminderSwitch() throws Exception {
        DeviceJobsTest.pair();
        Activity dashboard = StartTest.click(LaunchApp.top(), "My device");
        StartTest.click(StartTest.click(dashboard, "Select your brush head"), "Normal Brush Head");
        Device.get().brushUsageSeconds = 9000;
        Device.get().cleanse(60);
        DeviceJobsTest.run(2);

        // worn past three quarters of its life, the brush head offers its replacement in the browser
        assertTrue(StartTest.tap(StartTest.find(dashboard.getWindow().getDecorView(), "Replace", true), true));
        // Replace hands off to the browser, so the next started intent is a VIEW of the product
        // page rather than an app screen.
        Intent browser = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://www.skincare.example/brush-heads/normal", browser.getDataString());

        Activity manage = StartTest.click(StartTest.click(dashboard, "Normal Brush Head"), "Manage brush head");
        // The reminder switch is written to the device within one second of app time and turns its
        // brush tracking off.
        manage.findViewById(R.id.brush_head_replacement_reminder_switch).performClick();
        DeviceJobsTest.run(1);
        assertFalse(Device.get().brushTracking);
        Activity reset = StartTest.click(manage, "Reset brush head");
        StartTest.click(reset, (View) StartTest.find(reset.getWindow().getDecorView(), "Reset brush head", true));
        // A second reset, this time with the device paired, must reach the device and zero its
        // usage counter.
        DeviceJobsTest.run(1);
        assertEquals(0, Device.get().brushUsageSeconds);
    }

    /** Behind the expiry gate, a signed-in customer's brush heads go to Iris, and a removed one leaves it. */
    @Test
    public void aCustomersBrushHeadsReachIris() throws Exception {
        // signIn takes the email that startBehindTheGate returns. The Iris id is the sync UID of
        // the user stored under the customer's external id.
        Activity dashboard = AccountJobsTest.signIn(AccountJobsTest.startBehindTheGate("bea", "secret1"), "secret1");
        String irisId = User.Companion.findByUID(App.preferences.getExternalCustomerId()).getSyncUID();
        Activity shelf = StartTest.click(dashboard, "My device");
        StartTest.click(StartTest.click(shelf, "Select your brush head"), "Normal Brush Head");
        // Settling lets the accessory upload finish before the records are read. One selection
        // must leave exactly one record.
        LaunchApp.settle();
        List<JsonObject> accessories = StandIns.iris.getRecords("accessories", irisId);
        assertEquals(1, accessories.size());

        Activity manage = StartTest.click(StartTest.click(shelf, "Normal Brush Head"), "Manage brush head");
        StartTest.click(StartTest.click(manage, "Remove brush head"), "Delete");
        // After Delete and another settle, no accessory record may remain for the user in Iris.
        LaunchApp.settle();
        assertEquals(0, StandIns.iris.getRecords("accessories", irisId).size());
    }
}
