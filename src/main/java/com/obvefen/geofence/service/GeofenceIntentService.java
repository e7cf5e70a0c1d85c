/*
 * Receives geofence transition intents from Play Services on the IntentService worker thread and
 * hands each matched geofence to the geofence controller. An error intent is logged, and error
 * code 1000 also marks the controller as not started. Otherwise, events from mock providers are
 * dropped unless the controller allows them. Each triggering geofence id is then looked up in the
 * controller's event map, and each match is wrapped as a TriggeredEvent. Each wrapped event goes
 * first to the controller and then to the overridable hook. In debug mode a local notification
 * listing the transition is also posted.
 */
package com.obvefen.geofence.service;

import android.app.IntentService;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingEvent;
import com.obvefen.core.core.SMPCore;
import com.obvefen.core.util.Log;
import com.obvefen.geofence.api.data.GeofenceEvent;
import com.obvefen.geofence.api.data.TriggeredEvent;
import com.obvefen.geofence.core.GeofenceController;
import com.obvefen.geofence.core.GeofenceErrorMessages;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * IntentService runs onHandleIntent for one intent at a time on a single background thread, so the
 * handling below does not run concurrently with itself.
 */
public class GeofenceIntentService extends IntentService {
    protected static final String TAG = "ObveFenGeofenceService";

    public GeofenceIntentService() {
        super(TAG);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d(TAG, "geofence service onCreate!");
    }

