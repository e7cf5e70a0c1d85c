package com.obvefen.message.api;

import android.content.Context;
import android.os.Bundle;

import com.obvefen.core.api.ObveFenError;
import com.obvefen.core.api.base.BaseManager;
import com.obvefen.core.util.Log;
import com.obvefen.message.api.data.NotificationMessage;
import com.obvefen.message.core.MessagesController;
import com.obvefen.message.core.PushMessageHelper;

import java.util.Map;

/**
 *
 * Singleton service to provide messaging functionality to the consumer. It will:
 *
 * - Execute pending messages
 * - Manage {@link MessagesListener}
 * - Manage push token related APIs
 *
 */
public class MessagesManager extends BaseManager implements MessagesController.FromMessagesController {
    
    
    
    private static final String TAG = "ObveFen.Messages";
    
    
    
    private static MessagesManager instance;
    
    
    
    /**
     * Creates the single instance on the first call. Every later call returns that same object,
     * and with it the same MessagesController.
     */
    public static MessagesManager getInstance() {
        
        if (instance == null) {
            instance = new MessagesManager();
        }
        return instance;
    }
    
    private final MessagesController _messagesController;
    
    private MessagesManager() {
        super();
        
        _messagesController = new MessagesController(this);
    }
    
    /**
     * Executes the message stored in the given extras and notifies the listener if the message has an action type and URL.
     *
     * @param intentExtras the intent extras that hold the notification message data
     * @param launcher passed through to the controller
     * @return ObveFenError instance if a verification problem occurs, null otherwise
     */
    public ObveFenError executePendingNotificationFromPush(Bundle intentExtras, int launcher) {
        
        // When a message is parsed, its data key is removed from these extras. Passing the same
        // Bundle again yields no message, and that call returns the "null_message" error.
        return _messagesController.executePendingMessageFromPush(intentExtras, launcher);
    }
    
    /**
     * Executes the provided message and notifies the listener if the message has an action type and URL.
     *
     * @param message the message to be executed
     * @return ObveFenError instance if a verification problem occurs, null otherwise
     * @see MessagesController#executePendingMessage(NotificationMessage, int)
     */
    public ObveFenError executePendingNotificationFromPush(NotificationMessage message) {
        
        // -1 is passed as launcher. executePendingMessage does not read that argument.
        return _messagesController.executePendingMessage(message,-1);
    }
    
    /**
     * Get the pending notification sent from push notifications.
     *
     * @param intentExtras extra data from notification received
     * @return pending notification (can be null)
     */
    public NotificationMessage getPendingNotification(Bundle intentExtras) {
        
        // Reading from extras consumes the message data. A second call with the same Bundle
        // returns null.
        return _messagesController.getPendingNotificationMessage(intentExtras);
    }
    
    /**
     * Get the pending notification sent from push notifications.
     *
     * @param messageData data of the notification with the key-value pairs unique to each notification
     * @return pending notification (can be null)
     */
    public NotificationMessage getPendingNotification(Map<String, String> messageData) {
        
        // A new Bundle is built from the map on each call, so nothing is consumed and repeated
        // calls give a message again.
        return _messagesController.getPendingNotificationMessage(messageData);
    }
    
    /**
     * Returns if automatic posting of push notifications is enabled.
     *
     * @return push notification status.
     */
    public boolean isPushNotificationEnabled() {
        
        // A null context makes the controller fall back to the application context. If that is
        // also missing, the result is false.
        return isPushNotificationEnabled(null);
    }
    
    /**
     * Returns if automatic posting of push notifications is enabled.
     *
     * @param context the context to be used
     * @return push notification status.
     */
    public boolean isPushNotificationEnabled(Context context) {
        
        return _messagesController.isPushNotificationEnabled(context);
    }
    
    /**
     * Returns whether the bundle extras option for push notification messages is enabled.
     *
     * @return push notification message status
     */
    public boolean isUseBundleExtrasEnabled() {
        
        return _messagesController.isUseBundleExtrasEnabled();
    }
    
    /**
     * The listener is read inside the posted task, so the lookup happens when the handler runs it.
     * If no listener is set by then, the failure is dropped.
     */
    @Override public void onFailure(final ObveFenError error, BaseManager.SingleCallbackPerMethodFromManager caller) {
        
        handler.post(new Runnable() {
            
            @Override public void run() {
                
                if (_developerListener != null && _developerListener.get() != null) {
                    
                    MessagesListener developerListener = (MessagesListener) _developerListener.get();
                    
                    if (developerListener != null) {
                        
                        developerListener.onFailure(error);
                    }
                }
            }
        });
    }
    
    /**
     * @see com.obvefen.message.core.MessagesController.FromMessagesController#onNotificationMessage(NotificationMessage)  FromMessagesController.onNotificationMessage(NotificationMessage)
     */
    @Override public void onNotificationMessage(final NotificationMessage notificationMessage) {
        
        // notificationMessage may be null. The controller passes null for FULL_SCREEN messages and
        // for external links it has already opened in a browser.
        handler.post(new Runnable() {
            
            @Override public void run() {
                
                if (_developerListener != null && _developerListener.get() != null) {
                    
                    MessagesListener developerListener = (MessagesListener) _developerListener.get();
                    
                    if (developerListener != null) {
                        
                        developerListener.onNotificationMessage(notificationMessage);
                    }
                }
            }
        });
    }
    
    /**
     * Sets the GCM (Google Cloud Messaging) sender ID.
     *
     * @param senderId GCM sender ID.
     */
    public void setGCMSenderID(String senderId) {
        
        PushMessageHelper.setSenderId(senderId);
    }
    
    /**
     * Sets whether automatically posting push notifications is enabled.
     *
     * @param enabled true to enable, false to disable.
     */
    public void setPushNotificationEnabled(Boolean enabled) {
        
        // A null context falls back to the application context. Without one, the flag is kept in
        // memory but not persisted.
        setPushNotificationEnabled(enabled, null);
    }
    
    /**
     * Sets whether automatically posting push notifications is enabled.
     *
     * @param enabled true to enable, false to disable.
     * @param context this is the context to be used
     */
    public void setPushNotificationEnabled(Boolean enabled, Context context) {
        
        // Enabling also uploads the stored token, or starts background registration when none is
        // stored. Disabling only persists false.
        _messagesController.setPushNotificationEnabled(enabled, context);
    }
    
    /**
     * Sets the bundle extras option for push notification messages.
     *
     * @param enabled boolean for whether to have extras in bundle
     */
    public void setUseBundleExtrasEnabled(boolean enabled) {
        
        _messagesController.setUseBundleExtrasEnabled(enabled);
    }
    
    /**
     * A null or empty token is only logged and nothing is stored. A stored token is uploaded right
     * away only while push notifications are enabled.
     */
    public void setPushNotificationRegistrationID(String token) {
        
        if ((token != null) && !token.isEmpty()) {
            
            PushMessageHelper.storeFirebaseToken(token);
            
        } else {
            
            Log.e(TAG, "Failed! Please make sure to use a valid registration ID.");
        }
    }
    
    /**
     * Starts a user session so the push notification token can be uploaded to ObveFen.
     *
     * @param token the device registration token.
     * @return error due to an empty or null token, or null if the upload will be processed.
     */
    public ObveFenError uploadPushToken(String token) {
        
        // Returns null as soon as a user session start is requested. The outcome of that session
        // start is only logged.
        return _messagesController.uploadPushToken(token);
    }
}
