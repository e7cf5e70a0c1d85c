/*
 * Handles two kinds of broadcast. After a device boot it asks DataManager to schedule alarms again
 * for each reminder of the user held in CurrentUserLiveData. Any other broadcast is treated as a
 * due alarm: its extras supply the id, title, body and kind of a notification, which is built and
 * posted on the reminders channel. Achievement notifications open the splash screen with the
 * newest achievement's id attached.
 */
package com.vellalia.app.receiver;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.google.common.collect.Iterables;

import com.vellalia.app.R;
import com.vellalia.app.activities.SplashScreenActivity;
import com.vellalia.app.base.App;
import com.vellalia.app.datamanager.DataManager;
import com.vellalia.app.livedata.CurrentUserLiveData;
import com.vellalia.app.models.User;
import com.vellalia.app.models.UserAchievement;
import com.vellalia.app.models.UserReminder;

import java.util.List;

public class AlarmReceiver extends BroadcastReceiver {

    /**
     * The kind picks the tap action: "new_achievement" gets a PendingIntent carrying extras, and
     * any other kind opens the splash screen without extras.
     */
    private Notification buildNotification(Context context, String notificationUID, String notificationTitle, String notificationBody, String notificationKind) {

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, notificationKind);
        // Overrides the channel id given to the builder's constructor, so every notification goes
        // to the "reminders" channel that onReceive creates.
        builder.setChannelId("reminders");
        builder.setContentTitle(notificationTitle);
        builder.setContentText(notificationBody);
        builder.setSmallIcon(R.drawable.ic_notification);
        builder.setAutoCancel(true);
        builder.setPriority(2);

        if (notificationKind.equals("new_achievement")) {
            Intent intent = new Intent(App.instance, SplashScreenActivity.class);
            intent.putExtra("notificationUID", notificationUID);
            List<UserAchievement> userAchievements = UserAchievement.getAll();
            if (userAchievements.size() > 0) {
                // The last entry in getAll() order is taken as the newest; with no achievements
                // the intent carries only notificationUID.
                UserAchievement latestUserAchievement = Iterables.getLast(userAchievements);
                intent.putExtra("achievement_id", latestUserAchievement.getAchievement().getUid());
            }
            // Each achievement notification gets its own request code, so it keeps its own
            // PendingIntent and extras.
            PendingIntent pendingIntent = PendingIntent.getActivity(App.instance, (int) System.currentTimeMillis(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
            builder.setContentIntent(pendingIntent);
        }
        else {
            Intent intent = new Intent(App.instance, SplashScreenActivity.class);
            // Other notifications share one PendingIntent with request code 0.
            PendingIntent pendingIntent = PendingIntent.getActivity(App.instance, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            builder.setContentIntent(pendingIntent);
        }

        // Sets the default notification sound on the builder itself, so it applies however the
        // channel is set up.
        builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));

        return builder.build();
    }


    @Override
    public void onReceive(Context context, Intent intent) {

        // A null intent carries nothing to act on, so it is ignored.
        if (intent == null) return;

        String action = intent.getAction();
        if (action != null && action.equals("android.intent.action.BOOT_COMPLETED")) {
            // If no user is loaded at boot, no reminders are scheduled again.
            User currentUser = CurrentUserLiveData.INSTANCE.getValue();
            if (currentUser != null) {
                for (UserReminder reminder : currentUser.getReminders()) {
                    DataManager.getInstance().scheduleReminderAlarms(reminder);
                }
            }
        }
        else {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager == null) return;

            // Defaults to 0 when the extra is missing; posting with an id already shown replaces
            // that notification.
            int notificationID = intent.getIntExtra("notificationID", 0);
            String notificationUID = intent.getStringExtra("notificationUID");
            String notificationTitle = intent.getStringExtra("notificationTitle");
            String notificationBody = intent.getStringExtra("notificationBody");
            String notificationKind = intent.getStringExtra("notificationKind");

            // Channels exist only from Android O on; creating one whose id already exists is
            // allowed and does not create a second channel.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                CharSequence name = context.getString(R.string.my_reminders_title);
                int importance = NotificationManager.IMPORTANCE_DEFAULT;
                NotificationChannel channel = new NotificationChannel("reminders", name, importance);
                notificationManager.createNotificationChannel(channel);
            }

            Notification notification = buildNotification(context, notificationUID, notificationTitle, notificationBody, notificationKind);
            // The notification is posted under the sender's id, so one alarm firing again updates
            // its earlier notification rather than adding another.
            notificationManager.notify(notificationID, notification);
        }
    }
}
