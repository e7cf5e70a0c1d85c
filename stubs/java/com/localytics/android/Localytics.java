// Stands in for the Localytics SDK: keeps what the app tells it in memory, where it can be read back, and sends nothing;
// a push message it handles is shown as a notification whose tap opens the launcher with the message's "deep_link".
package com.localytics.android;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * While opted out, events, screens, profile attributes and push messages are dropped; the
 * customer fields, custom dimensions and push registration id are still kept.
 */
public final class Localytics {

    public static final class Event {
        public final String name;
        public final Map<String, String> attributes;

        Event(String name, Map<String, String> attributes) {
            this.name = name;
            this.attributes = attributes == null
                    ? Collections.<String, String>emptyMap()
                    : Collections.unmodifiableMap(new LinkedHashMap<>(attributes));
        }

        @Override
        public String toString() {
            return name + attributes;
        }
    }

    private static final List<Event> events = new ArrayList<>();
    private static final List<String> screens = new ArrayList<>();
    private static final Map<String, Object> profileAttributes = new LinkedHashMap<>();
    private static final Map<Integer, String> customDimensions = new HashMap<>();
    private static final List<Map<String, String>> firebaseMessages = new ArrayList<>();
    private static final List<Intent> openedIntents = new ArrayList<>();
    private static String customerId;
    private static String customerEmail;
    private static String customerFirstName;
    private static String customerLastName;
    private static String customerFullName;
    private static String pushRegistrationId;
    private static boolean optedOut;
    private static MessagingListenerV2Adapter messagingListener;
    private static Application application;

    private Localytics() {
    }

    public static void autoIntegrate(Application application) {
        // Sessions are not tracked; the application only shows push messages.
        Localytics.application = application;
    }

    public static synchronized void setMessagingListener(MessagingListenerV2Adapter listener) {
        messagingListener = listener;
    }

    public static synchronized MessagingListenerV2Adapter getMessagingListener() {
        return messagingListener;
    }

    public static synchronized void setOptedOut(boolean optedOut) {
        Localytics.optedOut = optedOut;
    }

    public static synchronized boolean isOptedOut() {
        return optedOut;
    }

    public static void tagEvent(String eventName) {
        tagEvent(eventName, null);
    }

    public static synchronized void tagEvent(String eventName, Map<String, String> attributes) {
        if (!optedOut) {
            events.add(new Event(eventName, attributes));
        }
    }

    public static synchronized List<Event> getEvents() {
        return new ArrayList<>(events);
    }

    public static synchronized void tagScreen(String screenName) {
        if (!optedOut) {
            screens.add(screenName);
        }
    }

    public static synchronized List<String> getScreens() {
        return new ArrayList<>(screens);
    }

    public static void setProfileAttribute(String attributeName, String attributeValue) {
        putProfileAttribute(attributeName, attributeValue);
    }

    public static void setProfileAttribute(String attributeName, long attributeValue) {
        putProfileAttribute(attributeName, attributeValue);
    }

    public static void setProfileAttribute(String attributeName, Date attributeValue) {
        putProfileAttribute(attributeName, attributeValue);
    }

    private static synchronized void putProfileAttribute(String attributeName, Object attributeValue) {
        if (!optedOut) {
            profileAttributes.put(attributeName, attributeValue);
        }
    }

    public static synchronized Object getProfileAttribute(String attributeName) {
        return profileAttributes.get(attributeName);
    }

    public static synchronized void setCustomDimension(int dimension, String value) {
        customDimensions.put(dimension, value);
    }

    public static synchronized String getCustomDimension(int dimension) {
        return customDimensions.get(dimension);
    }

    public static synchronized void setCustomerId(String customerId) {
        Localytics.customerId = customerId;
    }

    public static synchronized String getCustomerId() {
        return customerId;
    }

    public static synchronized void setCustomerEmail(String email) {
        customerEmail = email;
    }

    public static synchronized String getCustomerEmail() {
        return customerEmail;
    }

    public static synchronized void setCustomerFirstName(String firstName) {
        customerFirstName = firstName;
    }