    @Override
    public void onDestroy() {
        Log.d(TAG, "geofence service onDestroy!");
        super.onDestroy();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Returns null when the intent carries no geofencing data, and such intents are ignored.
        GeofencingEvent event = GeofencingEvent.fromIntent(intent);
        if (event == null) {
            return;
        }
        if (event.hasError()) {
            int errorCode = event.getErrorCode();
            String errorMessage = GeofenceErrorMessages.getErrorString(errorCode);
            Log.e(TAG, "Error on handling geofence intent: " + errorMessage);

            // special case to stop the geofence service when geofencing is not available
            switch (errorCode) {
                // Only this code changes state; every other error is just logged.
                case 1000:
                    stopGenfenceService();
                    break;
                default:
                    break;
            }
        } else {
            // The controller is fetched with the application context, so it does not hold on to
            // the short-lived service instance.
            GeofenceController geofenceController = GeofenceController.getInstance(this.getApplicationContext());
            if (geofenceController == null) {
                Log.e(TAG, "Geofence event is triggered but cannot get ObveFen geofence controller! Ignored event.");
                return;
            }
            // Ignore events from mock location providers unless they are allowed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2
                    && event.getTriggeringLocation() != null
                    && event.getTriggeringLocation().isFromMockProvider()
                    && !geofenceController.isMockLocationProviderAllowed()) {
                // All three conditions must hold to drop the event; on older platforms, or when
                // there is no triggering location, the mock check is skipped.
                Log.e(TAG, "Geofence event is triggered but it's from mock location provider, which is not allowed! Ignored event.");
                return;
            }

            int geofenceTransition = event.getGeofenceTransition();
            // Test that the reported transition was of interest.
            if (geofenceTransition == Geofence.GEOFENCE_TRANSITION_ENTER
                    || geofenceTransition == Geofence.GEOFENCE_TRANSITION_EXIT
                    || geofenceTransition == Geofence.GEOFENCE_TRANSITION_DWELL) {

                // Get the geofence that were triggered. A single event can trigger
                // multiple geofences.
                List triggeredGeofences = event.getTriggeringGeofences();

                // loop through all triggered geofences
                String geofenceTransitionDetails = getGeofenceTransitionDetails(geofenceTransition, triggeredGeofences);

                for (Object triggeredGeofenceObj : triggeredGeofences) {
                    Geofence triggeredGeofence = (Geofence) triggeredGeofenceObj;
                    String triggeredGeofenceId = triggeredGeofence.getRequestId();
                    // The map is keyed by geofence request id; its raw values are cast to
                    // GeofenceEvent when a geofence matches.
                    Map eventMap = geofenceController.getGeofenceEventsMap();
                    if (Log.isDebugLoggable(TAG)) {
                        Log.d(TAG, "geofence controller!" + geofenceController.toString());
                        Log.d(TAG, "event map!" + eventMap.size());
                        Log.d(TAG, "is Debug mode: " + geofenceController.isDebugMode());
                    }
                    // Geofences whose id is absent from the map, or maps to null, are skipped
                    // without notification or callback.
                    if (eventMap.containsKey(triggeredGeofenceId)) {
                        if (eventMap.get(triggeredGeofenceId) != null) {
                            if (geofenceController.isDebugMode()) {
                                // One notification is posted per matched geofence, but all use id
                                // 0, so only the latest one stays visible.
                                this.sendNotification(geofenceTransitionDetails);
                            }
                            Location location = event.getTriggeringLocation();
                            GeofenceEvent e = (GeofenceEvent) eventMap.get(triggeredGeofenceId);
                            TriggeredEvent triggeredEvent = new TriggeredEvent(location, e);
                            // The core singleton gets the application context before the
                            // controller is notified, and this repeats for every matched geofence.
                            SMPCore.getInstance().setApplicationContext(this.getApplicationContext());
                            geofenceController.notifyEventTriggered(triggeredEvent);
                            // The controller is notified before the hook runs, so a subclass sees
                            // the event after the controller has handled it.
                            onGeofenceEventTriggered(triggeredEvent);
                        }
                    }
                }

                Log.i(TAG, geofenceTransitionDetails);
            } else {
                // Log the error.
                Log.e(TAG, "Geofence transition error!");
            }
        }
    }

    /**
     * Unknown transition codes give "UNKNOWN".
     */
    private String getTransitionString(int transitionType) {
        String transitionName = "UNKNOWN";
        switch (transitionType) {
            case Geofence.GEOFENCE_TRANSITION_ENTER:
                transitionName = "Enter";
                break;
            case Geofence.GEOFENCE_TRANSITION_DWELL:
                transitionName = "Dwell";
                break;
            case Geofence.GEOFENCE_TRANSITION_EXIT:
                transitionName = "Exit";
                break;
            default:
                break;
        }
        return transitionName;
    }

    /**
     * For example, an ENTER transition with request ids "a" and "b" gives "Enter: a, b", and an
     * empty list gives "Enter: ".
     */
    private String getGeofenceTransitionDetails(int geofenceTransition, List<Geofence> triggeredGeofences) {
        String geofenceTransitionString = getTransitionString(geofenceTransition);

        // Get the Ids of each geofence that was triggered.
        ArrayList triggeredGeofencesIdsList = new ArrayList();
        for (Geofence geofence : triggeredGeofences) {
            triggeredGeofencesIdsList.add(geofence.getRequestId());
        }
        String triggeredGeofencesIdsString = TextUtils.join(", ", triggeredGeofencesIdsList);

        return geofenceTransitionString + ": " + triggeredGeofencesIdsString;
    }

    private void sendNotification(String notificationDetails) {
        // Intent that launches the app.
        Intent notificationIntent = getPackageManager().getLaunchIntentForPackage(getPackageName());

        // Request code 0 and the immutable flag, where the platform supports it, make tapping the
        // notification simply launch the app.
        PendingIntent notificationPendingIntent = PendingIntent.getActivity(
                this,
                0,
                notificationIntent,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0);

        // Get application icon
        PackageManager pm = getPackageManager();
        ApplicationInfo ai = null;
        try {
            ai = pm.getApplicationInfo(getPackageName(), 0x80);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "issue", e);
        }

        // If the package lookup fails, the icon id stays 0 and the notification is built with that
        // id for both icons.
        int iconId = 0;
        if (ai != null) {
            iconId = ai.icon;
        }

        Bitmap iconBmp = BitmapFactory.decodeResource(getResources(), iconId);

        // Get a notification builder
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Since Android O a notification must name a channel; the channel id is TAG, which
            // matches the builder below.
            NotificationManager channelManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (channelManager != null) {
                channelManager.createNotificationChannel(
                        new NotificationChannel(TAG, "Geofence", NotificationManager.IMPORTANCE_DEFAULT));
            }
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, TAG);

        // Set the notification contents
        builder.setSmallIcon(iconId)
                .setLargeIcon(iconBmp)
                .setContentTitle(notificationDetails)
                .setContentText((CharSequence) "Open App")
                .setAutoCancel(true)
                .setContentIntent(notificationPendingIntent)
                .setAutoCancel(true);

        // Get an instance of the Notification manager
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Issue the notification
        if (notificationManager != null) {
            notificationManager.notify(0, builder.build());
        } else {
            Log.e(TAG, "Unable to send notification! NotificationManager is null.");
        }
    }

    /**
     * Does nothing but log; subclasses can override it to react to each matched geofence after the
     * controller has been notified.
     */
    protected void onGeofenceEventTriggered(TriggeredEvent e) {
        Log.d(TAG, "onGeofenceEventTriggered!");
    }

    /**
     * Does not stop the service itself; it only clears the controller's started flag, and does
     * nothing when no controller is available.
     */
    private void stopGenfenceService() {
        GeofenceController geofenceController = GeofenceController.getInstance(this.getApplicationContext());
        if (geofenceController != null) {
            Log.i(TAG, "GeofenceIntentService is stopped. Sets isStarted to false.");
            geofenceController.setIsStarted(false);
        }
    }
}
