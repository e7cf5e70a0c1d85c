/*
 * Draws one reminder row in a grouped list, where the caller picks a background style for each row
 * so adjacent rows read as one rounded card. bind stores the style, swaps the background drawable,
 * toggles the top divider, fills the texts and the switch, then invalidates the outline. The
 * outline provider reads the stored style and clips the container to matching corners. Taps and
 * toggle actions go out as EventBus events that carry the bound reminder.
 */
package com.vellalia.app.viewholder

import android.graphics.Outline
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import androidx.recyclerview.widget.RecyclerView
import com.vellalia.app.R
import com.vellalia.app.databinding.ItemReminderBinding
import com.vellalia.app.event.ReminderClickEvent
import com.vellalia.app.event.ReminderToggleClickEvent
import com.vellalia.app.models.UserReminder
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.backgroundResource
import java.text.SimpleDateFormat
import java.util.Calendar

class ReminderViewHolder(val binding: ItemReminderBinding) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Twelve-hour time with no period marker; bind adds AM or PM through the subtitle, so 13:05
     * shows as 1:05 with the PM string.
     */
    private val timeFormat = SimpleDateFormat("h:mm")
    val cornerRadius: Int = itemView.resources.getDimensionPixelSize(R.dimen.corner_radius)

    /**
     * For TOP the rect is stretched down by one corner radius, so its lower rounded corners fall
     * outside the view and are clipped; BOTTOM shifts the rect up the same way. With radius 16 and
     * a 100 by 60 view, TOP gives 0,0,100,76.
     */
    private val outlineProvider = object : ViewOutlineProvider() {
        override fun getOutline(view: View, outline: Outline) {
            when (backgroundStyle) {
                ReminderItemBackgroundStyle.TOP -> {
                    val w = view.width
                    val h = view.height + cornerRadius
                    outline.setRoundRect(0, 0, w, h, cornerRadius.toFloat())
                }
                ReminderItemBackgroundStyle.MIDDLE -> {
                    val w = view.width
                    val h = view.height
                    outline.setRect(0, 0, w, h)
                }
                ReminderItemBackgroundStyle.BOTTOM -> {
                    val w = view.width
                    val h = view.height
                    outline.setRoundRect(0, -cornerRadius, w, h, cornerRadius.toFloat())
                }
                ReminderItemBackgroundStyle.ONLY -> {
                    val w = view.width
                    val h = view.height
                    outline.setRoundRect(0, 0, w, h, cornerRadius.toFloat())
                }
            }
        }
    }

    /**
     * Only bind changes this; the outline provider reads it each time the outline is requested.
     */
    var backgroundStyle = ReminderItemBackgroundStyle.ONLY
        private set

    enum class ReminderItemBackgroundStyle {
        TOP, MIDDLE, BOTTOM, ONLY
    }

    init {
        binding.setHandler(ReminderClickHandler())
        binding.containerLayout.clipToOutline = true
        binding.containerLayout.outlineProvider = outlineProvider
    }

    fun bind(userReminder: UserReminder, backgroundStyle: ReminderItemBackgroundStyle) {
        // Stored first so that the outline invalidated below sees the new style.
        this.backgroundStyle = backgroundStyle
        binding.setReminder(userReminder)

        val cal = Calendar.getInstance()
        // alarmTime must be non-null or this throws.
        cal.time = userReminder.alarmTime!!

        val bgResId = when (backgroundStyle) {
            ReminderItemBackgroundStyle.TOP -> R.drawable.background_half_rounded_rectangle_top
            ReminderItemBackgroundStyle.MIDDLE -> R.drawable.background_rectangle_middle
            ReminderItemBackgroundStyle.BOTTOM -> R.drawable.background_half_rounded_rectangle_bottom
            ReminderItemBackgroundStyle.ONLY -> R.drawable.background_rounded_rectangle
        }
        binding.root.backgroundResource = bgResId

        // Shown only for rows that have another row above them in the group.
        binding.topDivider.visibility = if (backgroundStyle == ReminderItemBackgroundStyle.BOTTOM || backgroundStyle == ReminderItemBackgroundStyle.MIDDLE) View.VISIBLE else View.GONE

        binding.titleText.text = userReminder.alarmName
        binding.timeText.text = timeFormat.format(cal.time)
        binding.subtitleText.setText(
            if (cal.get(Calendar.AM_PM) == Calendar.PM) R.string.my_reminders_alarm_period_pm else R.string.my_reminders_alarm_period_am
        )

        // canSnooze must be non-null, and the switch is written only when its state differs from
        // the reminder.
        if (binding.reminderSwitch.isChecked != userReminder.canSnooze) {
            binding.reminderSwitch.isChecked = userReminder.canSnooze!!
        }

        // Re-query the outline provider so the rounded corners follow the new background style
        binding.containerLayout.invalidateOutline()

        binding.executePendingBindings()
    }

    companion object {
        fun create(parent: ViewGroup): ReminderViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val binding = ItemReminderBinding.inflate(inflater, parent, false)
            return ReminderViewHolder(binding)
        }
    }

    /**
     * Both handlers read the reminder from the binding, so a tap before bind throws.
     */
    inner class ReminderClickHandler {

        fun onTap(view: View) {
            EventBus.getDefault().post(ReminderClickEvent(view, binding.reminder!!))
        }

        fun onAction(view: View) {
            EventBus.getDefault().post(ReminderToggleClickEvent(view, binding.reminder!!))
        }

    }

}
