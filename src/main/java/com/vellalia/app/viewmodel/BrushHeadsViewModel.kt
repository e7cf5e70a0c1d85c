package com.vellalia.app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import androidx.lifecycle.ViewModel
import com.vellalia.app.livedata.CurrentUserLiveData
import com.vellalia.app.models.UserBrushHead

/**
 * Re-derived from the current user on every emission through BrushHeadsMapper.
 */
class BrushHeadsViewModel : ViewModel() {

    /**
     * a set of brush heads, not caring which devices they belong to
     */
    val brushHeads: LiveData<List<UserBrushHead>> =
        CurrentUserLiveData.map { BrushHeadsMapper.apply(it!!) }

}
