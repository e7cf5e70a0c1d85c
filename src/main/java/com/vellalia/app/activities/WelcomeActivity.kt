/*
 * Runs the welcome pager: a horizontal list of media pages that snaps one page at a time, an
 * animated button bar, and a page indicator that tracks playback progress. Each URI list from the
 * view model fills the adapter and gets a player per URI. Progress events from the event bus go
 * through the view model back into the indicator, and end-of-page events move the pager on. Each
 * snap change pauses the old page's holder, plays the new one and records lastPosition, which the
 * end event reads to pick the next page. Players obtained in onViewModelReady are released by URI
 * in onDestroy.
 */
package com.vellalia.app.activities

import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.animation.DecelerateInterpolator
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.PagerSnapHelper
import com.vellalia.app.Navigator
import com.vellalia.app.R
import com.vellalia.app.adapters.UriImageAdapter
import com.vellalia.app.base.App
import com.vellalia.app.databinding.WelcomePagerBinding
import com.vellalia.app.event.VideoProgressChangedEvent
import com.vellalia.app.event.WelcomeScreenEndEvent
import com.vellalia.app.exoplayer.ExoPlayerManager
import com.vellalia.app.glide.GlideApp
import com.vellalia.app.util.AccessGate
import com.vellalia.app.util.AnalyticsTracker
import com.vellalia.app.util.LocaleUtil
import com.vellalia.app.util.Preferences
import com.vellalia.app.util.extension.dp
import com.vellalia.app.util.snaphelper.SnapPositionChangeListener
import com.vellalia.app.util.snaphelper.attachSnapHelperWithListener
import com.vellalia.app.viewholder.WelcomeVideoViewHolder
import com.vellalia.app.viewmodel.LocaleViewModel
import kotlinx.android.synthetic.main.activity_welcome.*
import org.greenrobot.eventbus.Subscribe

