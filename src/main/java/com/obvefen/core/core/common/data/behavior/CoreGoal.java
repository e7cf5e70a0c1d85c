/*
 * Models one goal of a composite behavior, read from a goal entry keyed by goal ID. makeMap turns
 * the "goals" map into goal objects under the same keys. The group_id read here is the value that
 * CoreCompositeBehavior matches against group keys. A nested "progress" map is passed to
 * CoreProgressBehavior.make.
 */
package com.obvefen.core.core.common.data.behavior;

import com.obvefen.core.api.common.data.behavior.Goal;
import com.obvefen.core.api.common.data.behavior.ProgressBehavior;
import com.obvefen.core.util.Util;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

class CoreGoal implements Goal {
    private final String type;
    private final int points;
    private final int earnCount;
    private final boolean completed;
    private final boolean required;
    private final ProgressBehavior progress;
    private final String groupID;
    private final Map extras;

    private CoreGoal(String campaignID, String goalID, Map result) {
        this.type = (String) result.remove("type");
        this.points = Util.intValue(result.remove("points"), 0);
        this.earnCount = Util.intValue(result.remove("earn_count"), 0);
        this.completed = Util.booleanValue(result.remove("completed"), false);
        this.required = Util.booleanValue(result.remove("required"), false);
        this.groupID = (String) result.remove("group_id");
        // Read with get, so the progress submap also stays among the keys passed to Util.prune for
        // extras.
        this.progress = CoreProgressBehavior.make(campaignID, (Map) result.get("progress"));
        this.extras = Collections.unmodifiableMap(Util.prune(result));
    }

    private static Goal make(String campaignID, String goalID, Map result) {
        // A null goal entry yields null, which makeMap stores as a null value under its key.
        return (result != null) ? new CoreGoal(campaignID, goalID, result) : null;
    }

    static Map<String, Goal> makeMap(String campaignID, Map result) {
        Map<String, Goal> goals = new HashMap<String, Goal>();

        // A null "goals" map gives an empty map, never null.
        if (result != null) {
            for (Map.Entry<String, Map> _goal : ((Map<String, Map>) result).entrySet()) {
                goals.put(_goal.getKey(), make(campaignID, _goal.getKey(), _goal.getValue()));
            }
        }

        return goals;
    }

    @Override
    public int getEarnCount() {
        return earnCount;
    }

    @Override
    public Map<String, Object> getExtras() {
        return extras;
    }

    @Override
    public String getGroupID() {
        return groupID;
    }

    @Override
    public int getPoints() {
        return points;
    }

    @Override
    public ProgressBehavior getProgress() {
        return progress;
    }

    @Override
    public String getType() {
        return type;
    }

    @Override
    public boolean isCompleted() {
        return completed;
    }

    @Override
    public boolean isRequired() {
        return required;
    }
}
