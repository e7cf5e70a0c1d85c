/*
 * Pairs a clicked view with the MyReward that was chosen.
 */
package com.vellalia.app.event

import android.view.View
import com.vellalia.app.models.MyReward

data class MyRewardsClickEvent(val view: View,
                               val choosedReward: MyReward)
    : EmptyEventContract
