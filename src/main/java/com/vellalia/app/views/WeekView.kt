/*
 * Lays out one row of square day cells, each showing the upper-cased first letter of its weekday
 * name in the default locale. Assigning currentWeekDays rebuilds every cell. Selected days get
 * white text and selectedColor, and the other days get the non-selected color. Cell spacing is
 * computed once from the screen width.
 */
package com.vellalia.app.views

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.vellalia.app.R
import com.vellalia.app.models.CurrentWeekDates
import org.jetbrains.anko.textColor
import java.util.Calendar
import java.util.Date
import java.util.Locale

class WeekView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val contentWidth = context.resources.displayMetrics.widthPixels - context.resources.getDimensionPixelOffset(
        R.dimen.activity_horizontal_margin
    ) * 2
    private val dayWidth =
        context.resources.getDimensionPixelOffset(R.dimen.double_activity_vertical_margin)
    /**
     * Six gaps lie between seven cells, and each gap is two margins. For example, a contentWidth
     * of 1000 and a dayWidth of 100 leave 300 to share, so dayMargin is 25.
     */
    private val dayMargin = (contentWidth - dayWidth * 7) / (6 * 2)
    private val selectedTextColor = androidx.core.content.ContextCompat.getColor(context, R.color.white)
    /**
     * This holds a resource id, not a color, and it is resolved when a cell is tinted.
     */
    private val unselectedColor= R.color.non_selected_day

    /**
     * A change to this color takes effect only at the next currentWeekDays assignment.
     */
    var selectedColor = R.color.color_accent

    var currentWeekDays = emptyList<CurrentWeekDates>()
        @SuppressLint("ResourceType")
        set(list) {
            field = list
            removeAllViews()

            list.forEachIndexed { index, day ->
                val textView = TextView(context)
                val params = LinearLayout.LayoutParams(
                    dayWidth,
                    dayWidth
                )
                    .apply {
                        // The first and last cells drop their outer margin, so the row is flush at
                        // both ends.
                        setMargins(
                            if (index == 0) 0 else dayMargin,
                            0,
                            if (index == list.size - 1) 0 else dayMargin,
                            0
                        )
                    }
                textView.layoutParams = params
                textView.text = formatDayName(day.dateTime)
                textView.gravity = Gravity.CENTER

                // mutate() gives each cell its own drawable state, so tinting one cell leaves the
                // others unchanged.
                textView.background = androidx.core.content.ContextCompat.getDrawable(textView.context, R.drawable.skin_goal_day_unselected_background)?.mutate()

                if (day.isSelected) {
                    textView.textColor = selectedTextColor
                }

                val backgroundColor = if (day.isSelected) {
                    selectedColor
                } else {
                    unselectedColor
                }
                textView.background.setTint(androidx.core.content.ContextCompat.getColor(textView.context, backgroundColor))
                addView(textView)
            }

            invalidate()
        }

    init {
        orientation = HORIZONTAL
    }

    private fun formatDayName(date: Date): String {
        val calendar = Calendar.getInstance().apply {
            time = date
        }
        val dayName = calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.getDefault())
        // Only the first character is kept, so "Tue" shows "T". first() throws if the display name
        // is empty.
        return dayName.first().toUpperCase().toString()
    }
}
