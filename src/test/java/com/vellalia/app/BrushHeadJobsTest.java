package com.vellalia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.vellalia.app.activities.BrushHeadActivity;
import com.vellalia.app.activities.ManageBrushHeadActivity;
import com.vellalia.app.activities.SelectBrushHeadActivity;
import com.vellalia.app.models.User;
import com.vellalia.app.models.UserBrushHead;

import org.junit.Test;
import org.junit.runner.RunWith;

/** J11 brush heads, from the app's start. */
@RunWith(LaunchApp.Host.class)
public class BrushHeadJobsTest {

    @Test
    public void aBrushHeadIsAddedFromTheCatalogueResetAndRemoved() throws Exception {
        Activity dashboard = StartTest.click(StartTest.getStarted(), "My device");
        Activity select = StartTest.click(dashboard, "Select your brush head");
        assertEquals(SelectBrushHeadActivity.class, select.getClass());
        StartTest.click(select, "Normal Brush Head");

        UserBrushHead added = User.Companion.findByUID("-1").getBrushHeads().get(0);
        assertEquals("Normal Brush Head", added.getBrushHead().getTitle());
        assertNotNull(StartTest.find(dashboard.getWindow().getDecorView(), "My brush head (1)"));

        Activity details = StartTest.click(dashboard, "Normal Brush Head");
        assertEquals(BrushHeadActivity.class, details.getClass());
        Activity manage = StartTest.click(details, "Manage brush head");
        assertEquals(ManageBrushHeadActivity.class, manage.getClass());
        Activity reset = StartTest.click(manage, "Reset brush head");
        StartTest.click(reset, (View) StartTest.find(reset.getWindow().getDecorView(), "Reset brush head", true));
        assertEquals(Integer.valueOf(0), UserBrushHead.Companion.findByUID(added.getUid()).getUsageTime());

        Activity remove = StartTest.click(manage, "Remove brush head");
        StartTest.click(remove, "Delete");
        assertTrue(UserBrushHead.Companion.findByUID(added.getUid()).getMarkedForDestruction());
        Activity shelf = RoutineJobsTest.clickInDialog(remove, "OK");
        assertNotNull(StartTest.find(shelf.getWindow().getDecorView(), "My brush head (0)"));
    }
}
