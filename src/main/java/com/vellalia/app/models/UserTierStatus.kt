/*
 * Holds a user's tier snapshot and derives two values once, at construction: whether the tier is
 * Elite, and when it expires.
 */
package com.vellalia.app.models

import java.util.Calendar
import java.util.Date

data class UserTierStatus(
    val currentTierName: String,
    val currentPointsBalance: Int,
    val nextTierName: String?,
    val nextTierRequiredPointsBalance: Int?,
    val year: Int,
    val currentTierJoinDate: Date?
) {
    companion object {
        const val TIER_NAME_ELITE = "Elite"
        const val TIER_NAME_PREMIERE = "Premiere"
    }

    val isElite: Boolean = currentTierName == TIER_NAME_ELITE

    // The tier runs until December 31 of the year after the join date
    val tierExpiry: Date = Calendar.getInstance().apply {
        // A null join date falls back to epoch millisecond 0. The join date's time of day carries
        // over, so joining in year Y gives December 31 of Y+1.
        timeInMillis = currentTierJoinDate?.time ?: 0L
        val minimumYear = get(Calendar.YEAR) + 1
        set(minimumYear, Calendar.DECEMBER, 31)
    }.time
}
