/*
 * Builds the video library tab. It loads all video libraries off the main thread, then fills a
 * vertical container with a section title each time the title changes. Each library gets one child
 * LibraryVideoFragment in its own FrameLayout. Scrolling animates the app bar's elevation only
 * when the ability to scroll up changes, and canScrollUp holds that last state between scroll
 * callbacks.
 */
package com.vellalia.app.activities

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.lifecycle.ViewModel
import com.vellalia.app.R
import com.vellalia.app.databinding.ScrollableCoordinatorBinding
import com.vellalia.app.fragments.BaseDatabindingFragment
import com.vellalia.app.fragments.LibraryVideoFragment
import com.vellalia.app.models.VideosLibrary
import com.vellalia.app.util.AnalyticsTracker
import com.vellalia.app.util.extension.centerTitle
import com.vellalia.app.util.extension.onGlobalLayout
import kotlinx.android.synthetic.main.fragment_video_library.*
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.sdk25.coroutines.onScrollChange
import org.jetbrains.anko.uiThread

class VideoLibraryFragment : BaseDatabindingFragment<ViewModel, ScrollableCoordinatorBinding>(R.layout.fragment_video_library) {

    companion object {
        /**
         * canScrollVertically takes a negative direction to test scrolling toward the top.
         */
        private const val SCROLL_DIRECTION_UP = -1
    }

    /**
     * Starts false, which matches an unelevated app bar at the top of the scroll view.
     */
    private var canScrollUp = false

    override fun onLayoutReady(savedInstanceState: Bundle?) {
        videoLibraryToolbar.setTitle(R.string.library_title)
        videoLibraryToolbar.centerTitle()

        AnalyticsTracker.trackScreenViewed(getString(R.string.library_videos), "content page")

        scrollView.onScrollChange { _, _, _, _, _ ->
            view ?: return@onScrollChange

            // The elevation is animated only on a change, for example from false to true when
            // leaving the top, and not on every scroll step.
            val previousCanScrollUp = canScrollUp
            canScrollUp = scrollView.canScrollVertically(SCROLL_DIRECTION_UP)
            if (canScrollUp == previousCanScrollUp) return@onScrollChange
            animateAppBarElevated(canScrollUp)
        }

        coordinatorLayout.onGlobalLayout {
            // Request another layout pass once the global layout has happened
            coordinatorLayout.requestLayout()
        }

        loadAndShowVideos()
    }

    private fun loadAndShowVideos() {
        // VideosLibrary.getAll runs on a background thread, and its result is applied only if the
        // fragment still has a view when the UI block runs.
        doAsync {
            val videoLibraries = VideosLibrary.getAll()

            uiThread {
                view ?: return@uiThread

                // Earlier entry fragments and views are removed first, with commitNow finishing
                // the removal at once, so a reload starts from an empty container instead of
                // adding duplicates.
                childFragmentManager.let { fm -> fm.beginTransaction().apply { fm.fragments.filterIsInstance<LibraryVideoFragment>().forEach { remove(it) } }.commitNow() }
                videoFragmentContainer.removeAllViews()

                // A title is added only when it differs from the entry before, so entries share a
                // header only when they are adjacent. For example, the titles A, A, B, A give the
                // headers A, B, A.
                var currentSectionTitle: String? = null
                videoLibraries.forEach { videoLibrary ->
                    if (videoLibrary.title != currentSectionTitle) {
                        val sectionTitleView = layoutInflater.inflate(R.layout.include_library_section_title, null) as TextView
                        sectionTitleView.text = videoLibrary.title
                        videoFragmentContainer.addView(sectionTitleView)
                        currentSectionTitle = videoLibrary.title
                    }

                    // Each entry's fragment goes into its own container, added right after its title.
                    val section = FrameLayout(requireContext())
                    // A generated id gives each container its own target for the fragment
                    // transaction below.
                    section.id = View.generateViewId()
                    videoFragmentContainer.addView(section, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

                    // The entry fragments are this fragment's children, so they go with it.
                    childFragmentManager.beginTransaction().apply {
                        add(
                                section.id,
                                LibraryVideoFragment.newInstance(videoLibrary.uid)

                        )
                    }.commit()
                }
            }
        }
    }

    private fun animateAppBarElevated(animateElevation: Boolean) {
        ViewCompat.animate(appBar).apply {
            // Animates translationZ up to the app bar elevation dimension when the view can scroll
            // up, and back to 0 at the top.
            translationZ((if (animateElevation) resources.getDimensionPixelSize(R.dimen.app_bar_elevation) else 0).toFloat())
            start()
        }
    }
}
