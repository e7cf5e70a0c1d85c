/*
 * Stateless observer that passes each battery level, null included, to the shared
 * BatteryIconLiveData for icon selection.
 */
package com.vellalia.app.livedata;

import androidx.lifecycle.Observer;

final class BatteryIconObserver<T> implements Observer<Integer> {
    public static final BatteryIconObserver instance = new BatteryIconObserver<>();

    @Override
    public final void onChanged(Integer t) {
        BatteryIconLiveData.onLevelChanged(BatteryIconLiveData.instance, t);
    }
}
