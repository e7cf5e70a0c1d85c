/*
 * Pairs a maximum segment size with a list of integer pairs.
 */
package com.vellalia.app.models

data class SkinGoalUnlockParams(
        val maxSegmentSize: Int,
        val unlockParamsList: List<Pair<Int,Int>>
)
