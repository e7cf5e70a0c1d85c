/*
 * Shows the FAQ questions of one category in an expandable list that keeps at most one question
 * open at a time. newInstance stores the category in the arguments. onLayoutReady sets up the list
 * and its listeners, and onViewModelReady connects questionsLiveData to the adapter before passing
 * the category to the view model. Expand and collapse events are reported to AnalyticsTracker
 * using the question at the same index in questionsLiveData.
 */
package com.vellalia.app.fragments

import android.os.Bundle
import android.widget.ExpandableListView
import androidx.lifecycle.Observer
import com.vellalia.app.R
import com.vellalia.app.adapters.FrequentlyAskedQuestionExpandableListAdapter
import com.vellalia.app.databinding.ExpandableListBinding
import com.vellalia.app.glide.GlideApp
import com.vellalia.app.models.FrequentlyAskedQuestion
import com.vellalia.app.util.AnalyticsTracker
import com.vellalia.app.util.extension.onGlobalLayout
import com.vellalia.app.viewmodel.FrequentlyAskedQuestionsCategoryViewModel

class FrequentlyAskedQuestionsCategoryFragment: BaseDatabindingFragment<FrequentlyAskedQuestionsCategoryViewModel, ExpandableListBinding>(R.layout.fragment_frequently_asked_questions_category, FrequentlyAskedQuestionsCategoryViewModel::class) {
    //region Companion Object
    companion object {
        private const val ARG_CATEGORY = "category"
        fun newInstance(category: String): FrequentlyAskedQuestionsCategoryFragment{
            val fragment = FrequentlyAskedQuestionsCategoryFragment()
            val arguments = Bundle()
            arguments.putString(ARG_CATEGORY, category)
            fragment.arguments = arguments
            return fragment
        }
    }
    //endregion

    //region Instance Members
    private val category: String? by lazy {arguments!!.getString(ARG_CATEGORY)}
    /**
     * The adapter is created lazily with this fragment's Glide requests.
     */
    private val adapter: FrequentlyAskedQuestionExpandableListAdapter by lazy {FrequentlyAskedQuestionExpandableListAdapter(GlideApp.with(this))}
    /**
     * A value of -1 means no group has been expanded yet.
     */
    private var lastExpandedGroupPosition: Int = -1
    //endregion

    //region Fragment Lifecycle
    override fun onLayoutReady(savedInstanceState: Bundle?) {
        // The bounds are set after layout, once the width is known, so the indicator sits at the
        // end of each row. For example, a width of 1080 with a margin of 48 and an indicator of
        // 144 gives bounds of 888 to 1032.
        binding.expandableList.onGlobalLayout {
            val indicatorWidth = resources.getDimensionPixelSize(R.dimen.minimum_touch_target_size)
            val horizontalMargin = resources.getDimensionPixelSize(R.dimen.activity_horizontal_margin)
            binding.expandableList.setIndicatorBoundsRelative((binding.expandableList.width - horizontalMargin - indicatorWidth), (binding.expandableList.width - horizontalMargin))
        }
        // The footer is added before setAdapter, which older ListView versions require.
        binding.expandableList.addFooterView(layoutInflater.inflate(R.layout.list_footer_frequently_asked_questions, null))
        binding.expandableList.setAdapter(adapter)
        binding.expandableList.setOnGroupCollapseListener(ExpandableListView.OnGroupCollapseListener {
            // Position -1 is skipped. The safe-call chain tracks nothing until questions have
            // loaded.
            if (it != -1) {
                nullableViewModel?.questionsLiveData?.value?.get(it)?.let {
                    AnalyticsTracker.trackLibraryQuestionToggled(false, it.title!!)
                }
            }
        })
        binding.expandableList.setOnGroupExpandListener(ExpandableListView.OnGroupExpandListener {
            if (it != lastExpandedGroupPosition) {
                // Collapsing the previous group fires the collapse listener above, so that group
                // is also reported as closed.
                binding.expandableList.collapseGroup(lastExpandedGroupPosition)
            }
            lastExpandedGroupPosition = it
            nullableViewModel?.questionsLiveData?.value?.get(it)?.let {
                AnalyticsTracker.trackFaqViewed(it)
                AnalyticsTracker.trackLibraryQuestionToggled(true, it.title!!)
            }
        })

        // The screen view is recorded only on a fresh creation, not when state is restored.
        if(savedInstanceState==null){
            AnalyticsTracker.trackScreenViewed("FAQs", "content page")
        }
    }

    override fun onViewModelReady(viewModel: FrequentlyAskedQuestionsCategoryViewModel) {
        viewModel.questionsLiveData.observe(this, Observer<List<FrequentlyAskedQuestion>> {
            // A null list is shown as empty.
            this.adapter.setQuestions(it ?: emptyList())
        })
        // The category comes from newInstance and is set only after the observer is registered.
        viewModel.setCategory(category!!)
    }
    //endregion
}
