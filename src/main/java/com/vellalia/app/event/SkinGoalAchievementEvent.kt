/*
 * Event that carries one skin goal achievement under the empty event contract.
 */
package com.vellalia.app.event

import android.view.View
import com.vellalia.app.models.SkinGoalAchievement

class SkinGoalAchievementEvent(view: View, val achievement: SkinGoalAchievement) :
    EmptyEventContract
