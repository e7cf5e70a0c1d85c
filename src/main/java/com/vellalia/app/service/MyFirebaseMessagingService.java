/*
 * Passes incoming Firebase push messages and refreshed registration tokens to Localytics: the
 * message data map goes to its handler, and each new token becomes the push registration id.
 */
package com.vellalia.app.service;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.localytics.android.Localytics;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage message) {
        if (Localytics.handleFirebaseMessage(message.getData())) {
        }
    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        Localytics.setPushRegistrationId(token);
    }
}
