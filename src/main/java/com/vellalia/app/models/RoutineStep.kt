/*
 * Immutable routine step; the id and category may be null, and the duration defaults to 0.
 */
package com.vellalia.app.models

data class RoutineStep(val vellaliaRoutineId: String?,
                       val routineCategory: String?,
                       val useRegion: VellaliaUseRegion,
                       val duration: Int = 0)