class WelcomeActivity : BaseDatabindingActivity<LocaleViewModel, WelcomePagerBinding>(R.layout.activity_welcome,
        LocaleViewModel::class, WelcomeActivity.Handler::class) {

    /**
     * Click targets bound through the data-binding layout; both navigate with the outer activity
     * as the context.
     */
    inner class Handler {
        fun onClickStartNow(view: View) {
            // Opens the get-started flow when the cutoff check passes or the saved country differs
            // from Preferences.usCountryCode; sign-in opens only when both checks fail.
            if (AccessGate.isPastCutoffDate() || Preferences.usCountryCode != App.preferences.countryCode) {
                Navigator.openGetStarted(this@WelcomeActivity)
            } else {
                Navigator.openSignIn(this@WelcomeActivity)
            }
        }

        fun onClickChooseCountryAndLanguage(view: View) {
            Navigator.openCountryAndLanguage(this@WelcomeActivity)
        }
    }

    companion object {
        private const val BUTTON_ANIMATION_DURATION_MILLISECONDS = 1500L
        private const val BUTTON_ANIMATION_START_DELAY_MILLISECONDS = 500L
    }

    /**
     * Lazy, so GlideApp.with runs only on first use, once the activity exists.
     */
    private val adapter: UriImageAdapter by lazy { UriImageAdapter(GlideApp.with(this@WelcomeActivity)) }

    /**
     * Adapter position of the last snapped page; starts at 0 and is updated only by the snap
     * listener.
     */
    private var lastPosition: Int = 0

    override fun onLayoutReady(savedInstanceState: Bundle?) {
        // Starts the button bar 96 dp below its place and invisible; the animators below slide it
        // up with deceleration and fade it in, each after 500 ms and over 1500 ms.
        bottomButtonLayout.translationY = 96f.dp.toFloat()
        bottomButtonLayout.alpha = 0f

        bottomButtonLayout.animate()
                .translationY(0f)
                .setInterpolator(DecelerateInterpolator())
                .setDuration(BUTTON_ANIMATION_DURATION_MILLISECONDS)
                .setStartDelay(BUTTON_ANIMATION_START_DELAY_MILLISECONDS)
                .start()

        bottomButtonLayout.animate()
                .alpha(1f)
                .setDuration(BUTTON_ANIMATION_DURATION_MILLISECONDS)
                .setStartDelay(BUTTON_ANIMATION_START_DELAY_MILLISECONDS)
                .start()

        recyclerView.layoutManager = LinearLayoutManager(
                this@WelcomeActivity,
                RecyclerView.HORIZONTAL,
                false)
        recyclerView.adapter = adapter
        // PagerSnapHelper settles each swipe on a single page, and the listener runs on each
        // settled page change.
        recyclerView.attachSnapHelperWithListener(
                snapHelper = PagerSnapHelper(),
                onSnapPositionChangeListener = provideOnSnapPositionChangeListener())

        // Tracks the screen view only on a fresh start, not when the activity is recreated from
        // saved state.
        if (savedInstanceState == null) {
            AnalyticsTracker.trackScreenViewed("Home Screen", "homepage")
        }
    }

    override fun onViewModelReady(viewModel: LocaleViewModel) {
        // For each emitted URI list, a player is obtained per video URI before the adapter gets
        // the list; the indicator is then sized to the item count.
        viewModel.welcomeVideoUrisLiveData.observe(this@WelcomeActivity, Observer { welcomeVideoUris ->
            welcomeVideoUris.forEach { uri ->
                if (uri.isVideo()) {
                    ExoPlayerManager.getPlayer(this@WelcomeActivity, uri)
                }
            }

            adapter.uris = welcomeVideoUris
            pageIndicatorView.maxPageIndicatorsCount = adapter.itemCount
            // With zero or one item the indicator is hidden and adapter animation is off; two or
            // more items show it.
            if (welcomeVideoUris.size <= 1) {
                pageIndicatorView.visibility = View.GONE
                adapter.animated = false
            } else {
                pageIndicatorView.visibility = View.VISIBLE
                adapter.animated = true
            }
        })
        // Progress reaches here from VideoProgressChangedEvent via setPlaybackPosition and is
        // truncated to Int for the indicator.
        viewModel.playbackPositionLiveData.observe(this@WelcomeActivity, Observer { position ->
            pageIndicatorView.currentProgress = position.toInt()
        })
        // Pushes the saved locale, if there is one, into the view model; nothing is set when none
        // is saved.
        LocaleUtil.getSavedLocale()?.let { locale ->
            viewModel.setSelectedLocale(locale)
        }
    }

    @Subscribe
    fun onEvent(event: VideoProgressChangedEvent) {
        viewModel.setPlaybackPosition(event.progress)
    }

    @Subscribe
    fun onEvent(event: WelcomeScreenEndEvent) {
        // event.value is added to the last snapped position, e.g. lastPosition 2 with value 1
        // targets page 3.
        val newPosition = lastPosition + event.value

        // A single page cannot scroll, so its holder is paused and then told to play in place
        // instead.
        if (adapter.uris.size == 1) {
            recyclerView.findViewHolderForAdapterPosition(0)?.let { viewHolder ->
                (viewHolder as? WelcomeVideoViewHolder)?.pause()
            }
            recyclerView.findViewHolderForAdapterPosition(0)?.let { viewHolder ->
                (viewHolder as? WelcomeVideoViewHolder)?.play()
            }
        } else {
            // Past the end the pager wraps to 0: with 3 items, lastPosition 2 and value 1 give 3,
            // so it scrolls back to page 0.
            if (newPosition < adapter.uris.size) {
                recyclerView.smoothScrollToPosition(newPosition)
            } else {
                recyclerView.smoothScrollToPosition(0)
            }
        }
    }

    override fun onDestroy() {
        // Releases players by the same URIs used to get them, read from the LiveData's current
        // value, so nothing is released if no list was ever emitted; this runs before
        // super.onDestroy.
        viewModel.welcomeVideoUrisLiveData.value?.forEach { uri ->
            if (uri.isVideo()) {
                ExoPlayerManager.release(uri)
            }
        }
        super.onDestroy()
    }

    private fun provideOnSnapPositionChangeListener(): SnapPositionChangeListener =
            object : SnapPositionChangeListener {
                // The leaving page is paused before the arriving one plays; holders that are not
                // laid out come back null and are skipped.
                override fun onSnapPositionChange(newPosition: Int, oldPosition: Int) {
                    recyclerView.findViewHolderForAdapterPosition(oldPosition)?.let { viewHolder ->
                        (viewHolder as? WelcomeVideoViewHolder)?.pause()
                    }
                    recyclerView.findViewHolderForAdapterPosition(newPosition)?.let { viewHolder ->
                        (viewHolder as? WelcomeVideoViewHolder)?.play()
                    }
                    lastPosition = newPosition
                    notifyCurrentPage(newPosition)
                }
            }

    /**
     * Moves the indicator to the page and resets its progress to 0, so the previous page's fill
     * does not carry over.
     */
    private fun notifyCurrentPage(position: Int) {
        pageIndicatorView.currentPage = position
        pageIndicatorView.currentProgress = 0
    }

    // Every welcome media item is treated as a video
    private fun Uri.isVideo(): Boolean =
            true
}
