/*
 * Lists the user's brush heads vertically, with a title whose plural form follows the count. A
 * button opens the brush-head picker, and EventBus events from the list open a head's details or
 * its replacement link.
 */
package com.vellalia.app.fragments

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.net.toUri
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.vellalia.app.Navigator
import com.vellalia.app.R
import com.vellalia.app.adapters.BrushHeadAdapter
import com.vellalia.app.databinding.MyBrushHeadsBinding
import com.vellalia.app.event.MyBrushHeadClickEvent
import com.vellalia.app.event.MyBrushHeadReplaceClickEvent
import com.vellalia.app.models.UserBrushHead
import com.vellalia.app.viewmodel.BrushHeadsViewModel
import kotlin.math.max
import org.greenrobot.eventbus.Subscribe

class MyBrushHeadsFragment :
    BaseDatabindingFragment<BrushHeadsViewModel, MyBrushHeadsBinding>(
        R.layout.fragment_my_brush_heads,
        BrushHeadsViewModel::class,
        Handler::class
    ) {

    private val adapter = BrushHeadAdapter()

    inner class Handler {
        fun onClickAddBrushHead(view: View) {
            // context!! throws if the click arrives after the fragment is detached.
            Navigator.openSelectBrushHead(context!!)
        }
    }

    @Subscribe
    fun onEvent(event: MyBrushHeadClickEvent) {
        Navigator.openBrushHeadDetails(context!!, event.brushHead)
    }

    @Subscribe
    fun onEvent(event: MyBrushHeadReplaceClickEvent) {
        val clickEvent =
            event.brushHead

        // Both the inner brushHead and its replacementUrl are asserted non-null, so an item
        // without them throws here instead of opening a link.
        Navigator.openUri(context!!, clickEvent.brushHead!!.replacementUrl!!.toUri())
    }

    override fun onLayoutReady(savedInstanceState: Bundle?) {
        view!!.findViewById<RecyclerView>(R.id.recyclerView)!!.layoutManager =
            LinearLayoutManager(context)
        view!!.findViewById<RecyclerView>(R.id.recyclerView)!!.adapter = adapter
    }

    override fun onViewModelReady(viewModel: BrushHeadsViewModel) {
        viewModel.brushHeads.observe(this, Observer<List<UserBrushHead>?> {
            val items = it ?: listOf()

            // The plural form uses at least 1 while the shown number is the real count, e.g. 0
            // items picks the singular form with 0 as the argument, and 3 items picks the form for
            // 3.
            view!!.findViewById<TextView>(R.id.myBrushHeadsTitle)!!.text =
                resources.getQuantityString(
                    R.plurals.brush_head_title_my, max(1, items.size),
                    items.size
                )

            // A null list is passed on as empty, so the adapter is cleared rather than left with
            // old items.
            adapter.setBrushHeads(items)
        })
    }
}
