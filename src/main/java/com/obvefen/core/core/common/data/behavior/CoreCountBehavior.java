/*
 * Models a behavior tracked by an event name, with a current and total count, points and repeat
 * limits. Every field is removed from the response map after the super constructor runs, and
 * extras is rebuilt from what is left.
 */
package com.obvefen.core.core.common.data.behavior;

import com.obvefen.core.api.common.data.behavior.CountBehavior;
import com.obvefen.core.util.Util;

import java.util.Collections;
import java.util.Map;

class CoreCountBehavior extends CoreProgressBehavior implements CountBehavior {
    public static CountBehavior make(String campaignID, Map result) {
        if (result == null) {
            return null;
        }

        return new CoreCountBehavior(campaignID, result);
    }

    private final String eventName;
    private final int currentCount;
    private final int totalCount;
    private final int points;
    private final int achieved;
    private final int maxTimesRepeatable;
    private final int maxTimesRepeatablePerPeriod;
    private final int period;
    private final int minTimeBetweenEvents;
    private final boolean consecutive;

    /**
     * CoreProgressBehavior receives the map before any of the removals below.
     */
    CoreCountBehavior(String campaignID, Map result) {
        super(campaignID, result);

        this.eventName = (String) result.remove("event_name");
        this.points = Util.intValue(result.remove("points"), 0);
        this.achieved = Util.intValue(result.remove("achieved"), 0);
        // The two repeat limits default to -1, every other number defaults to 0, and consecutive
        // defaults to false.
        this.maxTimesRepeatable = Util.intValue(result.remove("max_times_repeatable"), -1);
        this.maxTimesRepeatablePerPeriod = Util.intValue(result.remove("max_times_repeatable_per_period"), -1);
        this.period = Util.intValue(result.remove("period"), 0);
        this.minTimeBetweenEvents = Util.intValue(result.remove("min_time_between_events"), 0);
        this.consecutive = Util.booleanValue(result.remove("consecutive"), false);
        this.currentCount = Util.intValue(result.remove("current_count"), 0);
        this.totalCount = Util.intValue(result.remove("total_count"), 0);

        // Reassigned from the map after these removals, replacing the extras set during super
        // construction.
        this.extras = Collections.unmodifiableMap(Util.prune(result));
    }

    @Override
    public int getAchieved() {
        return achieved;
    }

    @Override
    public boolean getConsecutive() {
        return consecutive;
    }

    @Override
    public int getCurrentCount() {
        return currentCount;
    }

    @Override
    public String getEventName() {
        return eventName;
    }

    @Override
    public int getMaxTimesRepeatable() {
        return maxTimesRepeatable;
    }

    @Override
    public int getMaxTimesRepeatablePerPeriod() {
        return maxTimesRepeatablePerPeriod;
    }

    @Override
    public int getMinTimeBetweenEvents() {
        return minTimeBetweenEvents;
    }

    @Override
    public int getPeriod() {
        return period;
    }

    @Override
    public int getPoints() {
        return points;
    }

    @Override
    public int getTotalCount() {
        return totalCount;
    }
}
