/*
 * Shows one step of a user's custom routine with a duration seek bar and an intensity seek bar,
 * and turns user input into EventBus events. bind puts the position count, the setting, the
 * allowed intensity values and two flags into the binding. It then attaches the seek bar listeners
 * and moves the intensity bar to the allowed value nearest the setting's intensity. The
 * ActionHandler reads values, value and setting back from the binding, so every event carries what
 * the last bind stored.
 */
package com.vellalia.app.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.recyclerview.widget.RecyclerView
import com.vellalia.app.api.SeekBarListener
import com.vellalia.app.databinding.RoutineSettingBinding
import com.vellalia.app.event.PositionChangedEvent
import com.vellalia.app.event.PositionCountEvent
import com.vellalia.app.event.RemoveRoutineSettingClickEvent
import com.vellalia.app.event.RoutineStepClickEvent
import com.vellalia.app.models.VellaliaRoutineSetting
import com.vellalia.app.models.UserCustomRoutineSetting
import org.greenrobot.eventbus.EventBus

class CustomRoutineSettingViewHolder(val binding: RoutineSettingBinding) :
        RecyclerView.ViewHolder(binding.root) {

    init {
        binding.handler = ActionHandler()
    }

    private fun bindSeekBarListeners() {
        val seekBarListener = object : SeekBarListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Only user drags go on to the handler. The progress set in code by
                // setIntensityLevels, which runs after these listeners are attached, would
                // otherwise post an event during bind.
                if (!fromUser)
                    return
                binding.handler?.onDurationChanged(binding.seekBar)
            }
        }
        binding.seekBar.setOnSeekBarChangeListener(seekBarListener)

        val intensitySeekBarListener = object : SeekBarListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                if (!fromUser)
                    return
                // progress is an index into the intensity values list, not an intensity; the
                // handler looks up the real value.
                binding.handler?.onIntensityChanged(binding.valueSeekBar, progress)
            }
        }
        binding.valueSeekBar.setOnSeekBarChangeListener(intensitySeekBarListener)
    }

    private fun setIntensityLevels(intensity: Int, values: List<Int>) {
        val seekBar = binding.valueSeekBar
        // The bar has one step per allowed value, so the values [10, 20, 30] give a max of 2.
        seekBar.max = values.size - 1
        seekBar.progress = findNearestIndex(intensity, values)
    }

    fun bind(item: UserCustomRoutineSetting, standardSettingsList: List<VellaliaRoutineSetting>, intensityLevelsValues: List<Int>, positionsCount: Int, customRoutinePositionsEnabled: Boolean) {
        binding.setValue(positionsCount)
        binding.setSetting(item)
        binding.setValues(intensityLevelsValues)
        binding.setFlagA(customRoutinePositionsEnabled)
        // FlagB is true only when a standard setting matches this one on uid, duration and
        // intensity together.
        binding.setFlagB(containsSetting(standardSettingsList, item))
        // This runs on every bind and replaces the listeners left by the previously bound item.
        bindSeekBarListeners()
        // The setting's intensity must be non-null here, or bind throws.
        val currentIntensity = item.intensity!!
        setIntensityLevels(currentIntensity, intensityLevelsValues)
        binding.executePendingBindings()
    }

    private fun containsSetting(list: List<VellaliaRoutineSetting>, setting: UserCustomRoutineSetting): Boolean {
        // A setting without a settingUid never counts as standard, whatever its duration and
        // intensity.
        if (setting.settingUid == null)
            return false
        return list.any { standardSeting -> standardSeting.uid == setting.settingUid && standardSeting.duration == setting.duration && standardSeting.intensity == setting.intensity }
    }

    // Index of the value closest to target; the first one wins on ties.
    private fun findNearestIndex(target: Int, values: List<Int>): Int {
        var best = 0
        var minDelta = Int.MAX_VALUE
        for (index in values.indices) {
            val delta = Math.abs(values[index] - target)
            // For target 18 and values [10, 20, 30], the deltas are 8, 2 and 12, so index 1 wins.
            // An empty list returns 0.
            if (delta >= minDelta)
                continue
            minDelta = delta
            best = index
        }
        return best
    }

    inner class ActionHandler {
        fun onIntensityChanged(seekBar: View, progress: Int) {
            // Turns the bar index back into the allowed intensity value and posts it with the
            // position count stored by bind.
            EventBus.getDefault().post(PositionCountEvent(seekBar, binding.values!![progress], binding.value))
        }

        fun onDurationChanged(seekBar: View) {
            // The duration is read from the binding's seek bar rather than from the passed view,
            // which only travels inside the event.
            EventBus.getDefault().post(PositionChangedEvent(seekBar, binding.seekBar.realProgress, binding.value))
        }

        fun onRemoveClick(view: View) {
            EventBus.getDefault().post(RemoveRoutineSettingClickEvent(view, binding.setting!!))
        }

        fun onEditClick(view: View) {
            EventBus.getDefault().post(RoutineStepClickEvent(view, binding.setting!!))
        }
    }

    companion object {

        fun create(parent: ViewGroup): CustomRoutineSettingViewHolder {
            return CustomRoutineSettingViewHolder(RoutineSettingBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }
    }

}
