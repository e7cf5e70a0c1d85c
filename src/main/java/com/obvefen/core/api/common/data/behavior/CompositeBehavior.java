/*
 * Read-only view of a composite behaviour: its goals, all at once or for one group id, its groups,
 * repeat limits, timing and points.
 */
package com.obvefen.core.api.common.data.behavior;

import java.util.Map;

/**
 * A behaviour made of goals, optionally arranged in groups.
 */
public interface CompositeBehavior extends Behavior {

    int getAchieved();

    boolean getConsecutive();

    Map<String, Goal> getGoals();

    Map<String, Goal> getGoals(String groupID);

    Map<String, Group> getGroups();

    int getMaxTimesRepeatable();

    int getMaxTimesRepeatablePerPeriod();

    int getMinTimeBetweenEvents();

    int getNumberGroups();

    int getPeriod();

    int getPoints();
}
