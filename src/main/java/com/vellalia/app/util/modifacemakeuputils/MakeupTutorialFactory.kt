/*
 * Turns a list of use regions into a makeup tutorial with one step per region, in list order,
 * asking TutorialStepResolver to build each step. Region "14" (only in routine "11"), region "10"
 * and region "20" each keep their own counter, so their repeats alternate between the true and
 * false step variants.
 */
package com.vellalia.app.util.modifacemakeuputils

import com.vellalia.app.models.VellaliaUseRegion
import com.vellalia.app.util.modifacemakeuputils.makeuptutorialsteps.TutorialStepResolver
import com.selverel.mfemakeupkit.tutorials.MFEMakeupTutorial

object MakeupTutorialFactory {

    fun buildTutorial(useRegionsList: List<VellaliaUseRegion>, category: String, vellaliaRoutineId: String): MFEMakeupTutorial {
        val tutorial = MFEMakeupTutorial()
        val resolver = TutorialStepResolver()
        // Counters start at zero, so a region's first occurrence passes true, the second false,
        // the third true again.
        var eyesCount = 0
        var chinCount = 0
        var cheekCount = 0

        useRegionsList.forEach {

            val useRegionId = it.uid

            // repeated regions alternate between their two step variants
            when {
                isRegion11And14(vellaliaRoutineId, useRegionId) -> {
                    tutorial.steps.add(resolver.createStep(useRegionId, category, vellaliaRoutineId, eyesCount % 2 == 0))
                    eyesCount++
                }
                isRegionTen(useRegionId) -> {
                    tutorial.steps.add(resolver.createStep(useRegionId, category, vellaliaRoutineId, chinCount % 2 == 0))
                    chinCount++
                }
                isRegion20(useRegionId) -> {
                    tutorial.steps.add(resolver.createStep(useRegionId, category, vellaliaRoutineId, cheekCount % 2 == 0))
                    cheekCount++
                }
                else -> {
                    // Other regions pass no alternating flag, so the resolver sees null.
                    tutorial.steps.add(resolver.createStep(useRegionId, category, vellaliaRoutineId))
                }
            }
        }
        return tutorial
    }

    /**
     * Outside routine "11", region "14" falls to the else branch and reaches the resolver with a
     * null flag.
     */
    private fun isRegion11And14(vellaliaRoutineId: String, useRegionId: String): Boolean =
        vellaliaRoutineId == "11" && useRegionId == "14"


    private fun isRegion20(useRegionId: String) = useRegionId == "20"

    private fun isRegionTen(useRegionId: String) = useRegionId == "10"
}
