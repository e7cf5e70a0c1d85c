/*
 * Binds a skin-goal card that shows a nested list of the goal's routines on a shadowed background
 * tinted with the goal's color. The constructor wires the click handler, the nested RecyclerView
 * and the background once. bindGoal then pushes the goal's routines, the synced device routines
 * and the goal into the nested adapter and recolors the card. A card click posts GoalClickEvent
 * with the bound goal.
 */
package com.vellalia.app.viewholder

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.vellalia.app.R
import com.vellalia.app.adapters.SkinGoalRoutineAdapter
import com.vellalia.app.ble.RoutineListData
import com.vellalia.app.databinding.GoalItemBinding
import com.vellalia.app.event.GoalClickEvent
import com.vellalia.app.models.UserSkinGoal
import com.vellalia.app.util.extension.dp
import com.vellalia.app.util.extension.setShadowPaintColor
import com.google.android.material.shape.MaterialShapeDrawable
import org.greenrobot.eventbus.EventBus

class GoalViewHolder(val binding:GoalItemBinding) : RecyclerView.ViewHolder(binding.root) {

    /**
     * One nested adapter per holder, reused and refilled on each bind.
     */
    private val routinesAdapter:SkinGoalRoutineAdapter = SkinGoalRoutineAdapter()

    /**
     * Built on first access in init, after inflation, so it can read the card's corner radius.
     */
    private val backgroundDrawable : MaterialShapeDrawable by lazy {

        MaterialShapeDrawable().apply {
            elevation = itemView.resources.getDimensionPixelSize(R.dimen.goal_card_elevation).toFloat()
            translationZ = 1f.dp.toFloat()
            shadowCompatibilityMode = MaterialShapeDrawable.SHADOW_COMPAT_MODE_ALWAYS
            setCornerSize(binding.cardView.radius)
       }
    }

    init {
        binding.setHandler(ClickHandler())
        binding.setPosition(96)
        binding.recyclerView.layoutManager = LinearLayoutManager(itemView.context)
        binding.recyclerView.adapter = routinesAdapter
        // The nested list's own size does not change with its adapter contents.
        binding.recyclerView.setHasFixedSize(true)
        binding.container.background = backgroundDrawable
    }

    fun bindGoal(userSkinGoal:UserSkinGoal, syncedRoutines:List<RoutineListData>){
        routinesAdapter.setRoutines(userSkinGoal.getUserRoutines())
        routinesAdapter.setDevices(syncedRoutines)
        routinesAdapter.setSkinGoal(userSkinGoal)

        // Alpha 68 of 255 (0x44) gives the shadow and ripple a faint version of the goal color,
        // e.g. 0xFF336699 becomes 0x44336699.
        backgroundDrawable.setShadowPaintColor(ColorUtils.setAlphaComponent(ContextCompat.getColor(itemView.context,userSkinGoal.skinGoal.colorResourceId),68 ))
        backgroundDrawable.setTint(ContextCompat.getColor(itemView.context,userSkinGoal.skinGoal.colorResourceId))


        // executePendingBindings below applies the goal now, so a recycled holder does not show
        // the previous goal for a frame.
        binding.setGoal(userSkinGoal)
        binding.cardView.rippleColor = ColorStateList.valueOf(ColorUtils.setAlphaComponent(ContextCompat.getColor(itemView.context,userSkinGoal.skinGoal.colorResourceId),68 ))

        binding.executePendingBindings()
    }

    inner class ClickHandler{

        fun onCardClick(view: View){
            // Throws if the card is clicked before bindGoal has set the goal.
            EventBus.getDefault().post(GoalClickEvent(view,binding.goal!!))
        }
    }

    companion object {
        fun create(parent: ViewGroup): GoalViewHolder {

            val itemView = GoalItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false)

            return GoalViewHolder(itemView)
        }
    }

}
