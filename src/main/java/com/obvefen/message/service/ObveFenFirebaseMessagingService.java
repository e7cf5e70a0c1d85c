/*
 * Receives Firebase Cloud Messaging data messages and posts each one as a system notification.
 * onMessageReceived parses the data map in the V2 layout. generatePendingIntent then wraps the
 * message's JSON in a PendingIntent that either opens the app's launch activity or broadcasts to
 * NotificationReceiver. sendNotification posts the notification using the pendingIntent field, so
 * it relies on generatePendingIntent having set that field first.
 */
package com.obvefen.message.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.obvefen.core.util.Log;
import com.obvefen.message.api.MessagesManager;
import com.obvefen.message.api.data.NotificationMessage;
import com.obvefen.message.core.data.CoreNotificationMessage;

public class ObveFenFirebaseMessagingService extends FirebaseMessagingService {
    /**
     * Same tag as the GCM listener, so logs from both services appear under one filter.
     */
    private static final String TAG = "ObveFen.GCMService";

    /**
     * Used both to create the channel and to build each notification, so the two uses must stay
     * equal.
     */
    private static final String CHANNEL_ID = "obvefen_default_channel";

    /**
     * Set by generatePendingIntent and read by sendNotification; as an instance field it holds
     * whatever the most recent message set.
     */
    protected PendingIntent pendingIntent;
    /**
     * The request code comes from the current time truncated to int, so successive messages get
     * different codes and FLAG_UPDATE_CURRENT does not overwrite an earlier message's pending
     * extras.
     */
    public void generatePendingIntent(NotificationMessage notificationMessage) {

        Bundle extras = new Bundle();
        String jsonString = notificationMessage.getJsonString();
        extras.putString("com.obvefen.messagedata", jsonString);

        // This setting decides between opening the app directly with the data as launch extras and
        // routing it through NotificationReceiver.
        if (MessagesManager.getInstance().isUseBundleExtrasEnabled()) {

            // Message data to be passed directly to application
            final Intent launchIntent = getPackageManager().getLaunchIntentForPackage(getPackageName());

            if (launchIntent != null) {

                launchIntent.putExtras(extras);
                pendingIntent = PendingIntent.getActivity(this,
                        (int) System.currentTimeMillis(),
                        launchIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT);

            } else {
                Log.e(TAG, "Cannot find launchIntent! Canceled sending notification.");
                // Returning here skips sendNotification, so no notification is shown when the
                // package has no launch activity.
                return;
            }

        } else {

            // Message data to be passed to the NotificationReceiver.
            Intent intent = new Intent(this, NotificationReceiver.class);

            intent.putExtras(extras);
            pendingIntent = PendingIntent.getBroadcast(this,
                    (int) System.currentTimeMillis(),
                    intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
        }
        sendNotification(notificationMessage);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        // Messages are handled only when getData() is non-null. Parsing uses the V2 layout, so handled
        // keys are removed and the rest become extras.
        if (remoteMessage != null && remoteMessage.getData() != null) {

            generatePendingIntent(new CoreNotificationMessage(remoteMessage.getData(), true));
        }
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


        // Stays 0 when the package lookup fails.
        int iconIdentifier = 0;
        try {

            applicationInfo = packageManager.getApplicationInfo(this.getPackageName(), PackageManager.GET_META_DATA);
            iconIdentifier = applicationInfo.icon;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, String.format("Cannot find package app icon! %s", e.getMessage()));
            iconIdentifier = 0;
        }

        // The large icon is decoded from the same app icon resource that is used as the small
        // icon.
        Bitmap iconBitmap = BitmapFactory.decodeResource(getResources(), iconIdentifier);

        // Android 8.0 and later need the channel before posting; calling this on every message
        // keeps the existing channel when the ID is already registered.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && notificationManager != null) {
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    "Notifications", NotificationManager.IMPORTANCE_DEFAULT));
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(iconIdentifier)
                .setLargeIcon(iconBitmap)
                .setAutoCancel(true)
                .setContentTitle(message.getTitle())
                .setContentText((CharSequence) message.getBody())
                .setContentIntent(pendingIntent);

        // Notify the data
        if (notificationManager != null) {

            // The fixed ID 0 makes each new notification replace the previous one from this
            // service rather than stack.
            notificationManager.notify(0, builder.build());

        } else {
            Log.e(TAG, "Unable to send notification! NotificationManager is null.");
        }
    }
}
