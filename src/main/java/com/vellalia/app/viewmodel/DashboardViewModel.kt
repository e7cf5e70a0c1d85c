/*
 * Exposes the dashboard's state to the UI: the current device, the onboarding step, the routine
 * list, the skin goals that have routines, and the reminders not marked for destruction. Goals are
 * mapped from the shared skin goals live data. Reminders are refilled by a mediator each time the
 * inherited current user live data emits. Creating the view model also starts one background
 * refresh of recommended products.
 */
package com.vellalia.app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.map
import com.vellalia.app.base.App
import com.vellalia.app.communicators.RecommendedProductsCommunicator
import com.vellalia.app.livedata.CurrentVellaliaDeviceLiveData
import com.vellalia.app.livedata.CurrentDashboardOnbardingStepLiveData
import com.vellalia.app.livedata.ProductsLiveData
import com.vellalia.app.livedata.RoutineListLiveData
import com.vellalia.app.livedata.UserSkinGoalsLiveData
import com.vellalia.app.models.UserReminder
import com.vellalia.app.models.UserSkinGoal
import org.jetbrains.anko.doAsync

class DashboardViewModel : SkinRoutinesViewModel() {

    val currentDeviceLiveData: CurrentVellaliaDeviceLiveData = CurrentVellaliaDeviceLiveData
    val onboardingStepLiveData: CurrentDashboardOnbardingStepLiveData = CurrentDashboardOnbardingStepLiveData
    /**
     * Keeps only goals with at least one routine and orders them oldest first by creation time;
     * every kept goal needs a creation date, since a null one throws.
     */
    val skinGoalsLiveData: LiveData<List<UserSkinGoal>> = UserSkinGoalsLiveData.map { goals ->
        goals.orEmpty().filter { !it.getUserRoutines().isNullOrEmpty() }.sortedBy { it.getCreatedAt()!!.time }
    }
    val defaultLiveData: RoutineListLiveData = RoutineListLiveData
    val remindersLiveData: MediatorLiveData<List<UserReminder>> = MediatorLiveData()

    init {
        // Touch the products live data so its object is initialized.
        val productsLiveData: ProductsLiveData = ProductsLiveData

        // The mediator only listens while it has an active observer, and a null user yields an
        // empty reminder list.
        remindersLiveData.addSource(currentUserLiveData) { data ->
            val reminders = data?.reminders.orEmpty()
            remindersLiveData.value = reminders.filter { it.markedForDestruction == false }
        }

        refreshRecommendedProducts()
    }

    private fun refreshRecommendedProducts() {
        doAsync {
            // Recommended products reload off the main thread, and only once the app is
            // initialized.
            if (App.isInitialized()) {
                // refreshes recommended products data
                RecommendedProductsCommunicator.loadFromWebService()
            }
        }
    }
}
