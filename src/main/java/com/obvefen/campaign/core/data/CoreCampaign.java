/*
 * Base campaign model built from one parsed JSON object map. The constructor removes each key it
 * consumes, so subclasses and Util.prune work only on what is left. getID and getMessageID both
 * return the creative ID.
 */
package com.obvefen.campaign.core.data;

import com.obvefen.campaign.api.data.Campaign;
import com.obvefen.core.util.Util;

import java.util.Map;

public class CoreCampaign implements Campaign {
    private final String id;
    /**
     * Package-private so CorePromotion can tie its behaviors to this campaign ID.
     */
    final String campaign_id;
    private final String group_id;
    private final String creative_id;
    private final String permalink;
    protected final String name;
    private final Double version;
    private final String start_date;
    private final String end_date;
    private final String opt_in_starts_at;
    private final String opt_in_ends_at;
    private final String templateType;

    /**
     * Set by subclasses after this constructor has removed its keys.
     */
    protected Map<String, Object> extras;

    // ===== Interface Access Methods
    @Override
    public String getCampaignID() {
        return this.campaign_id;
    }

    @Override
    public String getCreativeID() {
        return this.creative_id;
    }

    @Override
    public String getEndTime() {
        return this.end_date;
    }

    @Override
    public Map<String, Object> getExtras() {
        return this.extras;
    }

    @Override
    public String getGroupID() {
        return this.group_id;
    }

    @Override
    public String getID() {
        return this.getCreativeID();
    }

    @Override
    public String getMessageID() {
        return this.getCreativeID();
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public String getOptInEndsAt() {
        return this.opt_in_ends_at;
    }

    @Override
    public String getOptInStartsAt() {
        return this.opt_in_starts_at;
    }

    @Override
    public String getPermalink() {
        return this.permalink;
    }

    @Override
    public String getStartTime() {
        return this.start_date;
    }

    @Override
    public String getType() {
        return this.templateType;
    }

    @Override
    public Double getVersion() {
        return this.version;
    }

    // ========= Core Constructor
    CoreCampaign(Map map){
        // Must use get before the next line removes "campaign_id"; in the other order this field
        // would be built from null.
        id = Util.makeID(map.get("campaign_id"));
        campaign_id = Util.makeID(map.remove("campaign_id"));
        group_id = Util.makeID(map.remove("group_id"));
        creative_id = Util.makeID(map.remove("creative_id"));
        permalink = (String) map.remove("permalink");
        name = (String) map.remove("name");
        // 0.0 is passed as the fallback for a missing version.
        version = Util.doubleValue(map.remove("version"), 0.0);
        start_date = (String) map.remove("start_date");
        end_date = (String) map.remove("end_date");
        opt_in_starts_at = (String) map.remove("opt_in_starts_at");
        opt_in_ends_at = (String) map.remove("opt_in_ends_at");
        // Reads the nested template's "type" with get. This must happen here, before a subclass
        // builds its template, because CoreTemplate's constructor removes "type" from that same
        // nested map. A "template" value that is not a Map throws ClassCastException.
        templateType = map.get("template") == null ? null : (String) ((Map) map.get("template")).get("type");
    }
}
