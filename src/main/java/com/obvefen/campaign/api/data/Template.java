package com.obvefen.campaign.api.data;

import java.util.List;
import java.util.Map;

/**
 * How a campaign presents itself: its type, and in its kinds a message and an action.
 */
public interface Template {

    /**
     * What tapping a campaign does.
     */
    interface Action {

        /**
         * Ad data that goes with an action.
         */
        interface EventMetaData {

            String getadStatID();

            String getadUnitID();
        }

        EventMetaData getEventMetaData();

        Map<String, Object> getExtras();

        List<String> getTrackingURLs();

        String getType();

        String getURL();
    }

    /**
     * What a campaign shows.
     */
    interface Message {

        String getCallToAction();

        String getDetails();

        Map<String, Object> getExtras();

        String getHeader();

        String getIconURL();

        String getImageURL();

        String getSubheader();

        String getVideoURL();

        int points();
    }

    Map<String, Object> getExtras();

    String getType();
}
