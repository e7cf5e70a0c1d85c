/*
 * Callback that receives, in one call, the list of RoutineListData entries found.
 */
package com.vellalia.app.callbacks;

import com.vellalia.app.ble.RoutineListData;

import java.util.List;

public interface DeviceListCallback {
    void onDevicesFound(List<RoutineListData> devices);
}
