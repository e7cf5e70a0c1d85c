/*
 * Shows one achievement in a bottom sheet, identified either by a string achievement id or by an
 * integer skin-goal achievement id. Each newInstance factory stores one kind of id in the
 * arguments together with a display name, and the lazy properties read them back. onViewModelReady
 * registers observers first and then hands whichever id is present to the view model. The
 * observers redraw the AchievementView when an achievement or skin-goal achievement arrives, and
 * fade in the gradient background once completion turns true. The inset hook shifts that same
 * background up under the status bar.
 */
package com.vellalia.app.fragments

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.Observer
import com.vellalia.app.R
import com.vellalia.app.databinding.AchievementDetailsBinding
import com.vellalia.app.util.AnalyticsTracker
import com.vellalia.app.util.ResourceUtils
import com.vellalia.app.viewmodel.AchievementDetailsViewModel
import com.vellalia.app.views.AchievementView

class AchievementDetailsFragment :
        BottomSheetFragment<AchievementDetailsViewModel, AchievementDetailsBinding>(R.layout.fragment_achievement_details,
                viewModelClass = AchievementDetailsViewModel::class) {

    val achievmentId: String? by lazy {
        arguments?.getString(ACHIEVEMENT_ID)
    }

    val skinGoalAchievementId: Int? by lazy {
        // containsKey is checked because Bundle.getInt returns 0 for a missing key, which could
        // not be told apart from a real id of 0; a fragment built with the string factory
        // therefore gets null here.
        if (arguments != null && arguments!!.containsKey(SKIN_GOAL_ACHIEVEMENT_ID)) {
            arguments?.getInt(SKIN_GOAL_ACHIEVEMENT_ID)
        } else {
            null
        }
    }

    val achievenetName: String? by lazy {
        arguments?.getString(ACHIEVEMENT_NAME)
    }

    companion object {
        private val ACHIEVEMENT_ID = "achievement_id"
        private val SKIN_GOAL_ACHIEVEMENT_ID = "skin_goal_achievement_id"
        private val ACHIEVEMENT_NAME = "achievement_name"
        /**
         * Each factory sets only one of the two id keys, so exactly one of achievmentId and
         * skinGoalAchievementId is non-null for a fragment built through these factories.
         */
        fun newInstance(achievementId: String, achievementName: String): AchievementDetailsFragment {
            val fragment = AchievementDetailsFragment()

            val args = Bundle()
            args.putString(ACHIEVEMENT_ID, achievementId)
            args.putString(ACHIEVEMENT_NAME, achievementName)
            fragment.arguments = args

            return fragment
        }

        fun newInstance(skinGoalAchievementId: Int, achievementName: String): AchievementDetailsFragment {
            val fragment = AchievementDetailsFragment()

            val args = Bundle()
            args.putInt(SKIN_GOAL_ACHIEVEMENT_ID, skinGoalAchievementId)
            args.putString(ACHIEVEMENT_NAME, achievementName)
            fragment.arguments = args

            return fragment
        }
    }

    override fun onLayoutReady(savedInstanceState: Bundle?) {
        // Starts the gradient invisible; only the completed observer raises it to 1, so a locked
        // achievement keeps it hidden.
        requireView().findViewById<View>(R.id.achievementGradientBackground)!!.alpha = 0f

        // A restored fragment skips this, so recreation after a configuration change does not log
        // the screen view a second time.
        if (savedInstanceState == null) {
            // instance state not saved, fragment created
            AnalyticsTracker.trackScreenViewed("Achievement -  - $achievenetName", "my account")
        }
    }

    override fun onViewModelReady(viewModel: AchievementDetailsViewModel) {
        // This observer and the skin-goal observer both read completed.value with !!, so completed
        // must already hold a value before either of them emits.
        viewModel.achievement.observe(this, Observer {
            requireView().findViewById<AchievementView>(R.id.achievementView)!!.setAchievementBadgeAndColor(it!!.ordination, ResourceUtils.getDrawableId(it.imageResourceName), viewModel.completed.value!!)
        })
        viewModel.skinGoalAchievement.observe(this, Observer {
            requireView().findViewById<AchievementView>(R.id.achievementView)!!.setBadgeUnlockedColor(viewModel.completed.value!!, ResourceUtils.getDrawableId(it!!.imageResourceName),
                    ContextCompat.getColor(context!!, it.colorResourceId))
        })
        viewModel.completed.observe(this, Observer { isAchievementUnlocked ->
            if (isAchievementUnlocked) {
                // Fades the background to full opacity over 666 ms; a false value leaves the alpha
                // where it is.
                requireView().findViewById<View>(R.id.achievementGradientBackground)!!.animate().alpha(1f).setDuration(666)
            }
        })
        // Only the id found in the arguments is forwarded; with neither present the view model
        // receives no id.
        achievmentId?.let {
            viewModel.setAchievementId(it)
        }
        skinGoalAchievementId?.let {
            viewModel.setSkinGoalAchievementId(it)
        }
    }

    override fun onWindowInsetsChanged(insets: WindowInsetsCompat): WindowInsetsCompat {
        // Pads the gradient's top by the status-bar inset so its content clears the bar, and keeps
        // the other three paddings.
        requireView().findViewById<View>(R.id.achievementGradientBackground)!!.setPadding(
                requireView().findViewById<View>(R.id.achievementGradientBackground)!!.paddingLeft,
                insets.systemWindowInsetTop,
                requireView().findViewById<View>(R.id.achievementGradientBackground)!!.paddingRight,
                requireView().findViewById<View>(R.id.achievementGradientBackground)!!.paddingBottom)

        requireView().findViewById<View>(R.id.achievementGradientBackground)!!.apply {
            val params: ViewGroup.MarginLayoutParams = layoutParams as ViewGroup.MarginLayoutParams
            // With a 24 px inset the margin becomes -48 while the padding is 24, so the background
            // reaches 48 px above its slot and its content starts 24 px below that new top.
            params.topMargin = -insets.systemWindowInsetTop * 2
            layoutParams = params
        }

        // Hands on to the base class so its own inset handling still runs.
        return super.onWindowInsetsChanged(insets)
    }

}
