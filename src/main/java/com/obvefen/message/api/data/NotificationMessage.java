package com.obvefen.message.api.data;

/**
 * A push message: what it shows and what it asks the app to do when it is opened.
 */
public interface NotificationMessage {

    /**
     * What opening the message does.
     */
    enum ActionType {
        UNKNOWN,
        OPEN_APP,
        DEEP_LINK,
        FULL_SCREEN,
        EXTERNAL_LINK
    }

    String getAction();

    ActionType getActionType();

    String getActionURL();

    String getBody();

    String getIconURL();

    String getImageURL();

    String getJsonString();

    String getSecondaryAction();

    String getSubTitle();

    String getTitle();
}
