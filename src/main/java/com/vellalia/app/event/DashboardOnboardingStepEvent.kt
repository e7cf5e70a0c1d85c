/*
 * Event exposing one onboarding step, typed as the nested step class of the live data.
 */
package com.vellalia.app.event

import android.view.View
import com.vellalia.app.livedata.CurrentDashboardOnbardingStepLiveData

class DashboardOnboardingStepEvent(
    view: View,
    val dashboardOnboardingStep: CurrentDashboardOnbardingStepLiveData.DashboardOnboardingStep
) : EmptyEventContract
