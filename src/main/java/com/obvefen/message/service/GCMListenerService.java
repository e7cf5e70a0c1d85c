package com.obvefen.message.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;

import com.google.android.gms.gcm.GcmListenerService;
import com.obvefen.core.util.Log;
import com.obvefen.message.api.MessagesManager;
import com.obvefen.message.api.data.NotificationMessage;
import com.obvefen.message.core.data.CoreNotificationMessage;

/**
 *  <p>
 *  Performs the following actions for push messaging:
 *  - Listen for push messaging
 *  - Generate PendingIntents
 *  - Send notifications
 *  </p>
 *
 */
public class GCMListenerService extends GcmListenerService {
    private static final String TAG = "ObveFen.GCMService";

    protected PendingIntent pendingIntent;

    /**
     * Generates a PendingIntent and it is either sent to {@link NotificationReceiver}
     * or sent directly to the application, depending on whether bundle extras are enabled.
     *
     * @param notificationMessage The notification context data in the initial Intent.
     * @see NotificationReceiver
     */
    public void generatePendingIntent(NotificationMessage notificationMessage) {

        Bundle extras = new Bundle();
        // Both delivery paths carry the full message as JSON under this one extras key.
        extras.putString("com.obvefen.messagedata", notificationMessage.getJsonString());

        // When bundle extras are enabled, tapping opens the app's launch activity directly.
        // Otherwise it broadcasts to NotificationReceiver.
        if (MessagesManager.getInstance().isUseBundleExtrasEnabled()) {

            // Message data to be passed directly to application
            final Intent launchIntent = getPackageManager().getLaunchIntentForPackage(getPackageName());

            if (launchIntent != null) {

                launchIntent.putExtras(extras);
                // The time-based request code gives each notification its own PendingIntent. A
                // shared code with FLAG_UPDATE_CURRENT would overwrite earlier notifications'
                // extras. Two messages in the same millisecond still collide.
                pendingIntent = PendingIntent.getActivity(
                        this,
                        (int) System.currentTimeMillis(),
                        launchIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT);

            } else {
                Log.e(TAG, "Cannot find launchIntent! Canceled sending notification.");
                // No notification is shown, and pendingIntent keeps whatever value it held before.
                return;
            }

        } else {

            // Message data to be passed to the NotificationReceiver.
            Intent intent = new Intent(this, NotificationReceiver.class);

            intent.putExtras(extras);
            pendingIntent = PendingIntent.getBroadcast(
                    this,
                    (int) System.currentTimeMillis(),
                    intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
        }

        sendNotification(notificationMessage);
    }

    /**
     * Listen for push messaging
     */
    public void onMessageReceived(String from, Bundle data) {
        // Package all of the push messaging data
        if (data.isEmpty()) {
            return;
        }

        // Constructing the message already reports its received and in-app tracking URLs.
        generatePendingIntent(new CoreNotificationMessage(data));
    }

    /**
     * Sends the notification to user devices based on the alert contained in the incoming push
     *
     * @param message The details of the notification
     */
    public void sendNotification(final NotificationMessage message) {

        // Get the NotificationManager system service
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        PackageManager packageManager = this.getPackageManager();
        ApplicationInfo applicationInfo = null;

        // If the package lookup fails, resource id 0 is passed to both the small icon and the
        // bitmap decode.
        int iconIdentifier = 0;
        try {

            applicationInfo = packageManager.getApplicationInfo(this.getPackageName(), PackageManager.GET_META_DATA);
            iconIdentifier = applicationInfo.icon;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, String.format("Cannot find package app icon! %s", e.getMessage()));
        }

        Bitmap iconBitmap = BitmapFactory.decodeResource(getResources(), iconIdentifier);

        Notification.Builder builder = new Notification.Builder(this)
                .setSmallIcon(iconIdentifier)
                .setLargeIcon(iconBitmap)
                .setAutoCancel(true)
                .setContentTitle(message.getTitle())
                .setContentText(message.getBody())
                .setContentIntent(pendingIntent);
        
        // From Android O a notification without a channel is not shown. The channel is recreated
        // on every message, and repeated creation with the same id keeps the existing channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            NotificationChannel notificationChannel = new NotificationChannel("test", "sefe", NotificationManager.IMPORTANCE_DEFAULT);

            notificationChannel.setDescription("TEST");
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);
            notificationChannel.enableVibration(true);
            notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});

            notificationManager.createNotificationChannel(notificationChannel);
            builder.setChannelId("test");
        }

        // Notify the data
        if (notificationManager != null) {

            // The fixed id 0 means each new notification replaces the previous one instead of
            // stacking.
            notificationManager.notify(0, builder.build());

        } else {
            Log.e(TAG, "Unable to send notification! NotificationManager is null.");
        }
    }
}
