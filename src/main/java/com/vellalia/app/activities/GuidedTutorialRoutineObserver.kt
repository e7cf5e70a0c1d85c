/*
 * Logs a screen view named after each routine value it receives, but only when the observer was
 * created without saved state, so recreated screens are not counted again.
 */
package com.vellalia.app.activities

import android.os.Bundle
import androidx.lifecycle.Observer
import com.vellalia.app.models.VellaliaRoutine
import com.vellalia.app.util.AnalyticsTracker

internal class GuidedTutorialRoutineObserver(
    private val savedInstanceState: Bundle?
) : Observer<VellaliaRoutine> {
    override fun onChanged(value: VellaliaRoutine) {
        if (savedInstanceState == null) {
            AnalyticsTracker.trackScreenViewed(
                    "Guided Tutorial - " + value.title, "assistance page"
            )
        }
    }

}
