/*
 * Models a group within a composite behavior, built from a group entry keyed by group ID. Counts
 * and flags come from the response map. The goals map starts empty and is filled only through
 * addGoal, which CoreCompositeBehavior calls once its goals exist. numberGoals is the "num_goals"
 * value from the map, so it can differ from the size of getGoals().
 */
package com.obvefen.core.core.common.data.behavior;

import com.obvefen.core.api.common.data.behavior.Goal;
import com.obvefen.core.api.common.data.behavior.Group;
import com.obvefen.core.util.Util;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

class CoreGroup implements Group {
    private static Group make(String groupID, Map result) {
        return (result != null) ? new CoreGroup(groupID, result) : null;
    }

    static Map<String, Group> makeMap(Map result) {
        Map<String, Group> groups = new HashMap<String, Group>();

        // A null "groups" map gives an empty map, and a null entry is stored as a null value.
        if (result != null) {
            for (Map.Entry<String, Map> _group : ((Map<String, Map>) result).entrySet()) {
                groups.put(_group.getKey(), make(_group.getKey(), _group.getValue()));
            }
        }

        return groups;
    }

    private final String groupID;
    private final Map<String, Goal> goals;
    private final String type;
    private final int currentCount;
    private final int totalCount;
    private final int numberGoals;
    private final boolean completed;
    private final Map extras;

    private CoreGroup(String groupID, Map result) {
        // A plain HashMap so that addGoal can add to it after construction; getGoals returns this
        // same map.
        this.goals = new HashMap<String, Goal>();
        this.groupID = groupID;
        this.type = (String) result.remove("type");
        this.currentCount = Util.intValue(result.remove("current_count"), 0);
        this.totalCount = Util.intValue(result.remove("total_count"), 0);
        this.numberGoals = Util.intValue(result.remove("num_goals"), 0);
        this.completed = Util.booleanValue(result.remove("completed"), false);
        this.extras = Collections.unmodifiableMap(Util.prune(result));
    }

    /**
     * A repeated goal ID replaces the earlier goal.
     */
    void addGoal(String goalID, Goal goal)
    {
        goals.put(goalID, goal);
    }

    @Override
    public int getCurrentCount() {
        return currentCount;
    }

    @Override
    public Map<String, Object> getExtras() {
        return extras;
    }

    @Override
    public Map<String, Goal> getGoals() {
        return goals;
    }

    @Override
    public int getNumberGoals() {
        return numberGoals;
    }

    @Override
    public int getTotalCount() {
        return totalCount;
    }

    @Override
    public String getType() {
        return type;
    }

    @Override
    public boolean isCompleted() {
        return completed;
    }
}
