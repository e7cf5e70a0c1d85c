/*
 * Maps a use region id to a tutorial step by building the matching step class and calling its
 * createStep. A few ids also depend on the routine id, the category or an optional alternating
 * flag, which MakeupTutorialFactory sets for repeated regions.
 */
package com.vellalia.app.util.modifacemakeuputils.makeuptutorialsteps

import com.selverel.mfemakeupkit.tutorials.MFEMakeupTutorialStep

class TutorialStepResolver {

    /**
     * Ids match as exact strings, several ids share one step, and the routine id, category and
     * flag are read only for ids 3, 7, 10, 14, 19 and 20.
     */
    fun createStep(
        useRegionId: String,
        category: String,
        vellaliaRouitineId: String,
        alternatingParameter: Boolean? = null
    ): MFEMakeupTutorialStep =
        when (useRegionId) {
            "1" -> MouthCheekArrowStep().createStep()
            "2" -> MouthCheekArrowStepFactory().createStep()
            "3" -> createRoutineStep(vellaliaRouitineId)
            "4" -> MouthArrowStep().createStep()
            "5" -> MouthArrowStep2().createStep()
            "6" -> ChinVerticalArrowsStep().createStep()
            "7" -> createCleansingStep(category, vellaliaRouitineId)
            "8" -> NoseArrowStepFactory().createStep()
            "9" -> BrowRaiseArrowStep().createStep()
            "10" -> createCheekStep(alternatingParameter)
            "11" -> EmptyStepFactory().createStep()
            "12" -> FaceArrowsStep().createStep()
            "13" -> ChinArrowStep().createStep()
            "14" -> createSideStep(alternatingParameter)
            "15" -> RightEyeArrowStepFactory().createStep()
            "16" -> LeftEyeArrowStepFactory().createStep()
            "17" -> BrowArrowStepFactory().createStep()
            "18" -> LeftBrowArrowsStep().createStep()
            "19" -> createRoutineStep(vellaliaRouitineId)
            "20" -> createCheekStep(alternatingParameter)
            "21" -> NoseArrowStepFactory().createStep()
            "22" -> MouthCheekArrowStepFactory().createStep()
            "23" -> MouthCheekArrowStep().createStep()
            "24" -> RightEyeArrowStep().createStep()
            "25" -> LeftEyeArrowStep().createStep()
            "26" -> ChinCheekArrowsStep().createStep()
            "27" -> ChinVerticalArrowsStep().createStep()
            "28" -> MouthCheekArrowStepFactory().createStep()
            "29" -> MouthCheekArrowStep().createStep()


            else -> {
                // Any id not matched above gets the forehead step.
                ForeheadArrowStep().createStep()
            }
        }

    /**
     * Ids 3 and 19 both land here; only routine "19" gets the brow arch step, any other routine
     * the forehead step.
     */
    private fun createRoutineStep(vellaliaRouitineId: String) =
        when (vellaliaRouitineId) {
            "19" -> BrowArchArrowStep().createStep()
            else -> ForeheadArrowStep().createStep()
        }

    /**
     * True and false pick the right and left variants; null, passed when the routine is not "11",
     * gives ChinEyeArrowsStep.
     */
    private fun createSideStep(alternatingParameter: Boolean?) =
        when (alternatingParameter) {
            true -> ChinRightEyeArrowStep().createStep()
            false -> ChinLeftEyeArrowStep().createStep()
            null -> ChinEyeArrowsStep().createStep()
        }

    /**
     * Null is treated like true, giving the factory-built step.
     */
    private fun createCheekStep(alternatingParameter: Boolean?) =
        when (alternatingParameter) {
            true -> MouthCheekArrowStepFactory().createStep()
            false -> MouthCheekArrowStep().createStep()
            null -> MouthCheekArrowStepFactory().createStep()
        }

    /**
     * Region 7 with category "Cleansing" depends on the routine; any other category gets the
     * nose-and-mouth step.
     */
    private fun createCleansingStep(category: String, vellaliaRouitineId: String) =
        if (category == "Cleansing") eightOrNineStep(
            vellaliaRouitineId
        ) else NoseMouthArrowsStep().createStep()

    /**
     * Routines "8" and "9" get NoseArrowStep, all others the factory version.
     */
    private fun eightOrNineStep(vellaliaRouitineId: String) =
        if (vellaliaRouitineId == "8" || vellaliaRouitineId == "9") {
            NoseArrowStep().createStep()
        } else {
            NoseArrowStepFactory().createStep()
        }
}
