/*
 * Data class pairing a View with a dashboard onboarding step; equals and hashCode compare both,
 * and it implements EmptyEventContract.
 */
package com.vellalia.app.event

import android.view.View
import com.vellalia.app.livedata.CurrentDashboardOnbardingStepLiveData

data class OnboardingCardChooseRoutineEvent(val view: View,
                                            val dashboardOnboardingStep: CurrentDashboardOnbardingStepLiveData.DashboardOnboardingStep)
    : EmptyEventContract
