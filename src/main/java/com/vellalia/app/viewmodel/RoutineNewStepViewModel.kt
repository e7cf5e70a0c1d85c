/*
 * Builds a new custom routine setting on a background thread from the routine found by UID,
 * publishing the selectable use regions, the routine's intensity levels and the new setting
 * through LiveData. The three select methods change the currently held setting object in place and
 * post it again. Each of them reads the current LiveData value and returns without doing anything
 * until that value exists, so createNewCustomRoutineSettings must run and its posted values must
 * be delivered first.
 */
package com.vellalia.app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.vellalia.app.models.VellaliaRoutine
import com.vellalia.app.models.VellaliaUseRegion
import com.vellalia.app.models.UserCustomRoutineSetting
import org.jetbrains.anko.doAsync
import java.util.UUID

class RoutineNewStepViewModel: ViewModel() {

    val useRegionsLiveData = MutableLiveData<List<VellaliaUseRegion>>()
    val newUserCustomeRoutineSetting = MutableLiveData<UserCustomRoutineSetting>()
    val intensityLevelValuesLiveData = MutableLiveData<List<Int>>()

    fun createNewCustomRoutineSettings(uidRoutine: String) {
        doAsync{
            val vellaliaRoutine = VellaliaRoutine.findByUID(uidRoutine)
            // Also posts the region list to useRegionsLiveData as a side effect, so observers get
            // it before the setting itself.
            val useRegions = collectUseRegions(vellaliaRoutine!!.category!!)
            intensityLevelValuesLiveData.postValue(vellaliaRoutine!!.levelValues)
            // The new setting gets a random UUID string, the first level value, the frequency of
            // the first entry in the routine's settings, and the first collected region, or null
            // when no regions were collected.
            val routineSetupSetting = UserCustomRoutineSetting(UUID.randomUUID().toString(),
                0,5,vellaliaRoutine.levelValues[0],vellaliaRoutine!!.settings!!.toList()[0].frequency,
                 if(!useRegions.isEmpty()) useRegions.get(0) else null)
            newUserCustomeRoutineSetting.postValue(routineSetupSetting)
        }
    }

    /**
     * Gathers regions from every routine in the category, deduplicated in first-seen order by the
     * LinkedHashSet. Settings whose region UID is "10" are never added directly; if any occur,
     * regions "29" and then "28" are appended instead. For example, Cleansing settings with
     * regions A, "10", A give A, region 29, region 28, region 13.
     */
    private fun collectUseRegions(category: String):List<VellaliaUseRegion> {
        val vellaliaRoutines = VellaliaRoutine.findByCategory(category)
        val collectedUseRegions:LinkedHashSet<VellaliaUseRegion> = linkedSetOf()
        var containsRegion = false
        vellaliaRoutines.forEach { routine ->
            routine.getSettings().forEach { vellaliaRoutineSetting ->
                if(vellaliaRoutineSetting.useRegion?.uid == "10"){
                    containsRegion = true
                }else {
                    vellaliaRoutineSetting.useRegion?.let { collectedUseRegions.add(it) }
                }
            }
        }

        if(containsRegion){
            val cheekRight = VellaliaUseRegion.findByUID("28")
            val cheekLeft = VellaliaUseRegion.findByUID("29")
            collectedUseRegions.add(cheekLeft)
            collectedUseRegions.add(cheekRight)
        }

        if (category == "Cleansing"){
            val decoletteUseRegion = VellaliaUseRegion.findByUID("13")
            collectedUseRegions.add(decoletteUseRegion)
        }else if (category == "Exfoliation"){
            val chinUseRegion = VellaliaUseRegion.findByUID("4")
            collectedUseRegions.add(chinUseRegion)
        }
        // The list is both posted for observers and returned, so the caller can take its first
        // entry as the default.
        useRegionsLiveData.postValue(collectedUseRegions.toList())
        return collectedUseRegions.toList()
    }

    fun selectUseRegion(vellaliaUseRegion: VellaliaUseRegion){
        var customRoutine = newUserCustomeRoutineSetting.value ?: return
        customRoutine.useRegion = vellaliaUseRegion
        newUserCustomeRoutineSetting.postValue(customRoutine)
    }

    /**
     * The position indexes the posted level values, and the stored intensity is the value at that
     * position. For example, levels [20, 50, 80] and position 1 give intensity 50.
     */
    fun selectIntensity(intensityPosition: Int){
        val intensities = intensityLevelValuesLiveData.value ?: return
        var newSettings = newUserCustomeRoutineSetting.value ?: return
        if(intensities.isEmpty()) return

        newSettings.intensity = intensities[intensityPosition]

        newUserCustomeRoutineSetting.postValue(newSettings)
    }

    fun selectDuration(duration: Int){
        var newSettings = newUserCustomeRoutineSetting.value ?: return
        newSettings.duration = duration
        newUserCustomeRoutineSetting.postValue(newSettings)
    }
}
