/*
 * Parses the skin-goal list from a bundled raw JSON resource on a background thread and posts it
 * when first accessed or when fetchGoals is called.
 */
package com.vellalia.app.livedata

import androidx.lifecycle.LiveData
import com.bluelinelabs.logansquare.LoganSquare
import com.vellalia.app.R
import com.vellalia.app.base.App
import com.vellalia.app.models.SkinGoal
import org.jetbrains.anko.doAsync

object SkinGoalsLiveData : LiveData<List<SkinGoal>>() {

    init {
        fetchGoals()
    }

    fun fetchGoals() {
        doAsync {
            postValue(loadGoals())
        }

    }

    /**
     * Public and blocking: it parses on the caller's thread and does not update the value.
     */
    fun loadGoals(): List<SkinGoal> {
        return App.instance.resources.openRawResource(R.raw.skin_goals).use { LoganSquare.parseList(it, SkinGoal::class.java) }
    }
}
