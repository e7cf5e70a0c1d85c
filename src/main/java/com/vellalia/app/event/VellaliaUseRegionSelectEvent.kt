/*
 * Reports a selected VellaliaUseRegion together with the view where the selection was made.
 */
package com.vellalia.app.event

import android.view.View
import com.vellalia.app.models.VellaliaUseRegion

data class VellaliaUseRegionSelectEvent(val view: View,
                                          val vellaliaUseRegion: VellaliaUseRegion)
    : EmptyEventContract
