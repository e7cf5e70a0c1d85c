/*
 * Turns push payloads into notification messages, runs their actions, and keeps the push switch
 * and the bundle-extras option in the push preferences pool. A Bundle or map becomes a
 * NotificationMessage. executePendingMessage checks it, may open an external link in the visible
 * activity, and hands the result to the owning FromMessagesController. The switch is cached in a
 * field and refreshed on each read. Enabling push either uploads a stored token or has
 * PushMessageHelper fetch one in the background.
 */
package com.obvefen.message.core;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.google.gson.Gson;
import com.obvefen.core.api.ObveFenError;
import com.obvefen.core.api.base.BaseManager;
import com.obvefen.core.core.SMPCore;
import com.obvefen.core.core.base.BaseController;
import com.obvefen.core.net.http.HttpRequest;
import com.obvefen.core.net.http.HttpResponse;
import com.obvefen.core.net.processor.RequestProcessor;
import com.obvefen.core.util.Log;
import com.obvefen.core.util.SMPreferences;
import com.obvefen.core.util.Util;
import com.obvefen.message.api.data.NotificationMessage;
import com.obvefen.message.core.data.CoreNotificationMessage;

import java.util.Locale;
import java.util.Map;

public class MessagesController extends BaseController {

    private static final String TAG = "ObveFen.MessageCtrlr";

    /**
     * In-memory copy of the push switch. It starts false and is overwritten by each setter call
     * and each successful preference read. It keeps its last value when a read throws
     * ClassCastException.
     */
    private boolean pushNotificationEnabled;

    public MessagesController(BaseController.CallbackFromController callback) {

        super(callback);

        pushNotificationEnabled = false;
    }

    /**
     * Returns an error only for a missing listener, a null message, or a missing action type or
     * URL. Every other path calls the listener once and returns null. The listener gets null when
     * the action was handled here, and the message otherwise.
     */
    public ObveFenError executePendingMessage(NotificationMessage message, int launcher) {

        FromMessagesController listener = null;

        // The reference's get() may return null, so both the holder and its target are checked
        // before the cast.
        if (_managerListener != null && _managerListener.get() != null) {

            listener = (FromMessagesController) _managerListener.get();
        }

        if (listener == null) {

            ObveFenError listenerError = new ObveFenError(ObveFenError.Type.InvalidState, "no_listener_found",
                "Message listener is null! Can't execute message.");

            Log.e(TAG, listenerError.getMessage());

            return listenerError;

        } else if (message == null) {

            Log.d(TAG, "Message is null! Can't execute message.");

            return new ObveFenError(ObveFenError.Type.InvalidState, "null_message");

        } else {

            NotificationMessage.ActionType actionType = message.getActionType();
            String actionURL = message.getActionURL();

            // Both fields are needed to choose an action. For example, EXTERNAL_LINK with a null
            // URL yields missing_message_action_or_url.
            if (actionType == null || actionURL == null) {

                String failureFormat = "Message action type or url is null! Type: %s, URL: %s. Can't execute message.";

                String failureMsg = String.format(Locale.US, failureFormat, actionType, actionURL);

                Log.d(TAG, failureMsg);

                return new ObveFenError(ObveFenError.Type.ValidationError, "missing_message_action_or_url", failureMsg);

            } else {

                switch (actionType) {

                    case FULL_SCREEN:
                        // A full-screen message counts as handled, so the listener below receives
                        // null.
                        message = null;
                        break;

                    case EXTERNAL_LINK:

                        if (actionURL.startsWith("http") || actionURL.startsWith("https")) {

                            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(actionURL));

                            // With no visible activity nothing is launched, and the message goes
                            // on to the listener.
                            if (SMPCore.getInstance().getVisibleActivity() != null) {

                                try {
                                    SMPCore.getInstance().getVisibleActivity().startActivity(browserIntent);
                                    // Cleared only after startActivity returns, so a failed launch
                                    // still delivers the message.
                                    message = null;
                                } catch (ActivityNotFoundException e) {
                                    // No app opens the URL, so the message stays set for the listener.
                                }
                            }
                        }
                        break;

                    default:
                        break;
                }

                // Runs on the caller's thread; MessagesManager reposts it to its handler before
                // the app listener sees it.
                listener.onNotificationMessage(message);
            }
        }

