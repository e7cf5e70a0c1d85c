/*
 * Shows standard routine settings as RoutineWalkthroughViewHolder rows, one row per setting, from
 * the list most recently given to setRoutineSettings.
 */
package com.vellalia.app.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.vellalia.app.models.VellaliaRoutineSetting
import com.vellalia.app.viewholder.RoutineWalkthroughViewHolder

class VellaliaRoutineSettingAdapter : RecyclerView.Adapter<RoutineWalkthroughViewHolder>() {
    private var routineSettings: List<VellaliaRoutineSetting> = emptyList()

    fun setRoutineSettings(routineSettings: List<VellaliaRoutineSetting>) {
        // An equal list returns before touching any state, so repeated updates with the same
        // content skip the full rebind.
        if (this.routineSettings == routineSettings) {
            return
        }

        this.routineSettings = routineSettings
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RoutineWalkthroughViewHolder =
        RoutineWalkthroughViewHolder.create(viewGroup)

    override fun getItemCount(): Int = routineSettings.size

    override fun onBindViewHolder(viewHolder: RoutineWalkthroughViewHolder, itemPosition: Int) {
        viewHolder.bind(routineSettings[itemPosition])
    }
}
