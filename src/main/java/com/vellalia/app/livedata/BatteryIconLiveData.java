/*
 * Singleton LiveData that turns the battery level from BatteryLevelLiveData into a drawable id for
 * the matching battery icon.
 */
package com.vellalia.app.livedata;

import androidx.lifecycle.MediatorLiveData;

import com.vellalia.app.R;

public final class BatteryIconLiveData extends MediatorLiveData<Integer> {
    public static final BatteryIconLiveData instance;
    private BatteryIconLiveData()
    {
    }
    // Picks the battery icon for the given level; null when the level is unknown
    private final void updateIcon(Integer currentLevel)
    {
        Integer num = null;
        if (currentLevel != null) {
            int level = currentLevel.intValue();
            // Below 33 is low, 33 to 65 mid, 66 and up good; for example 50 gives mid.
            num = level < 33 ? R.drawable.icon_battery_life_low : currentLevel.intValue() < 66 ? R.drawable.icon_battery_life_mid : R.drawable.icon_battery_life_good;
        }
        setValue(num);
    }

    static {
        instance = new BatteryIconLiveData();
        // The source is only observed while this LiveData has active observers, as
        // MediatorLiveData does.
        instance.addSource(BatteryLevelLiveData.INSTANCE, BatteryIconObserver.instance);
    }

    public static final void onLevelChanged(BatteryIconLiveData instance , Integer it)
    {
        instance.updateIcon(it);
    }
}
