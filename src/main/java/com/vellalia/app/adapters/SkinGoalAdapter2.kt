/*
 * Lays out a skin goal screen as one header row, one row per user routine of the goal, and a final
 * related-achievements row. skinGoal, brushEntries and weekDates are set from outside, and every
 * assignment redraws the whole list. Nothing is shown until both a goal and week dates are
 * present. A routine row is marked active when the stored Bluetooth device address leads, through
 * the routine's deviceSyncDescriptor, to a brush entry with the same brush type. The achievements
 * row is tinted with the colour of a routine chosen from the latest brush entry.
 */
package com.vellalia.app.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.vellalia.app.base.App
import com.vellalia.app.ble.RoutineListData
import com.vellalia.app.ble.lily.data.type.LilyBrushType
import com.vellalia.app.models.CurrentWeekDates
import com.vellalia.app.models.UserSkinGoal
import com.vellalia.app.viewholder.RelatedAchievementsViewHolder
import com.vellalia.app.viewholder.SkinGoalHeaderViewHolder
import com.vellalia.app.viewholder.SkinGoalRoutineViewHolder

class SkinGoalAdapter2 : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var skinGoal: UserSkinGoal? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    var brushEntries: List<RoutineListData> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    var weekDates: List<CurrentWeekDates> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    init {
        // Stable ids are taken from getItemId, which gives each position its own id.
        setHasStableIds(true)
    }

    /**
     * Any unrecognised view type also falls back to the achievements holder instead of failing.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = when (viewType) {
        HEADER -> SkinGoalHeaderViewHolder.create(parent)
        ROUTINE -> SkinGoalRoutineViewHolder.create(parent)
        ACHIEVEMENT -> RelatedAchievementsViewHolder.create(parent)
        else -> RelatedAchievementsViewHolder.create(parent)
    }

    override fun getItemCount() = when {
        // With n user routines the count is n + 2: one header, n routines and one achievements
        // row.
        skinGoal == null || weekDates.isEmpty() -> 0
        else -> {
            1 + 1 + (skinGoal?.getUserRoutines()?.size ?: 0)// 1 header, 1 Achievement, the rest is routines
        }
    }

    /**
     * Ids never collide: the header is 1, the achievements row is 3, and routines get 3 +
     * position, so with 2 routines positions 1 and 2 get ids 4 and 5 and position 3 gets id 3.
     */
    override fun getItemId(position: Int): Long = when {
        position < 1 -> 1
        position < 1 + (skinGoal?.getUserRoutines()?.size ?: 0) -> 3L + position
        else -> 3
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when {
            holder is SkinGoalHeaderViewHolder -> {
                holder.bind(skinGoal!!, weekDates)
            }
            holder is SkinGoalRoutineViewHolder -> {
                // The stored device address is the key looked up in each routine's
                // deviceSyncDescriptor.
                val userUuid = App.preferences.storedBluetoothDeviceAddress
                // Position 1 maps to routine index 0 because the header takes position 0.
                val routine = skinGoal?.getUserRoutines()?.get(position - 1)!!
                // Active only when an address is stored, the routine has an entry for it, and some
                // brush entry has that entry's value as uid and the routine's brush head type as
                // brushType.
                val isActive = userUuid != null
                    && routine.deviceSyncDescriptor?.containsKey(userUuid) == true
                    && brushEntries.any {
                    it.uid == routine.deviceSyncDescriptor!![userUuid]
                        && it.brushType == LilyBrushType.forValue(routine.brushHead!!.lilyProfileBrushHeadType!!)
                }

                holder.bind(routine, skinGoal!!, isActive)
            }
            holder is RelatedAchievementsViewHolder -> {
                // With brush entries present, the colour comes from the routine whose routine type
                // equals the last entry's uid and whose brush type matches, and it is null if none
                // does; with no entries, the first routine's colour is used.
                val lastBrushEntry = brushEntries.lastOrNull()
                val routineColor = if (lastBrushEntry != null) {
                    skinGoal?.getUserRoutines()?.find { userRoutine ->
                        lastBrushEntry.uid == userRoutine.routine!!.lilyProfileRoutineType
                            && LilyBrushType.forValue(userRoutine.brushHead!!.lilyProfileBrushHeadType!!) == lastBrushEntry.brushType
                    }?.colorResourceId
                } else {
                    skinGoal?.getUserRoutines()?.firstOrNull()?.colorResourceId
                }

                holder.bind(
                    skinGoal?.skinGoal?.relatedAchievements ?: emptyList(),
                    skinGoal?.achievementProgress?.achievementsProgress ?: emptyMap(),
                    routineColor
                )
            }
            else -> {
                throw IllegalArgumentException("Unknown view type at position $position")
            }
        }
    }

    /**
     * Positions 0, then 1 to n, then n + 1 map to header, routine and achievement, which lines up
     * with the count of n + 2.
     */
    override fun getItemViewType(position: Int) = when {
        position < 1 -> HEADER
        position < 1 + (skinGoal?.getUserRoutines()?.size ?: 0) -> ROUTINE
        else -> ACHIEVEMENT
    }

    companion object {
        const val HEADER = 1
        const val ROUTINE = 2
        const val ACHIEVEMENT = 3
    }
}
