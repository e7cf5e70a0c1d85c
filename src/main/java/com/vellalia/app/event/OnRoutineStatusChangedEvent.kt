/*
 * Event announcing a routine status change, using SkinRoutineFragment's RoutineStatus type.
 */
package com.vellalia.app.event

import com.vellalia.app.fragments.SkinRoutineFragment

data class OnRoutineStatusChangedEvent(val routineStatus: SkinRoutineFragment.RoutineStatus)
