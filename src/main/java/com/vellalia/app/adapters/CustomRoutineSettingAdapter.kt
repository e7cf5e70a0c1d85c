/*
 * Lists a user's custom routine settings and binds each one with the standard settings, the
 * intensity levels and a flag for whether it is the selected row. Selection toggling and intensity
 * or duration edits write straight into the stored setting objects and redraw the affected rows.
 * Drag reordering swaps entries in the held list and posts the new order on the default EventBus.
 * setStandardSettings does not redraw, so its values reach rows only on the next bind.
 */
package com.vellalia.app.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.vellalia.app.event.UserCustomSettingsReorderEvent
import com.vellalia.app.models.VellaliaRoutineSetting
import com.vellalia.app.models.UserCustomRoutineSetting
import com.vellalia.app.viewholder.CustomRoutineSettingViewHolder
import org.greenrobot.eventbus.EventBus
import java.util.Collections

class CustomRoutineSettingAdapter : RecyclerView.Adapter<CustomRoutineSettingViewHolder>() {
    private var customSettings: List<UserCustomRoutineSetting> = emptyList()
    private var standardSettings: List<VellaliaRoutineSetting> = emptyList()
    private var intensityLevels: List<Int> = emptyList()
    private var selectedSetting: UserCustomRoutineSetting? = null

    fun setCustomSettings(routineSettings: List<UserCustomRoutineSetting>) {
        if (this.customSettings != routineSettings) {
            this.customSettings = routineSettings
            notifyDataSetChanged()
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int) =
        CustomRoutineSettingViewHolder.create(viewGroup)

    /**
     * Passing the setting that is already selected clears the selection, so one call toggles a row
     * on and off. Passing null when nothing is selected leaves the selection null.
     */
    fun setSelectedSetting(setting: UserCustomRoutineSetting?) {
        if (selectedSetting != setting) {
            selectedSetting = setting
        } else {
            selectedSetting = null
        }

        notifyDataSetChanged()
    }

    /**
     * Changes the stored setting object in place and redraws only that row. adapterPosition must
     * be a valid index into customSettings.
     */
    fun updateIntensity(intensity: Int, adapterPosition: Int) {
        customSettings[adapterPosition].setIntensity(intensity)
        notifyItemChanged(adapterPosition)
    }

    fun updateDuration(duration: Int, adapterPosition: Int) {
        customSettings[adapterPosition].setDuration(duration)
        notifyItemChanged(adapterPosition)
    }

    fun setStandardSettings(
        standardRoutineSettingsList: List<VellaliaRoutineSetting>,
        intensityLevelsValues: List<Int>
    ) {
        standardSettings = standardRoutineSettingsList
        intensityLevels = intensityLevelsValues
    }

    override fun getItemCount(): Int = customSettings.size

    override fun onBindViewHolder(viewHolder: CustomRoutineSettingViewHolder, position: Int) {
        // A row counts as selected only when both uids are non-null and equal, so settings without
        // a uid never show as selected.
        val isSelected: Boolean = selectedSetting?.uid != null && selectedSetting?.uid == customSettings[position].uid
        viewHolder.bind(customSettings[position], standardSettings, intensityLevels, position, isSelected)
    }

    init {
        setHasStableIds(true)
    }

    /**
     * The stable id is the setting's hashCode widened to Long.
     */
    override fun getItemId(position: Int): Long = customSettings[position].hashCode().toLong()

    /**
     * Collections.swap needs a list that accepts set, and it changes the very list object handed
     * to setCustomSettings. It exchanges only the two positions: swapping 0 and 2 in [a, b, c]
     * gives [c, b, a]. The reordered list is then broadcast in a UserCustomSettingsReorderEvent.
     */
    fun moveItem(fromPosition: Int, toPosition: Int) {
        Collections.swap(customSettings, fromPosition, toPosition)
        EventBus.getDefault().post(UserCustomSettingsReorderEvent(customSettings))

        notifyDataSetChanged()
    }
}