    public static synchronized String getCustomerFirstName() {
        return customerFirstName;
    }

    public static synchronized void setCustomerLastName(String lastName) {
        customerLastName = lastName;
    }

    public static synchronized String getCustomerLastName() {
        return customerLastName;
    }

    public static synchronized void setCustomerFullName(String fullName) {
        customerFullName = fullName;
    }

    public static synchronized String getCustomerFullName() {
        return customerFullName;
    }

    public static void tagCustomerRegistered(Customer customer, String methodName, Map<String, String> attributes) {
        tagCustomerEvent("Customer Registered", customer, methodName, attributes);
    }

    public static void tagCustomerLoggedIn(Customer customer, String methodName, Map<String, String> attributes) {
        tagCustomerEvent("Customer Logged In", customer, methodName, attributes);
    }

    public static void tagCustomerLoggedOut(Map<String, String> attributes) {
        tagCustomerEvent("Customer Logged Out", null, null, attributes);
    }

    /**
     * The customer's fields become the current customer fields, and the event is kept with the
     * method name added to its attributes.
     */
    private static synchronized void tagCustomerEvent(String eventName, Customer customer, String methodName,
                                                      Map<String, String> attributes) {
        if (customer != null) {
            customerId = customer.getCustomerId();
            customerEmail = customer.getEmailAddress();
            customerFirstName = customer.getFirstName();
            customerLastName = customer.getLastName();
            customerFullName = customer.getFullName();
        }
        Map<String, String> eventAttributes = new LinkedHashMap<>();
        if (attributes != null) {
            eventAttributes.putAll(attributes);
        }
        if (methodName != null) {
            eventAttributes.put("Method", methodName);
        }
        tagEvent(eventName, eventAttributes);
    }

    public static synchronized void setPushRegistrationId(String registrationId) {
        pushRegistrationId = registrationId;
    }

    public static synchronized String getPushRegistrationId() {
        return pushRegistrationId;
    }

    /**
     * Keeps the message, shows it and reports it as handled. An opted-out or empty message is
     * left to the caller.
     */
    public static synchronized boolean handleFirebaseMessage(Map<String, String> data) {
        // This stub treats any non-empty message as its own, keeps it, and returns true. The
        // Localytics SDK handles only messages that carry its own campaign data and returns false
        // for any others.
        if (optedOut || data == null || data.isEmpty()) {
            return false;
        }
        firebaseMessages.add(Collections.unmodifiableMap(new LinkedHashMap<>(data)));
        if (application != null) {
            showPush(data);
        }
        return true;
    }

    /**
     * Posts the message ("title", "message") through the messaging listener; its tap opens the
     * launcher with the "deep_link" as data.
     */
    private static void showPush(Map<String, String> data) {
        Intent launch = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
        if (data.get("deep_link") != null) {
            launch.setData(Uri.parse(data.get("deep_link")));
        }
        NotificationManager manager = (NotificationManager) application.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel("localytics", "Messages", NotificationManager.IMPORTANCE_DEFAULT));
        }
        int id = firebaseMessages.size();
        NotificationCompat.Builder builder = new NotificationCompat.Builder(application, "localytics")
                .setSmallIcon(application.getApplicationInfo().icon)
                .setContentTitle(data.get("title"))
                .setContentText(data.get("message"))
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(application, id, launch, PendingIntent.FLAG_UPDATE_CURRENT));
        if (messagingListener != null) {
            // The listener receives an empty PushCampaign here. The Localytics SDK instead passes
            // a campaign that describes the push being shown.
            builder = messagingListener.localyticsWillShowPushNotification(builder, new PushCampaign());
        }
        manager.notify("localytics", id, builder.build());
    }

    public static synchronized List<Map<String, String>> getFirebaseMessages() {
        return new ArrayList<>(firebaseMessages);
    }

    public static synchronized void onNewIntent(Activity activity, Intent intent) {
        if (intent != null) {
            openedIntents.add(intent);
        }
    }

    public static synchronized List<Intent> getOpenedIntents() {
        return new ArrayList<>(openedIntents);
    }
}
