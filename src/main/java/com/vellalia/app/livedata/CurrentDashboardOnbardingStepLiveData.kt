/*
 * Works out which onboarding card the dashboard shows and publishes it as a single app-wide step
 * value. The step is recomputed when the current user changes, when the skin goals change, or when
 * one of a fixed set of preference keys changes. Each recompute reads both live values on the
 * calling thread and then walks an ordered chain of conditions on a background thread, so the
 * first condition that holds sets the step. A new value is posted only when it differs from the
 * current one.
 */
package com.vellalia.app.livedata

import android.content.SharedPreferences
import androidx.annotation.ArrayRes
import androidx.annotation.StringRes
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import com.vellalia.app.R
import com.vellalia.app.base.App
import com.vellalia.app.models.User
import com.vellalia.app.models.UserSkinGoal
import com.vellalia.app.models.UserSkinQuizResponse
import org.jetbrains.anko.doAsync
import java.util.Locale

/**
 * This live data holds value of current dashboard onboarding step.
 */
object CurrentDashboardOnbardingStepLiveData : MediatorLiveData<CurrentDashboardOnbardingStepLiveData.DashboardOnboardingStep>(), SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * The two sources only deliver values while this object has active observers, so user and goal
     * changes are picked up only then.
     */
    init {
        App.preferences.sharedPreferences.registerOnSharedPreferenceChangeListener(this)
        addSource(CurrentUserLiveData, UserChangeObserver)
        addSource(UserSkinGoalsLiveData, SkinGoalsObserver)
    }

    /**
     * Both the user and the skin goals must be loaded before any step other than NONE can be
     * chosen.
     */
    fun refresh() {
        if (UserSkinGoalsLiveData.getValue() != null && CurrentUserLiveData.getValue() != null) {
            updateValueAsync()
        } else {
            setStepIfChanged(DashboardOnboardingStep.NONE)
        }
    }

    /**
     * Any key outside this list is ignored, so a new preference that affects the steps has to be
     * added here before it can trigger a refresh.
     */
    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
        when (key) {
            "is_registration_skipped", "current_vellalia_device_id", "is_quick_start_part_one_skipped", "is_quick_start_part_two_skipped", "IS_SKIN_QUIZ_SKIPPED", "is_guided_tutorial_completed", "is_guided_tutorial_skipped", "is_quick_start_guide_features_completed", "is_quick_start_guide_device_care_completed", "is_explore_more_routines_completed", "is_explore_more_routines_skipped" -> refresh()
        }
    }

    /**
     * The goal and routine checks are captured before the background block runs. The preference
     * checks and the quiz lookup run inside it.
     */
    private fun updateValueAsync() {
        // A null list and an empty list both count as having no goals.
        val hasNoUserSkinGoals = UserSkinGoalsLiveData.getValue() == null || UserSkinGoalsLiveData.getValue()?.isEmpty() ?: true
        // A routine counts only when its destruction flag is explicitly false, since a null flag
        // is treated as marked, and its category is "Cleansing". A null user or null routine list
        // yields false.
        val hasCleansingRoutine = CurrentUserLiveData.getValue()
                ?.customRoutines
                ?.any { !(it.markedForDestruction ?: true) && it.routine?.category == "Cleansing" }
                ?: false

        // The branches are tried in order and the first match wins. For example, an unskipped
        // registration with no paired device yields REGISTRATION or PAIRING before the quiz is
        // ever checked.
        doAsync {
            // A device id of -1 means no current device. REGISTRATION also needs the app to be
            // initialized and the user to have no devices, or no user or device list at all.
            // Otherwise the next branch gives PAIRING.
            if (!App.preferences.isRegistrationSkipped && App.preferences.currentDeviceId == -1 && App.isInitialized() && CurrentUserLiveData.getValue()?.devices?.isEmpty() ?: true) {
                setStepIfChanged(DashboardOnboardingStep.REGISTRATION)
            } else if (!App.preferences.isRegistrationSkipped && App.preferences.currentDeviceId == -1) {
                // no device is paired yet
                setStepIfChanged(DashboardOnboardingStep.PAIRING)
            } else if (!App.preferences.isSkinQuizSkipped && UserSkinQuizResponse.getAll().isEmpty() && hasNoUserSkinGoals) {
                setStepIfChanged(DashboardOnboardingStep.SKIN_QUIZ)
            } else if (!App.preferences.isGuidedTutorialSkipped && !App.preferences.isGuidedTutorialCompleted && hasCleansingRoutine) {
                setStepIfChanged(DashboardOnboardingStep.GUIDED_TUTORIAL)
            } else if ((!App.preferences.isQuickStartPartOneSkipped && !App.preferences.isQuickStartGuideFeaturesCompleted)
                    && Locale.getDefault().language == Locale.ENGLISH.language) {
                setStepIfChanged(DashboardOnboardingStep.QUICK_START_GUIDE_FEATURES)
            } else if ((!App.preferences.isQuickStartPartTwoSkipped && !App.preferences.isQuickStartGuideDeviceCareCompleted)
                    && Locale.getDefault().language == Locale.ENGLISH.language) {
                setStepIfChanged(DashboardOnboardingStep.QUICK_START_GUIDE_DEVICE_CARE)
            } else if ((!App.preferences.isExploreMoreRoutinesSkipped && !App.preferences.isExploreMoreRoutinesCompleted)) {
                setStepIfChanged(DashboardOnboardingStep.EXPLORE_MORE_ROUTINES)
            } else {
                setStepIfChanged(DashboardOnboardingStep.NONE)
            }
        }

    }

    /**
     * postValue is used because this is called from the background block as well as from refresh.
     */
    private fun setStepIfChanged(step: DashboardOnboardingStep) {
        if (value != step) {
            postValue(step)
        }
    }

    /**
     * The observer ignores the new user and simply recomputes from the live values.
     */
    private object UserChangeObserver : Observer<User?> {
        override fun onChanged(t: User?) {
            refresh()
        }
    }

    /**
     * The goal list passed in is ignored in favour of the value read in refresh.
     */
    private object SkinGoalsObserver : Observer<List<UserSkinGoal>?> {
        override fun onChanged(t: List<UserSkinGoal>?) {
            refresh()
        }
    }

    /**
     * NONE points to array resources for its heading and subheading, while every other step points
     * to single strings.
     */
    enum class DashboardOnboardingStep(@ArrayRes @StringRes val headingResourceId: Int, @ArrayRes @StringRes val subheadingResourceId: Int) {
        REGISTRATION(R.string.dashboard_card_heading_registration, R.string.dashboard_card_subheading_registration),
        PAIRING(R.string.dashboard_card_heading_pairing, R.string.dashboard_card_subheading_pairing),
        SKIN_QUIZ(R.string.dashboard_card_heading_skin_quiz, R.string.dashboard_card_subheading_skin_quiz),
        GUIDED_TUTORIAL(R.string.dashboard_card_heading_guided_tutorial, R.string.dashboard_card_subheading_guided_tutorial),
        QUICK_START_GUIDE_FEATURES(R.string.dashboard_card_heading_quick_start_guide_features, R.string.dashboard_card_subheading_quick_start_guide_feature),
        QUICK_START_GUIDE_DEVICE_CARE(R.string.dashboard_card_heading_quick_start_guide_device_care, R.string.dashboard_card_subheading_quick_start_guide_device_care),
        EXPLORE_MORE_ROUTINES(R.string.dashboard_card_heading_explore_more_routines, R.string.dashboard_card_subheading_explore_more_routines),
        NONE(R.array.dashboard_card_headings_default, R.array.dashboard_card_subheadings_default)
    }
}
