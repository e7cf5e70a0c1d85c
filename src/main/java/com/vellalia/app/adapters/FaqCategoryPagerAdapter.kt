/*
 * Serves one FAQ category fragment per title to a fragment pager and uses the same title as the
 * page label. setTitles replaces the list and notifies only when the new list differs.
 * getItemPosition then makes the pager rebuild every page.
 */
package com.vellalia.app.adapters

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.vellalia.app.fragments.FrequentlyAskedQuestionsCategoryFragment

class FaqCategoryPagerAdapter(fragmentManager: FragmentManager) : FragmentPagerAdapter(fragmentManager) {

    private var titles = emptyList<String>()

    /**
     * FragmentPagerAdapter calls this only when no fragment exists for the position's item id,
     * which is derived from the position and its title.
     */
    override fun getItem(position: Int): FrequentlyAskedQuestionsCategoryFragment {
        return FrequentlyAskedQuestionsCategoryFragment.newInstance(titles[position])
    }

    override fun getCount() = titles.size

    override fun getItemId(position: Int): Long {
        // Puts the title hash in the upper 32 bits and the position in the lower 32. A title with
        // hashCode 5 at position 2 gives 5 * 2^32 + 2 = 21474836482, so changing the title at a
        // position yields a new id and a new fragment.
        return (titles[position].hashCode().toLong() shl 32) or position.toLong()
    }

    override fun getItemPosition(`object`: Any): Int {
        // POSITION_NONE makes the pager treat every page as removed after notifyDataSetChanged and
        // create all of them again.
        return POSITION_NONE
    }

    override fun getPageTitle(position: Int): CharSequence {
        return titles[position]
    }

    fun setTitles(value: List<String>) {
        if (titles != value) {
            titles = value
            notifyDataSetChanged()
        }
    }
}
