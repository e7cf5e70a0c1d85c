/*
 * Shared base for routine detail screens. It builds the "works best with" list of device, brush
 * head and cleanser for a routine. It also swaps in a newly chosen brush head on a background
 * thread and hands that brush head to the subclass.
 */
package com.vellalia.app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.vellalia.app.livedata.CurrentVellaliaDeviceLiveData
import com.vellalia.app.models.VellaliaBrushHead
import com.vellalia.app.models.VellaliaCleanser
import com.vellalia.app.models.VellaliaRoutine
import com.vellalia.app.models.ItemRoutineWorksBestWith
import com.vellalia.app.util.AnalyticsTracker
import org.jetbrains.anko.doAsync

abstract class RoutineDetailsBaseViewModel : ViewModel() {

    val currentDevice = CurrentVellaliaDeviceLiveData
    val routine: MutableLiveData<VellaliaRoutine> = MutableLiveData()

    val worksBestWithItems: MutableLiveData<List<ItemRoutineWorksBestWith>> = MutableLiveData()
    /**
     * Single item posted by updateBrushHead, kept apart from the full list.
     */
    val worksBestWithItem: MutableLiveData<ItemRoutineWorksBestWith> = MutableLiveData()


    abstract fun onBrushHeadChanged(brushHead: VellaliaBrushHead)

    /**
     * Null arguments fall back to the routine's own brush head and cleanser. Items are added in
     * the order device, brush head, cleanser, and any missing part is skipped.
     */
    fun loadWorksBestWith(brushHead: VellaliaBrushHead?, vellaliaRoutine: VellaliaRoutine, cleansingTool: VellaliaCleanser?) {
        val items = mutableListOf<ItemRoutineWorksBestWith>()
        val device = vellaliaRoutine.device
        val brushHead = brushHead ?: vellaliaRoutine.brushHead
        val cleansingTool = cleansingTool ?: vellaliaRoutine.cleanser

        if (device != null) {
            items.add(ItemRoutineWorksBestWith(device.uid!!, device.title!!, device.imageUrl!!))
        }

        brushHead?.let {
            // The last flag is true only when the routine has more than one brush head, e.g. two.
            items.add(ItemRoutineWorksBestWith(it.uid!!, it.title!!, it.imageUrl!!, true, vellaliaRoutine.brushHeads.size > 1))
        }

        if (cleansingTool != null) {
            items.add(ItemRoutineWorksBestWith(cleansingTool.uid!!, cleansingTool.title!!, cleansingTool.imageURL!!))
        }

        worksBestWithItems.postValue(items)
    }

    fun updateBrushHead(vellaliaRoutineUid: String) {
        doAsync {
            // Throws if no brush head matches the given uid.
            val brushHead = VellaliaBrushHead.findByUID(vellaliaRoutineUid)!!
            worksBestWithItem.postValue(ItemRoutineWorksBestWith(vellaliaRoutineUid, brushHead.title!!, brushHead.imageUrl!!, true, true))
            // Called on the background thread after the post, so overrides must not touch views
            // directly.
            onBrushHeadChanged(brushHead!!)
        }
    }

    fun trackDashboardShopClicked() {
        doAsync {
            AnalyticsTracker.trackShopClicked()
        }
    }
}
