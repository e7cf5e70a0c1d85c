/*
 * Lists the routines of one skin goal and binds each with the goal and a flag. The flag tells
 * whether the stored Bluetooth device is a synced device carrying that routine's brush head type.
 * The goal, routines and devices are set separately; each setter replaces its value and rebinds
 * every row. The flag is recomputed on each bind from the current preferences and lists.
 */
package com.vellalia.app.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.vellalia.app.base.App
import com.vellalia.app.ble.RoutineListData
import com.vellalia.app.ble.lily.data.type.LilyBrushType
import com.vellalia.app.models.UserRoutine
import com.vellalia.app.models.UserSkinGoal
import com.vellalia.app.viewholder.GoalCardRoutineViewHolder

class SkinGoalRoutineAdapter : RecyclerView.Adapter<GoalCardRoutineViewHolder>() {

    private var skinGoal: UserSkinGoal? = null
    private var routines: List<UserRoutine> = emptyList()
    private var devices: List<RoutineListData> = emptyList()

    init {
        setHasStableIds(true)
    }

    fun setSkinGoal(value: UserSkinGoal?) {
        skinGoal = value
        notifyDataSetChanged()
    }

    fun setDevices(value: List<RoutineListData>) {
        devices = value
        notifyDataSetChanged()
    }

    fun setRoutines(value: List<UserRoutine>) {
        routines = value
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = routines.size

    /**
     * The routine's hashCode widened to Long is the stable id, so routines with equal hash codes
     * share an id.
     */
    override fun getItemId(position: Int): Long {
        val routine = routines[position]
        return routine.hashCode().toLong()
    }

    override fun onBindViewHolder(holder: GoalCardRoutineViewHolder, position: Int) {
        // Read on every bind, so a change of stored device shows up on the next rebind.
        val currentDevice = App.preferences.storedBluetoothDeviceAddress
        val brushType = routines[position].brushHead?.lilyProfileBrushHeadType
        // true when a synced device matches both the stored device id and the routine's brush head type
        val hasMatchingDevice = if (currentDevice != null && brushType != null) {
            // deviceSyncDescriptor maps the stored device address to the uid of a known device. A
            // missing map or a missing key gives false.
            val deviceSyncDescriptor = routines[position].deviceSyncDescriptor
            if (deviceSyncDescriptor != null && deviceSyncDescriptor.containsKey(currentDevice)) {
            // forValue turns the routine's brush head type into a LilyBrushType for the
            // comparison. The first device whose uid and brush type both match is enough.
            val foundBrush = devices.firstOrNull { it.uid == deviceSyncDescriptor[currentDevice] && it.brushType == LilyBrushType.forValue(brushType) }
            foundBrush != null
        } else {
            false
        }
    } else {
        false
    }

        holder.bind(skinGoal, routines[position], hasMatchingDevice)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GoalCardRoutineViewHolder {
        return GoalCardRoutineViewHolder.create(parent)
    }
}
