/*
 * Click event for a dashboard video, pairing the tapped view with the onboarding step it belongs
 * to.
 */
package com.vellalia.app.event

import android.view.View
import com.vellalia.app.livedata.CurrentDashboardOnbardingStepLiveData

data class DashboardVideoClickEvent(val view: View, val dashboardOnboardingStep: CurrentDashboardOnbardingStepLiveData.DashboardOnboardingStep) :
    EmptyEventContract
