/*
 * Feeds routine steps to a ViewPager and builds a fresh TutorialStepViewHolder view for every page
 * it instantiates, with no recycling. The object the pager tracks for a page is that page's root
 * view, which isViewFromObject and destroyItem both rely on.
 */
package com.vellalia.app.adapters

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.vellalia.app.models.RoutineStep
import com.vellalia.app.viewholder.TutorialStepViewHolder

class RoutineStepPagerAdapter : PagerAdapter() {

    private var routineSteps: List<RoutineStep> = emptyList()

    fun setRoutineSteps(routineSteps: List<RoutineStep>) {
        this.routineSteps = routineSteps
        notifyDataSetChanged()
    }

    fun getRoutineStep(position: Int): RoutineStep {
        return routineSteps[position]
    }

    override fun isViewFromObject(view: View, any: Any): Boolean = view == any

    override fun instantiateItem(parent: ViewGroup, position: Int): Any {
        val viewHolder = TutorialStepViewHolder.create(parent)
        // The holder is stored on the root view's tag, and each page gets a freshly generated view
        // id.
        viewHolder.binding.root.tag = viewHolder
        viewHolder.binding.root.id = View.generateViewId()
        parent.addView(viewHolder.binding.root)

        viewHolder.bind(getRoutineStep(position))

        return viewHolder.binding.root
    }

    override fun destroyItem(viewGroup: ViewGroup, position: Int, any: Any) =
        viewGroup.removeView(any as View)

    override fun getCount(): Int = routineSteps.size

    /**
     * Returning POSITION_NONE makes the pager drop and rebuild every page on notifyDataSetChanged,
     * so setRoutineSteps always shows the new steps.
     */
    override fun getItemPosition(any: Any): Int = PagerAdapter.POSITION_NONE

    fun onStringSelected(string: String?) {
    }
}
