/*
 * Turns one offer map into an Offer by removing each known key from the caller's map and storing
 * it in a typed field, so the map passed to make is changed by parsing. Nested offers under
 * "options" are parsed recursively through make. Whatever keys remain after all removals are
 * handed to Util.prune and kept, wrapped unmodifiable, as extras. Getters return the stored values
 * as read; only getStatus interprets its field, and getOptions hands out a copy of the child list.
 */
package com.obvefen.reward.core.data.offer;

import com.obvefen.core.util.Util;
import com.obvefen.reward.api.data.offer.Offer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class CoreOffer implements Offer {

    /* Members */

    private String id;
    private String name;
    private String type;
    private String description;
    private int points;

    /**
     * Kept as the raw string from the map; no parsing to a date happens here or in getStartTime.
     */
    private String start_time;

    private String end_time;
    private int weight;
    private boolean featured;
    private String tier;
    private String status;
    private boolean requires_skills_test;
    private String logo;
    private String terms;

    /**
     * Extra data associated with a given offer.
     */
    private Map<String, Object> data;

    /**
     * Filled only by the constructor; a null child map becomes a null element, since make returns
     * null for it.
     */
    @SuppressWarnings("MismatchedQueryAndUpdateOfCollection")
    private List<Offer> options = new LinkedList<Offer>();

    @SuppressWarnings({"MismatchedQueryAndUpdateOfCollection", "unused"})
    private final Map extras;

    /* Lifecycle */

    private CoreOffer(final Map data) {
        // Same object as data, only retyped; removals through either name hit one map, so every
        // key read below is gone by the time extras is built.
        @SuppressWarnings("unchecked") final Map<Object, Object> mutable = data;

        id = Util.makeID(mutable.remove("id"));

        name = (String) mutable.remove("name");

        type = (String) mutable.remove("type");

        description = (String) mutable.remove("description");

        // Numeric and boolean fields go through Util helpers with 0 or false passed as the
        // fallback, unlike the string fields, which are cast directly.
        points = Util.intValue(mutable.remove("points"), 0);

        start_time = (String) data.remove("start_time");

        end_time = (String) data.remove("end_time");

        weight = Util.intValue(data.remove("weight"), 0);

        featured = Util.booleanValue(data.remove("featured"), false);

        tier = (String) data.remove("tier");

        status = (String) data.remove("status");

        requires_skills_test = Util.booleanValue(data.remove("requires_skills_test"), false);

        logo = (String) data.remove("logo");

        terms = (String) data.remove("terms");

        // The nested "data" map is kept by reference as it sits in the map, and getData returns
        // that same object.
        this.data = (Map<String, Object>)data.remove("data");

        // "options" is read with remove, so it is not in the map that is passed to
        // Util.prune for extras.
        if(data.containsKey("options")) {
            final List<Map> childOffers = (List<Map>) data.remove("options");
            for (final Map offer : childOffers) {
                options.add(CoreOffer.make(offer));
            }
        }

        // Must stay after every remove above, so that keys already parsed are no longer in the map
        // handed to Util.prune.
        extras = Collections.unmodifiableMap(Util.prune((Map) mutable));
    }

    /***
     * Parse the incoming map and construct a instance of CoreOffer.
     * @param data the data to be parsed.
     * @return an instance of CoreOffer, or null if data is null
     */
    public static CoreOffer make(Map data) {
        return (data != null) ? new CoreOffer(data) : null;
    }

    /* Offer */

    @Override
    public Map<String, Object> getData() {
        return data;
    }

    @Override
    public String getDetails() {

        return description;
    }

    @Override
    public String getEndTime(){
        return this.end_time;
    }

    @Override
    public String getID() {

        return id;
    }

    @Override
    public String getLogoURL() {

        return logo;
    }

    @Override
    public String getName() {

        return name;
    }

    @Override
    public List<Offer> getOptions() {
        // Returns a new ArrayList on each call, so changes by the caller do not reach the stored
        // list.
        return (options != null) ? new ArrayList<>(options) : new ArrayList<Offer>();
    }

    @Override
    public int getPoints() {

        return points;
    }

    @Override
    public String getStartTime(){ return this.start_time; };

    @Override
    public Offer.OfferStatus getStatus() {

        final OfferStatus returnStatus;

        // The local copy is swapped to the empty string because a switch on a null String throws
        // NullPointerException; "" then falls to UNKNOWN.
        String status = this.status;
        if (status == null) {
            status = "";
        }

        // Matching is exact and case-sensitive: "available" gives AVAILABLE, while "Available" or
        // any unlisted value gives UNKNOWN.
        switch (status) {
            case "available":
                returnStatus = OfferStatus.AVAILABLE;
                break;
            case "user_required":
                returnStatus = OfferStatus.USER_REQUIRED;
                break;
            case "verification_required":
                returnStatus = OfferStatus.VERIFICATION_REQUIRED;
                break;
            case "not_qualified":
                returnStatus = OfferStatus.NOT_QUALIFIED;
                break;
            case "insufficient_points":
                returnStatus = OfferStatus.INSUFFICIENT_POINTS;
                break;
            case "registration_required":
                returnStatus = OfferStatus.REGISTRATION_REQUIRED;
                break;
            default:
                returnStatus = OfferStatus.UNKNOWN;
                break;
        }

        return returnStatus;
    }

    @Override
    public String getTerms() {

        return terms;
    }

    @Override
    public String getTier(){ return tier; };

    @Override
    public String getType() {

        return type;
    }

    @Override
    public int getWeight() {

        return weight;
    }

    @Override
    public boolean isFeatured() {

        return featured;
    }

    @Override
    public boolean isSkillChallengeRequired() {

        return requires_skills_test;
    }
}
