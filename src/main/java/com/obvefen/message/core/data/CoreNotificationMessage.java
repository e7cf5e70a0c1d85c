/*
 * Turns push payload data into a read-only notification model exposed through the
 * NotificationMessage getters. One constructor reads a Bundle. The other consumes a Map in one of
 * two layouts: V2, which uses the same snake_case keys as the Bundle, or a legacy camelCase
 * layout. The Map constructor keeps any unhandled entries as extras. While parsing, both
 * constructors report tracking URLs to SMPCore at once: received URLs whenever present, in-app
 * URLs only when the app is in the foreground, and open URLs only in the legacy layout.
 * getJsonString serializes the parsed fields with Gson.
 */
package com.obvefen.message.core.data;

import android.os.Bundle;

import com.google.gson.Gson;
import com.obvefen.core.core.ActivitiesManager;
import com.obvefen.core.core.SMPCore;
import com.obvefen.core.util.Util;
import com.obvefen.message.api.data.NotificationMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

/**
 * <p>
 * Represents a message that can be sent and received.
 * </p>
 *
 */
public class CoreNotificationMessage implements NotificationMessage {
    // Json
    private static final String MESSAGE_ACTION = "action";
    private static final String MESSAGE_ACTION_TYPE = "action_type";
    private static final String MESSAGE_ACTION_URL = "url";
    private static final String MESSAGE_BODY = "body";
    private static final String MESSAGE_ICON_URL = "icon_url";
    private static final String MESSAGE_IMAGE_URL = "image_url";
    private static final String MESSAGE_SUBTITLE = "subtitle";
    private static final String MESSAGE_TITLE = "title";
    /**
     * This is the same literal as the legacy key read in the Map constructor, so both layouts take
     * the secondary action from one key.
     */
    private static final String PUSH_ACTION1 = "secondaryAction";
    /**
     * Values under the three tracking keys are JSON-array strings, which createTrackingURLs splits
     * into arrays.
     */
    private static final String PUSH_IN_APP_TRACKING_URLS = "push_in_app_tracking_urls";
    private static final String PUSH_RECEIVED_TRACKING_URLS = "push_received_tracking_urls";
    private static final String PUSH_TAPPED_TRACKING_URLS = "push_open_tracking_urls";

    private String title;
    private String subTitle;
    private String body;
    private String action;
    private String secondaryAction;
    /**
     * Stays null when the message arrived while the app was in the background, because it is only
     * parsed in the foreground.
     */
    private String[] inAppTrackingURLs;
    private String[] receivedTrackingURLs;
    private String[] openTrackingURLs;
    private String actionURL;
    private NotificationMessage.ActionType actionType;
    private String iconURL;
    private String imageURL;
    /**
     * Null when built from a Bundle; otherwise an unmodifiable view of the Map entries left after
     * parsing.
     */
    private final Map extras;

    /**
     * A null Bundle leaves every field null, including actionType, rather than setting it to
     * UNKNOWN.
     */
    public CoreNotificationMessage(final Bundle messageData) {
        if (messageData != null) {
          title = messageData.getString(MESSAGE_TITLE);
          subTitle = messageData.getString(MESSAGE_SUBTITLE);
          body = messageData.getString(MESSAGE_BODY);
          action = messageData.getString(MESSAGE_ACTION);
          secondaryAction = messageData.getString(PUSH_ACTION1);
          actionType = convertStringToActionType(messageData.getString(MESSAGE_ACTION_TYPE));
          // parse the data into individual items
          actionURL = messageData.getString(MESSAGE_ACTION_URL);
          iconURL = messageData.getString(MESSAGE_ICON_URL);
          imageURL = messageData.getString(MESSAGE_IMAGE_URL);
          // Received URLs are reported as soon as the message is parsed; null means the key was
          // absent or held no bracketed array.
          receivedTrackingURLs = createTrackingURLs(messageData.getString(PUSH_RECEIVED_TRACKING_URLS));
          if (receivedTrackingURLs != null) {
              SMPCore.getInstance().trackMessage(receivedTrackingURLs);
          }
          // In-app impressions count only when the app is in the foreground at parse time;
          // otherwise the key is not read.
          if (!ActivitiesManager.isAppInBackground()) {
              inAppTrackingURLs = createTrackingURLs((messageData.getString(PUSH_IN_APP_TRACKING_URLS)));
              if (inAppTrackingURLs != null) {
                  SMPCore.getInstance().trackMessage(inAppTrackingURLs);
              }
          }
          // Open URLs are only stored here, not reported.
          openTrackingURLs = createTrackingURLs(messageData.getString(PUSH_TAPPED_TRACKING_URLS));
        }

        extras = null;
    }

    /**
     * Matching ignores case, so "Deep_Link" gives DEEP_LINK; landing_page and open_ad are aliases
     * for OPEN_APP and FULL_SCREEN, and null or any unlisted value gives UNKNOWN.
     */
    private NotificationMessage.ActionType convertStringToActionType(String type) {

        if (type != null) {

            switch (type.toLowerCase()) {

                case "landing_page":
                case "open_app":
                    return NotificationMessage.ActionType.OPEN_APP;

                case "deep_link":
                    return NotificationMessage.ActionType.DEEP_LINK;

                case "open_ad":
                case "full_screen":
                    return NotificationMessage.ActionType.FULL_SCREEN;

                case "external_link":
                    return NotificationMessage.ActionType.EXTERNAL_LINK;
                default:
                    return NotificationMessage.ActionType.UNKNOWN;
            }

        }
        return NotificationMessage.ActionType.UNKNOWN;
    }
    
