package com.obvefen.core.api.common.data.behavior;

/**
 * A behaviour achieved by posting one event a number of times.
 */
public interface CountBehavior extends ProgressBehavior {

    boolean getConsecutive();

    String getEventName();

    int getMaxTimesRepeatablePerPeriod();

    int getMinTimeBetweenEvents();

    int getPeriod();
}
