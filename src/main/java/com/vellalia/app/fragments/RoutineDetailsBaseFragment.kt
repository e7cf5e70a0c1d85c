/*
 * Base for routine detail screens that wires a vertical "works best with" list, a shop button and
 * a video preview card once the layout is ready, and feeds that list from two view model LiveData
 * streams once the view model is ready. A BrushHeadClickEvent opens a brush head picker for the
 * current routine. The uid the picker returns comes back through onActivityResult and is passed to
 * the view model. Each setup step uses view!!, so it needs an attached view.
 */
package com.vellalia.app.fragments

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.vellalia.app.Navigator
import com.vellalia.app.R
import com.vellalia.app.adapters.WorksBestWithAdapter
import com.vellalia.app.base.App
import com.vellalia.app.event.BrushHeadClickEvent
import com.vellalia.app.viewmodel.RoutineDetailsBaseViewModel
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import kotlin.reflect.KClass
import org.greenrobot.eventbus.Subscribe

abstract class RoutineDetailsBaseFragment<V : RoutineDetailsBaseViewModel, B : ViewDataBinding>(
    layoutResId: Int,
    viewModelClass: KClass<V>? = null,
    sharedViewModelClass: KClass<*>? = null,
    activityScoped: Boolean = false
) : BaseDatabindingFragment<V, B>(layoutResId, viewModelClass, sharedViewModelClass, activityScoped) {
    /**
     * Lazy, so the RecyclerView setup and the LiveData observers share one adapter instance
     * whichever of them runs first.
     */
    private val worksWellAdapter: WorksBestWithAdapter by lazy { WorksBestWithAdapter() }

    companion object {
        private const val CATEGORY_NAME = "Routine"
    }

    /**
     * Open so subclasses can hook the video up differently; by default the layout must contain a
     * MaterialCardView with id videoPreview or this throws.
     */
    protected open fun setUpVideoClickListener() {
        view!!.findViewById<MaterialCardView>(R.id.videoPreview)!!.setOnClickListener {
            navigateToVideo()
        }
    }

    enum class SyncRoutineDialogType {
        DEVICE_NOT_CONNECTED,
        FULL_MEMORY_INDEX,
        SUCCESS,
        PERFORM_PRE_ACTION_AFTER_SYNC,
        REPLACE_ROUTINE
    }

    override fun onViewModelReady(viewModel: V) {
        super.onViewModelReady(viewModel)
        observeWorkWellSection()
    }

    private fun observeWorkWellSection() {
        // A null list clears the adapter instead of being skipped; the items are copied into a new
        // mutable list before they are handed over.
        viewModel.worksBestWithItems.observe(this, Observer {
            worksWellAdapter.setItems((it ?: listOf()).toMutableList())
        })

        // Single brush updates replace that entry in place rather than resetting the whole list,
        // and null emissions are ignored.
        viewModel.worksBestWithItem.observe(this, Observer {
            if (it != null) {
                worksWellAdapter.replaceBrushItem(it)
            }
        })
    }


    /**
     * Throws if the routine LiveData has no value yet; the request code 666 must match the one
     * checked in onActivityResult.
     */
    @Subscribe
    fun onEvent(event: BrushHeadClickEvent) {
        Navigator.pickBrushHeadForRoutine(
            this,
            viewModel.routine.value!!,
            666
        )
    }


    override fun onLayoutReady(savedInstanceState: Bundle?) {
        super.onLayoutReady(savedInstanceState)
        setUpWorksBestRecyclerView()
        setUpGeneralClickListeners()
        setUpVideoClickListener()
    }

    private fun setUpGeneralClickListeners() {
        view!!.findViewById<MaterialButton>(R.id.shopButton)!!.setOnClickListener {
            viewModel.trackDashboardShopClicked()
            Navigator.openShopOnline(context!!)
        }
    }

    private fun setUpWorksBestRecyclerView() {
        val layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        view!!.findViewById<RecyclerView>(R.id.workBestWithRecyclerView)!!.apply {
            setLayoutManager(layoutManager)
            setAdapter(worksWellAdapter)
        }
    }

    /**
     * Does nothing while detached; otherwise the URL is App.contentBaseUrl directly concatenated
     * with the routine's videoUrl, with no separator inserted, and the routine title must be
     * non-null.
     */
    fun navigateToVideo() {
        if (context != null) {
            val videoUrl = App.contentBaseUrl + viewModel.routine.value!!.videoUrl
            Navigator.openVideoPlayerWithUri(
                context!!,
                Uri.parse(videoUrl),
                viewModel.routine.value!!.title!!,
                CATEGORY_NAME
            )
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result for the picker request code with data counts, and a missing brush head
        // uid extra then throws.
        if (requestCode == 666 && data != null && resultCode == Activity.RESULT_OK) {
            val uid = data.getStringExtra("INTENT_EXTRA_BRUSH_HEAD_UID")
            viewModel.updateBrushHead(uid!!)
        }
    }

}
