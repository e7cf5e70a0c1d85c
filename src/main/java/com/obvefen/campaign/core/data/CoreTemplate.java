/*
 * Template models built from parsed JSON maps: a base template with a type, plus nested Action
 * (with EventMetaData) and Message types. Each constructor removes the keys it consumes and
 * usually keeps the rest as extras. make returns null for a null map, and the no-argument
 * constructors build empty defaults.
 */
package com.obvefen.campaign.core.data;

import com.obvefen.campaign.api.data.Template;
import com.obvefen.core.util.Util;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class CoreTemplate implements Template {

    private final String type;
    /**
     * Stays null unless a subclass sets it.
     */
    protected Map<String, Object> extras;

    @Override
    public Map<String, Object> getExtras() {
        return this.extras;
    }

    @Override
    public String getType() {
        return type;
    }

    CoreTemplate(Map map){
        // Removes "type" from the nested map; CoreCampaign reads it first.
        this.type = (String) map.remove("type");
    }

    public static CoreTemplate make(Map map) {
        return map == null ? null : new CoreTemplate(map);
    }

    static class CoreAction implements Action {


        String type;
        String url;
        List<String> tracking_urls;
        EventMetaData event_meta_data;
        private Map<String, Object> extras;

        private CoreAction(Map map) {
            this.type = (String) map.remove("type");
            this.url = (String) map.remove("url");
            this.tracking_urls = (List)  map.remove("tracking_urls");
            // Read with get rather than remove, so the "event_meta_data" key stays in the map
            // handed to Util.prune.
            this.event_meta_data = CoreEventMetaData.make((Map) map.get("event_meta_data"));
            extras = Util.prune(map);
        }

        static Action make(Map map) {
            return map == null ? null : new CoreAction(map);
        }

        @Override
        public EventMetaData getEventMetaData() {
            // Never null: a missing object gives metadata whose IDs are both null.
            return (event_meta_data == null) ? new CoreEventMetaData() : this.event_meta_data;
        }

        @Override
        public Map<String, Object> getExtras() {
            return this.extras;
        }

        @Override
        public List<String> getTrackingURLs() {
            return this.tracking_urls;
        }

        @Override
        public String getType() {
            return this.type;
        }

        @Override
        public String getURL() {
            return this.url;
        }

        /**
         * Default action: null type and URL, an empty tracking list and empty metadata. Extras
         * stay null.
         */
        public CoreAction() {
            this.url = null;
            this.type = null;
            this.tracking_urls = new LinkedList<String>();
            this.event_meta_data = new CoreEventMetaData();
        }

        static class CoreEventMetaData implements Action.EventMetaData {
            String ad_stat_id;
            String ad_unit_id;

            @Override
            public String getadStatID() {
                return this.ad_stat_id;
            }

            @Override
            public String getadUnitID() {
                return this.ad_unit_id;
            }

            CoreEventMetaData() {
                this.ad_stat_id = null;
                this.ad_unit_id = null;
            }

            CoreEventMetaData(Map map){
                // Both IDs go through Util.makeID, and their keys are removed from the nested map.
                this.ad_unit_id = Util.makeID(map.remove("ad_unit_id"));
                this.ad_stat_id = Util.makeID(map.remove("ad_stat_id"));
            }

            static EventMetaData make(Map map) {return (map == null) ? null : new CoreEventMetaData(map);}
        }

    }

    static class CoreMessage implements Template.Message {
        final String callToAction;
        final String video_url;
        final String image_url;
        final String icon_url;
        final String description;
        final String subheader;
        final String header;
        final int points;
        private Map<String, Object> extras;

        @Override
        public String getCallToAction() {
            return this.callToAction;
        }

        @Override
        public String getDetails() {
            return this.description;
        }

        @Override
        public Map<String, Object> getExtras() {
            return this.extras;
        }

        @Override
        public String getHeader() {
            return this.header;
        }

        @Override
        public String getIconURL() {
            return this.icon_url;
        }

        @Override
        public String getImageURL() {
            return this.image_url;
        }

        @Override
        public String getSubheader() {
            return this.subheader;
        }

        @Override
        public String getVideoURL() {
            return this.video_url;
        }

        @Override
        public int points() {
            return this.points;
        }

        /**
         * Empty message: all text fields null and points 0. Extras stay null.
         */
        public CoreMessage() {
            this.callToAction = null;
            this.video_url = null;
            this.image_url = null;
            this.icon_url = null;
            this.description = null;
            this.subheader = null;
            this.header = null;
            this.points = 0;
        }

        private CoreMessage(Map map) {
            this.header = (String) map.remove("header");
            this.subheader = (String) map.remove("subheader");
            this.description = (String) map.remove("description");
            this.icon_url = (String) map.remove("icon_url");
            this.image_url = (String) map.remove("image_url");
            this.video_url = (String) map.remove("video_url");
            // A missing "points" value falls back to 0.
            this.points = Util.intValue(map.remove("points"), 0);
            this.callToAction = (String) map.remove("call_to_action");
            this.extras = Util.prune(map);
        }

        //================Creator============
        static Message make(Map map) { return map == null ? null : new CoreMessage(map);}
    }

}
