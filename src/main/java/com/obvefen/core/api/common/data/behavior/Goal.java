/*
 * Read-only view of a goal: points, earn count, group id, its progress behaviour, required and
 * completed flags.
 */
package com.obvefen.core.api.common.data.behavior;

import java.util.Map;

/**
 * One goal of a composite behaviour.
 */
public interface Goal {

    int getEarnCount();

    Map<String, Object> getExtras();

    String getGroupID();

    int getPoints();

    ProgressBehavior getProgress();

    String getType();

    boolean isCompleted();

    boolean isRequired();
}
