/*
 * Data Binding adapters that let layout attributes drive views: constraint bias, plural-formatted
 * counts, navigation listeners, routine preview backgrounds, tints, a seek bar moved to the
 * nearest intensity level, underlined text and click listeners passed through a cooldown helper.
 * Data binding calls each adapter with the current expression value whenever it changes, and the
 * adapters share no state. Most adapters that take a nullable value return early on null, so the
 * view keeps what it showed before.
 */
@file:JvmName("BindingAdapterKt")

package com.vellalia.app.databinding

import android.content.res.ColorStateList
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.databinding.BindingAdapter
import com.vellalia.app.R
import com.vellalia.app.models.VellaliaRoutine
import com.vellalia.app.util.ResourceUtils
import com.vellalia.app.util.extension.onClickWithCooldown
import com.vellalia.app.widgets.TextThumbSeekBar
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.button.MaterialButton
import kotlin.math.abs

@BindingAdapter("horizontalBias")
fun setHorizontalBias(view: View, bias: Float) {
    // The cast throws if the view's layout params are not ConstraintLayout params, and assigning
    // them back requests a new layout so the bias takes effect.
    val params = view.layoutParams as ConstraintLayout.LayoutParams
    params.horizontalBias = bias
    view.layoutParams = params
}

@BindingAdapter("numberOfUses")
fun TextView.setNumberOfUses(numberOfUses: Int?) {
    // On null the previous text stays in place rather than being cleared.
    if (numberOfUses == null) {
        return
    }
    // The count both picks the plural form and fills the format argument, so 1 and 5 can get
    // different wording for the current locale.
    text = this.context.resources.getQuantityString(
        R.plurals.total_uses_numbers,
        numberOfUses,
        numberOfUses
    )
}

@BindingAdapter("navListener")
fun setNavigationListener(
    view: BottomNavigationView,
    listener: BottomNavigationView.OnNavigationItemSelectedListener
) {
    view.setOnNavigationItemSelectedListener(listener)
}

@BindingAdapter("previewImage")
fun ImageView.setPreviewImage(routine: VellaliaRoutine?) {
    // A null routine or empty video URL returns early and keeps the current background, while a
    // null videoUrl throws on the !! check.
    if (routine == null || routine.videoUrl!!.isEmpty()) {
        return
    }
    // The drawable id comes from ResourceUtils.getDrawableId applied to the thumbnail value, and
    // it is set as the background, not the image source.
    background = ContextCompat.getDrawable(
        this.context,
        ResourceUtils.getDrawableId(routine.videoThumbnailUrl)
    )
}


@BindingAdapter("backgroundTint")
fun View.setBackgroundTint(@ColorInt color: Int) {
    // valueOf builds a single-colour state list, so every view state gets the same tint.
    backgroundTintList = ColorStateList.valueOf(color)
}

/**
 * A reached step is tinted in the primary colour; an unreached one keeps its own background.
 */
fun View.setBackgroundTint(reached: Boolean) {
    // A null tint list removes any tint applied earlier.
    backgroundTintList = if (reached) ColorStateList.valueOf(ContextCompat.getColor(context, R.color.color_primary)) else null
}

@BindingAdapter("intensity", "progressToIntensitySecondaryLevels")
fun TextThumbSeekBar.setProgressDependsOnClosestIntensityLevel(
    intensity: Int?,
    intensityLevels: List<Int>?
) {
    // Nothing changes unless both values are bound and the list has at least one level.
    if (intensityLevels == null || intensity == null || intensityLevels.isEmpty()) {
        return
    }
    // A linear scan keeps the index of the nearest level, and strict less-than keeps the earlier
    // index on ties, e.g. levels [10, 30, 50] with intensity 40 give distances 30, 10, 10 and
    // select index 1.
    var shortestDistance = Int.MAX_VALUE
    var newProgress = 0

    intensityLevels.forEachIndexed { index, intensityLevel: Int ->
        val distance = abs(intensityLevel - intensity)
        if (distance < shortestDistance) {
            shortestDistance = distance
            newProgress = index
        }
    }
    // Progress becomes the level's index, not its intensity, so with three levels it ranges from 0
    // to 2.
    progress = newProgress
}

@BindingAdapter("underline")
fun TextView.underlineText(text: String) {
    val spannableString = SpannableString(text)
    // The span runs from 0 to the full length, so the whole text is underlined.
    spannableString.setSpan(UnderlineSpan(), 0, spannableString.length, 0)
    setText(spannableString)
}

@BindingAdapter("numberOfDays")
fun TextView.setNumberOfDays(numberOfDays: Int?) {
    // As with the uses count, null leaves the text unchanged.
    if (numberOfDays == null) {
        return
    }
    setText(context.resources.getQuantityString(
        R.plurals.current_streak_number_of_days,
        numberOfDays,
        numberOfDays
    ))
}

@BindingAdapter("onClickListenerWithCooldown")
fun setOnClickListenerWithCooldown(view: View, clickListener: View.OnClickListener?) {
    if (clickListener == null) {
        // Null clears any listener set by an earlier binding.
        view.setOnClickListener(null)
    } else {
        // Clicks go through onClickWithCooldown, whose rules decide which ones reach
        // clickListener.
        view.onClickWithCooldown {
            clickListener.onClick(it)
        }
    }
}

@BindingAdapter("progressBarState")
fun setProgressBarState(progressBar: ProgressBar, enabled: Boolean) {
    // Only the enabled flag changes; progress and visibility are untouched.
    progressBar.isEnabled = enabled
}
