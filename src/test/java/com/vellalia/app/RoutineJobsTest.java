package com.vellalia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.vellalia.app.activities.LogRoutineActivity;
import com.vellalia.app.models.User;
import com.vellalia.app.models.UserEventLog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** J14 logging a routine by hand, from the app's start. */
@RunWith(LaunchApp.Host.class)
public class RoutineJobsTest {

    /** Scrolls the screen's list until a view shows the text. */
    static View scrollTo(Activity activity, String text) throws Exception {
        RecyclerView list = StartTest.find(activity.getWindow().getDecorView(), RecyclerView.class);
        for (int position = 0; position < list.getAdapter().getItemCount(); position++) {
            View found = StartTest.find(activity.getWindow().getDecorView(), text, true);
            if (found != null) {
                return found;
            }
            list.scrollToPosition(position);
            LaunchApp.settle();
        }
        return StartTest.find(activity.getWindow().getDecorView(), text, true);
    }

    /** Clicks the button of the dialog on top and follows what it starts. */
    static Activity clickInDialog(Activity activity, String text) throws Exception {
        View button = StartTest.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text, true);
        return StartTest.click(activity, button);
    }

    @Test
    public void aRoutineLoggedByHandIsStoredForTheUser() throws Exception {
        Activity dashboard = StartTest.getStarted();
        Activity log = StartTest.click(dashboard, scrollTo(dashboard, "Log a routine"));
        assertEquals(LogRoutineActivity.class, log.getClass());
        Button logButton = log.findViewById(R.id.log_routine_button);

        StartTest.click(log, "Cleansing");
        assertFalse(logButton.isEnabled());
        StartTest.click(log, "Normal Brush Head");
        assertTrue(logButton.isEnabled());
        StartTest.click(log, logButton);

        List<UserEventLog> logs = User.Companion.findByUID("-1").getEventLogs();
        assertEquals(1, logs.size());
        assertEquals("Manual log routine", logs.get(0).getEventType());
    }
}
