/*
 * Shows a dialog celebrating a newly unlocked achievement. On first creation it plays one of three
 * Lottie animations, picked at random, and reveals the card with a circular clip after a short
 * delay. When the activity is recreated it shows the card at once. The achievement id and skin
 * goal achievement id are read lazily from the intent extras and passed to the view model only
 * after the LiveData observers are registered, so each result updates the shared badge view.
 */
package com.vellalia.app.activities

import android.animation.Animator
import android.animation.ValueAnimator
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import androidx.lifecycle.Observer
import com.vellalia.app.R
import com.vellalia.app.databinding.AbstractNewAchievementDialogBinding
import com.vellalia.app.util.ResourceUtils
import com.vellalia.app.util.extension.onGlobalLayout
import com.vellalia.app.viewmodel.NewAchievementDialogViewModel
import com.google.android.material.circularreveal.CircularRevealCompat
import kotlinx.android.synthetic.main.activity_new_achievement_dialog.*
import kotlin.math.hypot

class NewAchievementDialogActivity : BaseDatabindingActivity<NewAchievementDialogViewModel,
        AbstractNewAchievementDialogBinding>(R.layout.activity_new_achievement_dialog, NewAchievementDialogViewModel::class, Handler::class) {

    /**
     * Returns null when the extra is absent. The `hasExtra` check is needed because `getInt`
     * returns 0 for a missing key, which would make a missing id look like id 0.
     */
    val skinGoalAchievementId: Int? by lazy {
        if (intent?.hasExtra("skin_goal_achievement_id") != true) null
        else intent?.extras?.getInt("skin_goal_achievement_id")
    }

    val achievmentId: String? by lazy {
        intent?.extras?.getString("achievement_id")
    }
    override fun onLayoutReady(savedInstanceState: Bundle?) {
        window.run {
            decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
        }

        // The animation setup and reveal run only on first creation. After recreation the card is
        // simply made visible at the else branch, so the reveal does not replay.
        if (savedInstanceState == null) {
            lottieAnimationView.cancelAnimation()
            lottieAnimationView.frame = 0
            // Reverse mode with infinite repeats works together with the repeat listener below,
            // which pauses playback at the first repeat reached away from frame 0.
            lottieAnimationView.repeatMode = ValueAnimator.REVERSE
            lottieAnimationView.repeatCount = ValueAnimator.INFINITE
            lottieAnimationView.setAnimation(listOf(R.raw.animation_new_achievement_bubbles,
                    R.raw.animation_new_achievement_lightning, R.raw.animation_new_achievement_stars).random())
            lottieAnimationView.playAnimation()

            cardView.postDelayed({
                // The activity may have been closed during the delay, so the reveal is skipped
                // then.
                if (!isFinishing && !isDestroyed) {
                    // INVISIBLE, unlike GONE, keeps the card in layout, so its width and height
                    // are measured before the reveal reads them.
                    cardView.visibility = View.INVISIBLE
                    cardView.onGlobalLayout {
                        // get the center for the clipping circle
                        val cx = cardView.width / 2f
                        val cy = cardView.height / 2f

                        // get the final radius for the clipping circle
                        val finalRadius = hypot(cx.toDouble(), cy.toDouble()).toFloat()

                        // create the animator for this view (the start radius is zero)
                        CircularRevealCompat.createCircularReveal(cardView, cx, cy, 0f, finalRadius).also { anim ->
                            anim.interpolator = FastOutSlowInInterpolator()
                            anim.start()
                        }
                        // The card is made visible after the animator starts, so its first drawn
                        // frame is already clipped.
                        cardView.visibility = View.VISIBLE
                    }
                }
            }, DIALOG_REVEAL_DELAY_MILLISECONDS)
        } else {
            cardView.visibility = View.VISIBLE
        }

        // Clearing listeners first stops duplicate pause listeners from piling up if this method
        // runs again on the same view.
        lottieAnimationView.removeAllAnimatorListeners()
        lottieAnimationView.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animator: Animator) {
                // Elvis binds tighter than `>`, so this reads `(frame ?: 0) > 0`, and a null view
                // never pauses.
                if (lottieAnimationView?.frame ?: 0 > 0) {
                    lottieAnimationView?.pauseAnimation()
                }
            }

            override fun onAnimationEnd(animator: Animator) = Unit
            override fun onAnimationCancel(animator: Animator) = Unit
            override fun onAnimationStart(animator: Animator) = Unit
        })
    }

    override fun onViewModelReady(viewModel: NewAchievementDialogViewModel) {
        viewModel.achievementLiveData.observe(this, Observer {
            achievementView.setAchievementBadgeAndColor(it.ordination, ResourceUtils.getDrawableId(it.imageResourceName), isAchievementUnlocked = true)
        })

        viewModel.skinGoalAchievementLiveData.observe(this, Observer {
            achievementView.setBadgeUnlockedColor(true, ResourceUtils.getDrawableId(it.imageResourceName),
                    ContextCompat.getColor(this, it.colorResourceId))
        })

        // Each id is forwarded only when present, so an intent may carry either kind of
        // achievement or both.
        achievmentId?.let {
            viewModel.setAchievementId(it)
        }

        skinGoalAchievementId?.let {
            viewModel.setSkinGoalAchievementId(it)
        }
    }

    inner class Handler {
        fun onClickClose(view: View) {
            // The activity closes through `finishAfterTransition`, so any exit transition plays
            // first.
            finishAfterTransition()
        }
    }

    companion object {
        private const val DIALOG_REVEAL_DELAY_MILLISECONDS: Long = 500
    }
}
