package com.obvefen.core.api.common.data.behavior;

import java.util.Map;

/**
 * A group of goals of a composite behaviour.
 */
public interface Group {

    int getCurrentCount();

    Map<String, Object> getExtras();

    Map<String, Goal> getGoals();

    int getNumberGoals();

    int getTotalCount();

    String getType();

    boolean isCompleted();
}
