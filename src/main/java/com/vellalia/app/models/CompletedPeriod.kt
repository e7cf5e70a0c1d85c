/*
 * Holds a run of Week objects between two week numbers, printed as "start - end".
 */
package com.vellalia.app.models

data class CompletedPeriod(var startNumberOfWeek: Int? = null, var endNumberOfWeek: Int? = null, val weeksInPeriod: MutableList<Week> = ArrayList()) {

    override fun toString(): String {
        return "$startNumberOfWeek - $endNumberOfWeek"
    }

}
