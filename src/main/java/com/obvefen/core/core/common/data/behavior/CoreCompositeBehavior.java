/*
 * Models a behavior made of goals sorted into groups, with points and repeat limits. The
 * constructor reads its scalar fields and builds goal and group maps from the "goals" and "groups"
 * entries. It then attaches each goal to the group whose key matches the goal's group ID. Groups
 * hold goals only after addGoalsToGroups runs at the end of construction.
 */
package com.obvefen.core.core.common.data.behavior;

import com.obvefen.core.api.common.data.behavior.CompositeBehavior;
import com.obvefen.core.api.common.data.behavior.Goal;
import com.obvefen.core.api.common.data.behavior.Group;
import com.obvefen.core.util.Util;

import java.util.Collections;
import java.util.Map;

class CoreCompositeBehavior extends CoreBehavior implements CompositeBehavior {
    public static CompositeBehavior make(String campaignID, Map result) {
        if (result == null) {
            return null;
        }

        return new CoreCompositeBehavior(campaignID, result);
    }

    private final Map<String, Goal> goals;
    private final Map<String, Group> groups;

    private final int points;
    private final int achieved;
    private final int maxTimesRepeatable;
    private final int maxTimesRepeatablePerPeriod;
    private final int period;
    private final int minTimeBetweenEvents;
    private final boolean consecutive;

    private CoreCompositeBehavior(String campaignID, Map result) {
        super(campaignID, result);

        // Each value is removed so that it is left out of extras. The repeat limits pass -1 as
        // their default; the others pass 0 or false.
        this.points                     = Util.intValue(result.remove("points"), 0);
        this.achieved                   = Util.intValue(result.remove("achieved"), 0);
        this.maxTimesRepeatable         = Util.intValue(result.remove("max_times_repeatable"), -1);
        this.maxTimesRepeatablePerPeriod     = Util.intValue(result.remove("max_times_repeatable_per_period"), -1);
        this.period                     = Util.intValue(result.remove("period"), 0);
        this.minTimeBetweenEvents       = Util.intValue(result.remove("min_time_between_events"), 0);
        this.consecutive                = Util.booleanValue(result.remove("consecutive"), false);
        // Read with get, not remove, so the goals and groups submaps stay in the map used for
        // extras below.
        this.goals                      = CoreGoal.makeMap(campaignID, (Map) result.get("goals"));
        this.groups                     = CoreGroup.makeMap((Map) result.get("groups"));

        addGoalsToGroups(this.goals, this.groups);

        // Built after the removals above, and replaces the extras set by the super constructor.
        this.extras = Collections.unmodifiableMap(Util.prune(result));
    }

    /**
     * Compares every goal with every group and matches keys case-insensitively. Example: groups
     * {"A"} and goals {g1: group_id "a", g2: group_id "b"} put only g1 into group A. A goal with a
     * null group ID matches no group.
     */
    private void addGoalsToGroups(Map<String, Goal> goals, Map<String, Group> groups) {
        for (Map.Entry<String, Group> group: groups.entrySet()) {
            for (Map.Entry<String, Goal> goal : goals.entrySet()) {
                if (group.getKey().equalsIgnoreCase(goal.getValue().getGroupID())) {
                    ((CoreGroup)group.getValue()).addGoal(goal.getKey(), goal.getValue());
                }
            }
        }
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
    public Map<String, Goal> getGoals() {
        return goals;
    }

    @Override
    public Map<String, Goal> getGoals(String groupID)
    {
        // An exact, case-sensitive lookup; groupID must be a key of groups, or this throws
        // NullPointerException.
        return groups.get(groupID).getGoals();
    }

    @Override
    public Map<String, Group> getGroups() {
        return groups;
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
    public int getNumberGroups() {
        return groups.size();
    }

    @Override
    public int getPeriod() {
        return period;
    }

    @Override
    public int getPoints() {
        return points;
    }
}
