/*
 * Event carrying the selected achievement; the view argument is accepted but not kept.
 */
package com.vellalia.app.event

import android.view.View
import com.vellalia.app.models.Achievement

class AchievementSelectedEvent(view: View, val achievement: Achievement) : EmptyEventContract
