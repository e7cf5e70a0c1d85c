/*
 * Lists every VellaliaBrushHead vertically and reports the tapped head's title through
 * fragmentCallback. prepareData wraps each catalogue entry in a UserBrushHead keyed by its uid.
 * prepareUI builds the adapter from that list, so it relies on prepareData having filled it first.
 */
package com.vellalia.app.fragments

import android.view.View
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.vellalia.app.R
import com.vellalia.app.activities.BaseFragment
import com.vellalia.app.adapters.SelectBrushHeadAdapter
import com.vellalia.app.api.ItemClickListener
import com.vellalia.app.api.ResultCallback
import com.vellalia.app.models.VellaliaBrushHead
import com.vellalia.app.models.UserBrushHead

class SelectYourBrushHeadFragment : BaseFragment() {
    var fragmentCallback: ResultCallback? = null
    /**
     * Only ever appended to, so running prepareData twice duplicates every entry.
     */
    var userBrushHeads: MutableList<UserBrushHead> = mutableListOf()

    fun prepareRecycler() {
        view!!.findViewById<RecyclerView>(R.id.recyclerView)!!.setHasFixedSize(true)

        val layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        view!!.findViewById<RecyclerView>(R.id.recyclerView)!!.layoutManager = layoutManager

        // The adapter gets the brushHead of each entry in the same order, so a click position
        // indexes userBrushHeads directly; negative positions such as RecyclerView.NO_POSITION
        // (-1) are ignored.
        val adapter = SelectBrushHeadAdapter(userBrushHeads.map { it.brushHead }, object : ItemClickListener {
            override fun onItemClick(v: View, position: Int) {
                if (position >= 0) {
                    // A head without a title passes null to the callback.
                    fragmentCallback?.onResult(userBrushHeads[position].brushHead?.title)
                }
            }
        })
        view!!.findViewById<RecyclerView>(R.id.recyclerView)!!.adapter = adapter
        // Nested scrolling is turned off for the list.
        ViewCompat.setNestedScrollingEnabled(view!!.findViewById<RecyclerView>(R.id.recyclerView)!!, false)
    }

    override fun prepareData() {
        // Throws if any catalogue entry has a null uid.
        for (brushHeadTemp in VellaliaBrushHead.all) {
            userBrushHeads.add(
                UserBrushHead(
                    brushHeadTemp.uid!!,
                    brushHeadTemp
                )
            )
        }
    }

    override fun prepareUI() {
        prepareRecycler()
    }

    override fun layoutResource(): Int {
        return R.layout.fragment_select_your_brush_head
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
