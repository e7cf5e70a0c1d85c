/*
 * RoutineSetting is the accessor contract for one routine setting: uid, use region and four
 * Integer values. It lets callers read and write any implementation alike.
 */
package com.vellalia.app.models;

public interface RoutineSetting {

    Integer getDuration();

    Integer getFrequency();

    Integer getIntensity();

    Integer getNumberOfBeeps();

    String getUid();

    VellaliaUseRegion getUseRegion();

    void setDuration(Integer duration);

    void setFrequency(Integer frequency);

    void setIntensity(Integer intensity);

    void setNumberOfBeeps(Integer numberOfBeeps);

    void setUid(String uuid);

    void setUseRegion(VellaliaUseRegion vellaliaUseRegion);
}
