/*
 * Supplies the ordered pages of a guided tutorial to a fragment pager in which only the current
 * page is resumed. Until setVideoSteps is called, only the start and selfie pages exist. Each call
 * rebuilds the whole list around those two reused fragments and then notifies. Ids are given out
 * per fragment instance and positions are looked up in the current list, so fragments kept across
 * a rebuild stay on their pages while new ones get fresh ids.
 */
package com.vellalia.app.adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.PagerAdapter
import com.vellalia.app.fragments.GuidedTutorialReminderFragment
import com.vellalia.app.fragments.GuidedTutorialSelfieFragment
import com.vellalia.app.fragments.GuidedTutorialStartFragment
import com.vellalia.app.fragments.GuidedTutorialStepsFragment
import com.vellalia.app.fragments.VideoStepFragment
import com.vellalia.app.models.VideoStep
import java.util.WeakHashMap

class GuidedTutorialPagerAdapter(fragmentManager : FragmentManager) : FragmentPagerAdapter(fragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /**
     * These two are created once per adapter and placed first in every rebuilt list, so the same
     * instances and their ids survive each rebuild.
     */
    private val fixedFragments: List<Fragment> = mutableListOf(GuidedTutorialStartFragment.newInstance(), GuidedTutorialSelfieFragment.newInstance())

    private var fragments: List<Fragment> = fixedFragments

    private var videoSteps: List<VideoStep> = emptyList()

    /**
     * Weak keys let entries for fragments dropped from the list disappear once nothing else refers
     * to them.
     */
    private val itemIds = WeakHashMap<Fragment, Long>()

    /**
     * Starts at 0 and goes up by one for each fragment seen for the first time, so no two
     * fragments share an id while the adapter lives.
     */
    private var nextItemId = 0L

    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }

    override fun getCount(): Int {
        return fragments.size
    }

    override fun getItemId(position: Int): Long {
        return itemIds.getOrPut(fragments[position]) { nextItemId++ }
    }

    override fun getItemPosition(`object`: Any): Int {
        // A fragment that is no longer in the current list gets POSITION_NONE, and the pager
        // removes its page.
        val index = fragments.indexOf(`object`)
        return if (index >= 0) index else PagerAdapter.POSITION_NONE
    }



    fun setVideoSteps(steps: List<VideoStep>) {
        videoSteps = steps
        // Rebuilding before notifying lets the pager read the new count and items during the
        // refresh.
        rebuildFragments(steps)
        notifyDataSetChanged()
    }

    private fun rebuildFragments(steps: List<VideoStep>) {
        val newFragments = ArrayList<Fragment>()
        newFragments.addAll(fixedFragments)

        // partition keeps order within each group. Steps without needShowAfterAnimation go before
        // the steps page and the rest go after it.
        val (beforeExclusiveSteps, afterExclusiveSteps) = steps.partition { !it.needShowAfterAnimation }

        for (step in beforeExclusiveSteps) {
            // The second argument is the page index the step will occupy. Example: two early steps
            // and one late step give start 0, selfie 1, early steps 2 and 3, steps page 4, late
            // step 5 and reminder 6.
            newFragments.add(VideoStepFragment.newInstance(step, newFragments.size))
        }

        newFragments.add(GuidedTutorialStepsFragment.newInstance())

        for (step in afterExclusiveSteps) {
            newFragments.add(VideoStepFragment.newInstance(step, newFragments.size))
        }

        newFragments.add(GuidedTutorialReminderFragment.newInstance())

        fragments = newFragments
    }

    fun getVideoSteps() = videoSteps
}
