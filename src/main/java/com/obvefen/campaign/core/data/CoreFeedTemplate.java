/*
 * Feed template that adds message, action and free-form data, each read from the nested map, on
 * top of the template type read by CoreTemplate.
 */
package com.obvefen.campaign.core.data;

import com.obvefen.campaign.api.data.FeedTemplate;
import com.obvefen.campaign.api.data.Template;
import com.obvefen.core.util.Util;

import java.util.Map;

public class CoreFeedTemplate extends CoreTemplate implements FeedTemplate {

    private final Template.Message message;
    private final Template.Action action;
    private Map<String, Object> data;

    @Override
    public Template.Action getAction(){ return this.action;}

    @Override
    public Map<String, Object> getData() {return this.data;}

    @Override
    public Map<String, Object> getExtras() {
        return this.extras;
    }

    @Override
    public Template.Message getMessage() {
        return this.message;
    }

    private CoreFeedTemplate(Map map){
        super(map);
        // Message and action are read with get; their constructors remove their own keys from the
        // nested maps.
        message = CoreMessage.make((Map) map.get("message"));
        action = CoreAction.make((Map) map.get("action"));
        // Removing "data" keeps it out of extras.
        data  = (Map<String, Object>) map.remove("data");
        // Sets the inherited extras field, which CoreTemplate's constructor leaves unset.
        extras = Util.prune(map);

    }

    //================Creator============
    public static CoreFeedTemplate make(Map map) { return map == null ? null : new CoreFeedTemplate(map);}

}
