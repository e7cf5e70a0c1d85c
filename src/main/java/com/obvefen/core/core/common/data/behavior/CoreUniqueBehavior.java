/*
 * Models a behavior whose progress is a set of distinct completed items held in the raw "data"
 * value, with counts, points and a repeat limit. The constructor removes its fields from the
 * response map after the super constructor has seen it, then rebuilds extras from the rest.
 * getCompletedUniques turns data into a list of strings on each call.
 */
package com.obvefen.core.core.common.data.behavior;

import com.obvefen.core.api.common.data.behavior.UniqueBehavior;
import com.obvefen.core.util.Util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

class CoreUniqueBehavior extends CoreProgressBehavior implements UniqueBehavior {
    public static UniqueBehavior make(String campaignID, Map result) {
        if (result == null) {
            return null;
        }

        return new CoreUniqueBehavior(campaignID, result);
    }
    private final int currentCount;
    private final int totalCount;
    private final int points;
    private final int achieved;
    private final int maxTimesRepeatable;
    private final Object data;

    CoreUniqueBehavior(String campaignID, Map result) {
        super(campaignID, result);

        this.points = Util.intValue(result.remove("points"), 0);
        this.achieved = Util.intValue(result.remove("achieved"), 0);
        // Only the repeat limit defaults to -1; the other numbers default to 0.
        this.maxTimesRepeatable = Util.intValue(result.remove("max_times_repeatable"), -1);
        this.currentCount = Util.intValue(result.remove("current_count"), 0);
        this.totalCount = Util.intValue(result.remove("total_count"), 0);
        // Kept as the raw object of any JSON type and checked only when getCompletedUniques runs.
        this.data = result.remove("data");

        this.extras = Collections.unmodifiableMap(Util.prune(result));
    }

    @Override
    public int getAchieved() {
        return achieved;
    }

    /**
     * Builds a new list on each call. Example: ["a", "b"] gives [a, b], while ["a", 3] gives an
     * empty list, because one item that is not a String discards the whole list. Data that is not
     * a List also gives an empty list.
     */
    @Override
    public List<String> getCompletedUniques() {
        List<String> completedUniques = new ArrayList<String>();

        if (data instanceof List) {
            for (Object item : (List)data) {
                if (item instanceof String) {
                    completedUniques.add((String)item);
                } else {
                    // invalid data
                    completedUniques = new ArrayList<String>();
                    break;
                }
            }
        }

        return completedUniques;
    }

    @Override
    public int getCurrentCount() {
        return currentCount;
    }

    @Override
    public Object getData() {
        return data;
    }

    @Override
    public int getMaxTimesRepeatable() {
        return maxTimesRepeatable;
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
