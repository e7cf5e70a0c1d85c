/*
 * Feed message model: a campaign plus a CoreFeedTemplate whose message and action fields are
 * exposed through getters that return null (or 0) when a level is missing. Construction mutates
 * the input map, and the remaining keys become unmodifiable extras.
 */
package com.obvefen.campaign.core.data;

import com.obvefen.campaign.api.data.FeedMessage;
import com.obvefen.campaign.api.data.FeedTemplate;
import com.obvefen.campaign.api.data.Template;
import com.obvefen.core.util.Log;
import com.obvefen.core.util.Util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CoreFeedMessage extends CoreCampaign implements FeedMessage {
    private static final String TAG = "ObveFen.FeedMessage";

    /**
     * Null when the map had no "template"; every getter checks this.
     */
    private final FeedTemplate template;

    // ======== Interface Access Methods
    private MessageActionType convertStringToActionType(String actionType) {
        MessageActionType returnVal = MessageActionType.UNKNOWN;
        if(actionType != null) {
            switch (actionType) {
                case "open_ad":
                    returnVal = MessageActionType.FULL_SCREEN;
                    break;
                case "external_link":
                    returnVal = MessageActionType.EXTERNAL_LINK;
                    break;
                case "deep_link":
                    returnVal = MessageActionType.DEEP_LINK;
                    break;
            }
        }
        return returnVal;
    }

    @Override
    public MessageActionType getActionType() {
        return convertStringToActionType(template != null && template.getAction() != null ? template.getAction().getType() : null);
    }

    @Override
    public String getActionURL() {
        return (template != null && template.getAction() != null) ? template.getAction().getURL() : null;
    }

    @Override
    public Map<String, Object> getData() {
        return (template != null) ? template.getData() : null;
    }

    @Override
    public String getDetails() {
        return (template != null && template.getMessage() != null) ? template.getMessage().getDetails() : null;
    }

    @Override
    public JSONObject getEventMetaData() {
        return this.getPayloads();
    }

    @Override
    public String getHeader() {
        return (template != null && template.getMessage() != null) ? template.getMessage().getHeader() : null;
    }

    @Override
    public String getIconURL() {
        return (template != null && template.getMessage() != null) ? template.getMessage().getIconURL() : null;
    }

    @Override
    public String getImageURL() {
        return (template != null && template.getMessage() != null) ? template.getMessage().getImageURL() : null;
    }

    @Override
    public JSONObject getPayloads() {
        // CoreAction.getEventMetaData never returns null, so any action yields an object here.
        // Null IDs are formatted as the text "null", and an ID containing a quote breaks the JSON,
        // which is logged and gives null.
        if (template != null) {
            Template.Action action     = template.getAction();
            if (action != null) {
                Template.Action.EventMetaData eventMetaData = action.getEventMetaData();
                if (eventMetaData != null) {
                    try {
                        return new JSONObject(String.format("{\"ad_unit_id\":\"%s\",\"ad_stat_id\":\"%s\"}", eventMetaData.getadUnitID(), eventMetaData.getadStatID()));
                    } catch (JSONException e) {
                        Log.e(TAG, "Error parsing feed message event meta data!\n");
                        e.printStackTrace();
                    }
                }
            }
        }
        return null;
    }

    @Override
    public int getPoints() {
        // 0 when there is no template or no message.
        return (template != null && template.getMessage() != null) ? template.getMessage().points() : 0;
    }

    @Override
    public String getSubHeader() {
        return (template != null && template.getMessage() != null) ? template.getMessage().getSubheader() : null;
    }

    @Override
    public FeedTemplate getTemplate() {
        return template;
    }

    @Override
    public List<String> getTrackingURLs() {
        return (template != null && template.getAction() != null) ? template.getAction().getTrackingURLs() : null;
    }

    @Override
    public String getVideoURL() {
        return (template != null && template.getMessage() != null) ? template.getMessage().getVideoURL() : null;
    }

    // ======== Core Constructors
    protected CoreFeedMessage(Map map){
        super(map);
        // The "template" key is read with get, so it stays in the map while CoreFeedTemplate
        // removes its own keys from the nested map. The leftover map is then pruned and wrapped
        // read-only.
        template = CoreFeedTemplate.make((Map) map.get("template"));
        extras = Collections.unmodifiableMap(Util.prune(map));
    }

    /**
     * A null map gives a null element.
     */
    private static FeedMessage make(Map map){ return map == null ? null : new CoreFeedMessage(map);}

    /**
     * A null list gives an empty list. Null entries become null elements, so the output size
     * equals the input size.
     */
    static List<FeedMessage> makeList(List<Map> list) {
        List<FeedMessage> messages = new ArrayList<>();
        if(list != null) {
            for (Map map : list) {
                messages.add(make(map));
            }
        }
        return messages;
    }
}
