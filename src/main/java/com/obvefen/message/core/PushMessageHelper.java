/*
 * Stores the push registration token and GCM sender ID, and links token storage to the upload.
 * Tokens arrive through storeFirebaseToken, or from registerInBackground, which fetches one with
 * InstanceID on a worker thread. Both reach storePushNotificationToken, which saves the token
 * under registration_id and asks the MessagesManager singleton to upload it when push is enabled.
 * The sender ID is a static field that falls back to configuration when empty.
 */
package com.obvefen.message.core;

import android.os.AsyncTask;

import com.google.android.gms.iid.InstanceID;
import com.obvefen.core.core.SMPCore;
import com.obvefen.core.core.config.SMPConfig;
import com.obvefen.core.util.Log;
import com.obvefen.core.util.SMPreferences;
import com.obvefen.message.api.MessagesManager;

public class PushMessageHelper {

    private static final String TAG = "ObveFen.PushHelper";

    /**
     * Empty means unset; getSenderId then loads it from configuration.
     */
    private static String _senderID = "";

    private static final String SENDER_ID_KEY = "GCMSenderID";

    private static final String[] TOPICS = {"global"};

    public static String getPushNotificiationToken() {

        final SMPreferences prefs = SMPreferences.use(SMPreferences.Pools.PushNotificationFile);

        final String token = prefs.getString("registration_id", "");

        // A missing token reads as the empty string, which callers test with isEmpty.
        if (token.isEmpty()) {

            Log.d(TAG, "Registration not found.");

            return "";

        } else {

            if (Log.isDebugLoggable(TAG)) {

                Log.d(TAG, "Push Token found! " + token);
            }

            return token;
        }
    }

    public static String getSenderId() {

        if (_senderID.isEmpty()) {

            _senderID = SMPConfig.messageConfig().getGCMSenderID();
        }

        return _senderID;
    }

    public static void registerInBackground() {

        new AsyncTask<Void, Void, String>() {

            @Override
            protected String doInBackground(Void... params) {

                String msg = "";

                try {

                    InstanceID instanceID = InstanceID.getInstance(SMPCore.getInstance().getApplicationContext());
                    String token = instanceID.getToken(PushMessageHelper.getSenderId(), "GCM", null);

                    msg = token;

                    if (Log.isDebugLoggable(TAG)) {

                        Log.d(TAG, "GCM Registration Token: " + token);
                    }

                    // This is how enabling push with no stored token ends in an upload.
                    PushMessageHelper.storePushNotificationToken(token);

                } catch (Exception e) {

                    // On failure the task returns an empty string and the stored token is
                    // unchanged.
                    Log.e(TAG, "Failed to complete token refresh", e);
                }

                return msg;
            }

            @Override
            protected void onPostExecute(String msg) {
            }
        }.execute(null, null, null);

    }

    public static void setSenderId(String senderId) {

        _senderID = senderId;
    }

    public static void storeFirebaseToken(String token) {

        // Unlike storePushNotificationToken, this rejects null or empty tokens.
        if ((token != null) && !token.isEmpty()) {

            if (Log.isDebugLoggable(TAG)) {

                Log.d(TAG, "Firebase Registration Token: " + token);
            }

            storePushNotificationToken(token);

        } else {

            Log.e(TAG, "Failed! Please make sure to use a valid registration token.");
        }
    }

    public static void storePushNotificationToken(String token) {

        SMPreferences prefs = SMPreferences.use(SMPreferences.Pools.PushNotificationFile);

        prefs.setString("registration_id", token);

        // A null context makes the check use the application context. If that is also missing, the
        // check reads false and nothing is uploaded.
        if (MessagesManager.getInstance().isPushNotificationEnabled(null)) {

            MessagesManager.getInstance().uploadPushToken(token);
        }
    }
}
