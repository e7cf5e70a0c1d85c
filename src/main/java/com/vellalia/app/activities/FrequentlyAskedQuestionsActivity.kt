/*
 * Shows the frequently asked questions as a scrollable row of category tabs over a swipeable
 * pager, with the whole layout built in code rather than inflated. The pager's adapter starts with
 * no titles. The view model loads the categories, and its live data hands each list to the
 * adapter, while the tab row follows the pager through setupWithViewPager.
 */
package com.vellalia.app.activities

import android.os.Bundle
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager
import com.vellalia.app.R
import com.vellalia.app.adapters.FaqCategoryPagerAdapter
import com.vellalia.app.viewmodel.FrequentlyAskedQuestionsViewModel
import com.google.android.material.tabs.TabLayout

/**
 * Frequently asked questions, one tab per category.
 */
class FrequentlyAskedQuestionsActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        val adapter = FaqCategoryPagerAdapter(supportFragmentManager)
        val viewPager = ViewPager(this).apply {
            // The id lets the pager's state be saved and restored with the activity.
            id = R.id.container
            this.adapter = adapter
        }
        val tabLayout = TabLayout(this).apply {
            tabMode = TabLayout.MODE_SCROLLABLE
            setupWithViewPager(viewPager)
        }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(tabLayout, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            // Zero height with weight 1 gives the pager all the height left under the tabs.
            addView(viewPager, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        })

        val viewModel = ViewModelProviders.of(this).get(FrequentlyAskedQuestionsViewModel::class.java)
        // A null list reaches the adapter as an empty one, so the tabs clear instead of failing.
        viewModel.categoriesLiveData.observe(this, Observer { adapter.setTitles(it.orEmpty()) })
        viewModel.loadCategories()
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }
}
