/*
 * Reports a dashboard video card button click, carrying the view and the DashboardOnboardingStep
 * value defined in CurrentDashboardOnbardingStepLiveData.
 */
package com.vellalia.app.event

import android.view.View
import com.vellalia.app.livedata.CurrentDashboardOnbardingStepLiveData

data class DashboardVideoCardButtonClickEvent(val view: View,
                                              val dashboardOnboardingStep: CurrentDashboardOnbardingStepLiveData.DashboardOnboardingStep)
    : EmptyEventContract
