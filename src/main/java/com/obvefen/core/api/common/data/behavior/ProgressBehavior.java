package com.obvefen.core.api.common.data.behavior;

/**
 * A behaviour whose progress is counted towards a total.
 */
public interface ProgressBehavior extends Behavior {

    int getAchieved();

    int getCurrentCount();

    int getMaxTimesRepeatable();

    int getPoints();

    int getTotalCount();
}