        return null;
    }

    public ObveFenError executePendingMessageFromPush(Bundle bundle, int launcher) {

        // Parses first, so a bundle without message data reaches executePendingMessage as null and
        // yields null_message.
        return executePendingMessage(getPendingNotificationMessage(bundle), launcher);
    }

    public NotificationMessage getPendingNotificationMessage(final Bundle intentExtras) {

        NotificationMessage notificationMessage = null;

        if (intentExtras != null) {

            // The payload is one JSON string under this key, parsed by Gson into a Map for
            // CoreNotificationMessage.make.
            String messageData = intentExtras.getString("com.obvefen.messagedata");

            if (messageData != null) {

                notificationMessage = CoreNotificationMessage.make(new Gson().fromJson(messageData, Map.class));

                if (notificationMessage != null) {

                    // Removed only after a successful build, so a second call with the same extras
                    // returns null and the push is not executed twice.
                    intentExtras.remove("com.obvefen.messagedata");
                }
            }
        }

        return notificationMessage;
    }

    public boolean isPushNotificationEnabled(Context context) {

        // A null context falls back to the application context. The context only decides whether
        // preferences are read, since SMPreferences.use is not given it.
        if (context == null) {

            context = SMPCore.getInstance().getApplicationContext();
        }

        if (context == null) {

            Log.e(TAG, "Missing context! Unable to get push notification from shared preferences! Returning false.");

            return false;

        } else {

            try {

                SMPreferences sharedPrefs = SMPreferences.use(SMPreferences.Pools.PushNotificationFile);

                // A missing key reads as false.
                pushNotificationEnabled = sharedPrefs.getBoolean("com.obvefen.push.notification.enabled", false);

            } catch (ClassCastException e) {

                Log.e(TAG, "Exception get push notification status: " + e);
            }
        }

        return pushNotificationEnabled;
    }

    public boolean isUseBundleExtrasEnabled() {

        try {

            SMPreferences sharedPrefs = SMPreferences.use(SMPreferences.Pools.PushNotificationFile);

            // Read fresh each time with no cached copy. A missing key or a value of another type
            // gives false.
            return sharedPrefs.getBoolean("com.obvefen.push.notification.bundle.enabled", false);

        } catch (ClassCastException e) {

            Log.e(TAG, "Exception get push notification bundle status: " + e);

            return false;

        }
    }

    /**
     * Base-controller request callbacks only log here; nothing reaches the manager.
     */
    @Override public void onComplete(HttpRequest request, HttpResponse response) {

        Log.e(TAG, "BaseController.onComplete is not implemented.");
    }

    @Override public void onRequestFailed(ObveFenError error, BaseManager.SingleCallbackPerMethodFromManager fromManager) {

        Log.e(TAG, "BaseController.onRequestFailed is not implemented.");
    }

    @Override public void authenticateUser(String token) {
    }

    @Override public void deauthenticateUser() {
    }


    public void setPushNotificationEnabled(boolean enabled, Context context) {

        // The cache changes before the context check, even when nothing gets persisted.
        pushNotificationEnabled = enabled;

        if (context == null) {

            context = SMPCore.getInstance().getApplicationContext();
        }

        if (context == null) {

            Log.e(TAG, "Missing context! Unable to persist push notification switch.");

        } else {

            SMPreferences sharedPrefs = SMPreferences.use(SMPreferences.Pools.PushNotificationFile);

            // Written before any upload or registration, because storePushNotificationToken
            // uploads a fetched token only when this stored flag reads true.
            sharedPrefs.setBoolean("com.obvefen.push.notification.enabled", enabled);

            if (enabled) {

                // A stored token is uploaded at once. Otherwise a background fetch starts if Play
                // services are available. Disabling only writes the flag.
                if (!PushMessageHelper.getPushNotificiationToken().isEmpty()) {

                    uploadPushToken(PushMessageHelper.getPushNotificiationToken());

                } else if (Util.checkPlayServices(context)) {

                    PushMessageHelper.registerInBackground();
                }
            }
        }
    }

    public void setUseBundleExtrasEnabled(boolean enabled) {

        SMPreferences sharedPrefs = SMPreferences.use(SMPreferences.Pools.PushNotificationFile);

        sharedPrefs.setBoolean("com.obvefen.push.notification.bundle.enabled", enabled);
    }

    public ObveFenError uploadPushToken(String token) {

        // A null or empty token returns a ValidationError. Any other token returns null before the
        // session start finishes.
        if ((token != null) && !token.isEmpty()) {

            // Only starts a user session; the token itself is not passed along here
            SMPCore.startUserSession(new SMPCore.OnUserSessionStarted() {

                @Override
                public void userSessionStarted(ObveFenError error) {
                    Log.d(TAG, "User session start: " + error);
                }
            });

            return null;

        } else {

            Log.e(TAG, "Failed! Invalid token.");

            return new ObveFenError(ObveFenError.Type.ValidationError, "Invalid Push Token");
        }
    }


    /**
     * Unlike the Bundle overload, every map entry is copied into the extras as a string. The
     * "com.obvefen.messagedata" key is not looked up. A non-null map always yields a non-null
     * message.
     */
    public NotificationMessage getPendingNotificationMessage(final Map<String, String> messageData) {

        if (messageData != null) {

            final Bundle intentExtras = new Bundle();

            for (final Map.Entry<String, String> e : messageData.entrySet()) {

                intentExtras.putString(e.getKey(), e.getValue());
            }

            return new CoreNotificationMessage(intentExtras);
        }

        Log.e(TAG, "Message is null! RemoteMessage data is null!");

        return null;
    }

    private class UploadPushDevice {

        final private UploadPushToken device;

        UploadPushDevice(String token) {

            device = new UploadPushToken(token);
        }

        private class UploadPushToken {

            private final String token;

            UploadPushToken(String token) {

                this.token = token;
            }
        }
    }

    /**
     * The owner passed to the constructor. executePendingMessage casts the stored listener to this
     * type.
     */
    public interface FromMessagesController extends BaseController.CallbackFromController {

        void onNotificationMessage(NotificationMessage notificationMessage);
    }

    public enum MESSAGES_KINDS implements RequestProcessor.KINDS {

        UPLOAD_PUSH_TOKEN;
    }

    /**
     * Returns the same path template whatever kind is passed.
     */
    public String baseURL(RequestProcessor.KINDS kind) {

        return ":host/v6/session.json";
    }
}
