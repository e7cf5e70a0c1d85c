/*
 * Shows a horizontal, snapping carousel of the routines linked to one brush head, whose id comes
 * from the arguments set by newInstance. prepareData reduces VellaliaRoutine.all to the routines
 * that have a brush head whose uid matches that id, and stores them in vellaliaRoutines. prepareUI
 * builds the recycler only while viewDidLoad is false. Tapping an item looks up the routine at
 * that position in the same list, records an analytics event and opens its details through
 * Navigator.
 */
package com.vellalia.app.fragments

import android.content.res.Resources
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.PagerSnapHelper
import com.vellalia.app.Navigator
import com.vellalia.app.R
import com.vellalia.app.activities.BaseFragment
import com.vellalia.app.adapters.LookingForNewRoutinesAdapter
import com.vellalia.app.api.ItemClickListener
import com.vellalia.app.models.VellaliaRoutine
import com.vellalia.app.util.AnalyticsTracker
import com.vellalia.app.views.CenterItemLayoutManager

class LookingForNewRoutineFragment : BaseFragment() {
  /**
   * Null when no arguments were set. In that case it matches only brush heads whose uid is also
   * null.
   */
  val brushHeadId: String?
    get() = arguments?.getString(ARG_BRUSH_HEAD_ID)
  var vellaliaRoutines : List<VellaliaRoutine>? = ArrayList()

  override fun prepareData() {
    val allVellaliaRoutines = VellaliaRoutine.all
    val updatedVellaliaRoutine = ArrayList<VellaliaRoutine>()
    // Example: if all holds three routines and only the second has a brush head with a matching
    // uid, the list becomes just that routine. An empty result is kept as an empty list.
    allVellaliaRoutines.filterTo(updatedVellaliaRoutine) { routine ->
      routine.brushHeads.any {
        it.uid == brushHeadId
      }
    }
    vellaliaRoutines = updatedVellaliaRoutine

    vellaliaRoutines
        ?: throw RuntimeException("Trying to access missing vellalia routines")
  }

  fun prepareRecycler() {
    val displayMetrics = DisplayMetrics()
    // Requires the fragment to be attached, because activity!! throws otherwise.
    val windowManager = activity!!.windowManager
    windowManager.defaultDisplay.getMetrics(displayMetrics)
    val displayHeight = displayMetrics.heightPixels
    val displayWidth = displayMetrics.widthPixels

    val resources = Resources.getSystem()
    // 300 density-independent pixels converted with the system density, for example 600 px at
    // density 2.0. This width and the screen width are passed to CenterItemLayoutManager.
    val itemWidth = (300 * resources.displayMetrics.density).toInt()



    val layoutManager1 = CenterItemLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false, displayWidth, itemWidth)
    val virtualListRecycler = requireView().findViewById<RecyclerView>(R.id.recyclerView)!!
    virtualListRecycler.layoutManager = layoutManager1
    val lastItemViewedAdapter = LookingForNewRoutinesAdapter(vellaliaRoutines, object : ItemClickListener {
      override fun onItemClick(view: View?, position: Int) {

        // The position indexes vellaliaRoutines directly, so it must match the adapter's order.
        // The brush head, its title and the routine title must be non-null, or the !! calls throw.
        val routine = vellaliaRoutines!![position]
        AnalyticsTracker.trackBrushShelfRoutineViewed(
            routine.brushHead!!.title!!, routine.title!!)
        Navigator.openRoutineDetailsForGoal((context!!), routine, null)

      }
    })

    val virtualListRecycler1 = requireView().findViewById<RecyclerView>(R.id.recyclerView)!!
    virtualListRecycler1.adapter = lastItemViewedAdapter
    if (!viewDidLoad) {
      // PagerSnapHelper makes each fling settle on a single item, which gives a page-by-page
      // carousel.
      val snapHelper = PagerSnapHelper()
      snapHelper.attachToRecyclerView(requireView().findViewById(R.id.recyclerView))
    }

  }

  override fun prepareUI() {
    if (!viewDidLoad) {
      prepareRecycler()
    }
  }

  override fun layoutResource(): Int = R.layout.fragment_looking_for_new_routine


  override fun onDestroyView() {
    super.onDestroyView()
  }

  companion object {

    private val ARG_BRUSH_HEAD_ID = "brush_head_id"

    /**
     * Storing the id in the arguments bundle lets brushHeadId read it back, even after the
     * fragment is recreated.
     */
    fun newInstance(brushHeadId: String): LookingForNewRoutineFragment {
      val fragment = LookingForNewRoutineFragment()
      val args = Bundle()
      args.putString(ARG_BRUSH_HEAD_ID, brushHeadId)
      fragment.arguments = args
      return fragment
    }
  }

}
