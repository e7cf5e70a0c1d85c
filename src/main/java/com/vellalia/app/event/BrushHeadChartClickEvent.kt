/*
 * Wraps a single View, and data-class equality depends on that View alone.
 */
package com.vellalia.app.event

import android.view.View

data class BrushHeadChartClickEvent(
    val view: View
) : EmptyEventContract