    private String[] createTrackingURLs(String jsonStringOfTrackingURLs) {

        // Null or empty input yields null, which callers treat as nothing to track.
        if (jsonStringOfTrackingURLs == null || jsonStringOfTrackingURLs.isEmpty()) {
          return null;
        }

        int openUrlsStart = jsonStringOfTrackingURLs.indexOf( "[" );
        int openUrlsEnd = jsonStringOfTrackingURLs.lastIndexOf( "]" );
        if ( openUrlsStart != -1 && openUrlsEnd != -1) {
          jsonStringOfTrackingURLs = jsonStringOfTrackingURLs.substring( openUrlsStart + 1, openUrlsEnd ).replace("\"", "").replace("\\", "");
          return jsonStringOfTrackingURLs.split(",");
        }

        return null;
    }

    /**
     * Creates an instance using key/value pairs. The argument data is
     * consumed and should no longer be accessed directly.
     *
     * @hide
     */
    public CoreNotificationMessage(final Map data, boolean isV2) {

        // Each handled key is removed from the caller's Map so that only unhandled entries reach
        // extras. Handled values must be Strings or the cast throws ClassCastException, and a null
        // Map throws NullPointerException.
        title = (String)data.remove(MESSAGE_TITLE);
        subTitle = (String)data.remove(MESSAGE_SUBTITLE);
        body = (String)data.remove(MESSAGE_BODY);
        action = (String)data.remove(MESSAGE_ACTION);

        // V2 uses the same keys and tracking rules as the Bundle constructor; the legacy layout
        // uses camelCase keys and a list of open URLs.
        if (isV2) {

            secondaryAction = (String)data.remove(PUSH_ACTION1);
            actionType = convertStringToActionType((String)data.remove(MESSAGE_ACTION_TYPE));
            actionURL = (String)data.remove(MESSAGE_ACTION_URL);
            iconURL = (String)data.remove(MESSAGE_ICON_URL);
            imageURL = (String)data.remove(MESSAGE_IMAGE_URL);
            receivedTrackingURLs = createTrackingURLs((String)data.remove(PUSH_RECEIVED_TRACKING_URLS));
            if (receivedTrackingURLs != null) {
                SMPCore.getInstance().trackMessage(receivedTrackingURLs);
            }
            if (!ActivitiesManager.isAppInBackground()) {
                inAppTrackingURLs = createTrackingURLs((String)data.remove(PUSH_IN_APP_TRACKING_URLS));
                if (inAppTrackingURLs != null) {
                    SMPCore.getInstance().trackMessage(inAppTrackingURLs);
                }
            }
            openTrackingURLs = createTrackingURLs((String)data.remove(PUSH_TAPPED_TRACKING_URLS));

        } else {

            secondaryAction = (String)data.remove("secondaryAction");
            actionType = convertStringToActionType((String)data.remove("actionType"));
            actionURL = (String)data.remove("actionURL");
            iconURL = (String)data.remove("iconURL");
            imageURL = (String)data.remove("imageURL");
            // In the legacy layout, open URLs arrive as an ArrayList rather than a JSON string and
            // are reported immediately; received and in-app URLs are not read.
            ArrayList trackingUrls = (ArrayList)data.remove("openTrackingURLs");

            if (trackingUrls != null) {
                openTrackingURLs = new String[trackingUrls.size()];
                // The array is presized to the list length, so toArray fills and returns it; a
                // non-String element throws ArrayStoreException.
                openTrackingURLs = (String[])trackingUrls.toArray( openTrackingURLs );
                SMPCore.getInstance().trackMessage(openTrackingURLs);
            }
        }

        // If we received data that we didn't handle, then pass it along
        // as extras but remove all null containers, since they are voids.
        // Its up to the client to perform type checking as needed.
        extras = Collections.unmodifiableMap( Util.prune( data ) );
    }

    /**
     * Creates an instance using key/value pairs. The argument data is
     * consumed and should no longer be accessed directly.
     *
     * @hide
     */
    public static NotificationMessage make(final Map data) {
        // Uses the legacy layout; a null Map returns null instead of throwing.
        return data == null ? null : new CoreNotificationMessage(data, false);
    }

    @Override
    public String getAction() {
        return action;
    }

    @Override
    public NotificationMessage.ActionType getActionType() {
        return actionType;
    }

    @Override
    public String getActionURL() {
        return actionURL;
    }

    @Override
    public String getBody() {
        return body;
    }

    @Override
    public String getIconURL() {
        return iconURL;
    }

    @Override
    public String getImageURL() {
        return imageURL;
    }

    @Override
    public String getJsonString() {
        // The returned string is what both messaging services put under "com.obvefen.messagedata"
        // in the notification intent.
        final Gson gson = new Gson();
        // Gson writes instance fields under their field names, such as subTitle and
        // openTrackingURLs, not under the key constants above, so renaming a field changes this
        // JSON. Null fields, including extras from the Bundle path, are omitted.
        return gson.toJson( this );
    }

    @Override
    public String getSecondaryAction() {
        return secondaryAction;
    }

    @Override
    public String getSubTitle() {
        return subTitle;
    }

    @Override
    public String getTitle() {
        return title;
    }
}
