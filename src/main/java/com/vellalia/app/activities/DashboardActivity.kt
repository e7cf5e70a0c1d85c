/*
 * Hosts the main dashboard screen, which has a main fragment container, a bottom-sheet container
 * layered over it and a bottom navigation bar. Both the launch intent and later intents pick a
 * section through the "dashboard_section" extra. That section is either shown in the main
 * container or added to the sheet container. EventBus handlers answer clicks posted from the
 * hosted fragments by opening sheets, delegating to Navigator, or writing onboarding flags to
 * App.preferences. A global layout listener keeps the sheet container sized to the visible window,
 * so that a focused field inside a sheet stays above the keyboard.
 */
package com.vellalia.app.activities

import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.vellalia.app.Navigator
import com.vellalia.app.R
import com.vellalia.app.base.App
import com.vellalia.app.databinding.DashboardBinding
import com.vellalia.app.event.AchievementSelectedEvent
import com.vellalia.app.event.AddNewRoutineClickEvent
import com.vellalia.app.event.AddReminderClickEvent
import com.vellalia.app.event.DashboardOnboardingStepEvent
import com.vellalia.app.event.DashboardVideoCardButtonClickEvent
import com.vellalia.app.event.DashboardVideoClickEvent
import com.vellalia.app.event.EditAccountDetailsClickEvent
import com.vellalia.app.event.GoalClickEvent
import com.vellalia.app.event.LogRoutineClickEvent
import com.vellalia.app.event.MenuClickEvent
import com.vellalia.app.event.RegisterDeviceClickEvent
import com.vellalia.app.event.ReminderClickEvent
import com.vellalia.app.event.ReminderToggleClickEvent
import com.vellalia.app.event.RoutineClickEvent
import com.vellalia.app.event.RoutineUuidClickEvent
import com.vellalia.app.event.SkinGoalAchievementEvent
import com.vellalia.app.event.UserRoutineClickEvent
import com.vellalia.app.fragments.AchievementDetailsFragment
import com.vellalia.app.fragments.BottomSheetFragment
import com.vellalia.app.fragments.DashboardFragment
import com.vellalia.app.fragments.EditAccountDetailsFragment
import com.vellalia.app.fragments.LoyaltyFragment
import com.vellalia.app.fragments.ProductShelfFragment
import com.vellalia.app.fragments.ProfileFragment
import com.vellalia.app.fragments.RoutineAddNewStepFragment
import com.vellalia.app.fragments.RoutineDetailsBottomSheetFragment
import com.vellalia.app.fragments.SkinGoalFragment
import com.vellalia.app.livedata.CurrentVellaliaDeviceLiveData
import com.vellalia.app.livedata.CurrentDashboardOnbardingStepLiveData.DashboardOnboardingStep
import com.vellalia.app.datamanager.DataManager
import com.vellalia.app.util.AnalyticsTracker
import com.vellalia.app.util.BottomNavigationViewHelper
import com.vellalia.app.util.extension.children
import com.vellalia.app.util.extension.onGlobalLayout
import com.vellalia.app.util.extension.runWithCooldown
import com.vellalia.app.viewmodel.DashboardViewModel
import com.google.android.material.bottomsheet.BottomSheetBehavior
import kotlinx.android.synthetic.main.activity_dashboard.*
import org.greenrobot.eventbus.Subscribe
import org.jetbrains.anko.childrenRecursiveSequence
import org.jetbrains.anko.doAsync

/**
 * The layout, the view-model class and the inner Handler class are handed to the base class;
 * Handler below decides what each bottom navigation item does.
 */
class DashboardActivity : BaseSyncRoutineActivity<DashboardViewModel, DashboardBinding>(
    R.layout.activity_dashboard,
    DashboardViewModel::class,
    Handler::class
) {

    /**
     * The frame seen on the previous layout pass. Setting layout params triggers another layout
     * pass, so the listener compares against this value and reacts only when the frame really
     * changes instead of resizing on every pass.
     */
    private var lastWindowVisibleDisplayFrame: Rect? = null

    override val analyticsSourceName: String = "Dashboard"

    /**
     * Constants are looked up with valueOf on the intent extra, so the extra must match a name
     * exactly, such as "PROFILE"; any other non-null string throws IllegalArgumentException.
     */
    enum class Section {
        HOME,
        PRODUCT_SHELF,
        PROFILE,
        ACCOUNT,
        LOYALTY,
        LIBRARY
    }

    /**
     * The keyboard listener is installed before the intent is handled, so a sheet opened by the
     * launch intent is already covered by it.
     */
    override fun onLayoutReady(savedInstanceState: Bundle?) {
        super.onLayoutReady(savedInstanceState)
        setupBottomSheetKeyboardInsetHandler()
        // Clearing the tint lets menu icons keep their own colors, including the device image set
        // in onViewModelReady.
        bottomNavigation.itemIconTintList = null
        handleNewIntent(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Stores the new intent so that later reads of intent return it rather than the launch
        // intent.
        setIntent(intent)
        handleNewIntent(intent)
    }

    fun handleNewIntent(intent: Intent) {
        // Full-screen sections are checked against the main container and sheet sections against
        // the sheet container. For example, a PROFILE extra while ProfileFragment is already shown
        // leads to the early return, and a missing extra counts as HOME.
        val currentFragment = supportFragmentManager.findFragmentById(R.id.fragmentContainer)
        val currentBottomSheet = supportFragmentManager.findFragmentById(R.id.bottomSheetContentContainer)
        val intentSection = intent.getStringExtra("dashboard_section")?.let(Section::valueOf)
        val shouldChangeFragment = when (intentSection) {
            Section.HOME, null -> currentFragment !is DashboardFragment
            Section.PRODUCT_SHELF -> currentBottomSheet !is ProductShelfFragment
            Section.PROFILE -> currentFragment !is ProfileFragment
            Section.ACCOUNT -> currentBottomSheet !is EditAccountDetailsFragment
            Section.LOYALTY -> currentFragment !is LoyaltyFragment
            Section.LIBRARY -> currentFragment !is VideoLibraryFragment
        }

        if (!shouldChangeFragment) return

        val selectedFragment = when (intentSection) {
            Section.HOME, null -> DashboardFragment()
            Section.PRODUCT_SHELF -> ProductShelfFragment()
            Section.PROFILE -> ProfileFragment()
            Section.ACCOUNT -> EditAccountDetailsFragment()
            Section.LOYALTY -> LoyaltyFragment()
            Section.LIBRARY -> VideoLibraryFragment()
        }

        // Fragments that are BottomSheetFragment go through showBottomSheet and are layered over
        // the current screen; all others replace the main container's content.
        when (selectedFragment) {
            is BottomSheetFragment<*, *> -> showBottomSheet(selectedFragment)
            else -> supportFragmentManager.beginTransaction()
                .replace(R.id.fragmentContainer, selectedFragment)
                .commit()
        }
    }

    override fun onViewModelReady(viewModel: DashboardViewModel) {
        super.onViewModelReady(viewModel)
        // Waits for the navigation bar's layout before changing the menu item at index 1, whose
        // fallback icon is the product shelf icon. The observer is tied to this activity's
        // lifecycle.
        bottomNavigation.onGlobalLayout {
            CurrentVellaliaDeviceLiveData.observe(this) { device ->
                val imageDrawable = device?.imageDrawable
                if (imageDrawable != null) {
                    BottomNavigationViewHelper.setMenuItemAsLargeIcon(
                        bottomNavigation, 1, imageDrawable
                    )
                } else {
                    BottomNavigationViewHelper.setMenuItemAsNormalIcon(
                        bottomNavigation, 1, R.drawable.ic_product_shelf
                    )
                }
            }
        }
    }

    /**
     * Like the other sheet-opening handlers, this runs inside runWithCooldown, while the Navigator
     * handlers further down do not.
     */
    @Subscribe
    fun onEvent(event: EditAccountDetailsClickEvent) = runWithCooldown {
        showBottomSheet(EditAccountDetailsFragment())
    }

    /**
     * When a BottomSheetFragment sits in the sheet container it is hidden instead of the default
     * back action. super.onBackPressed runs when there is no such fragment, or when hide()
     * evaluates to null.
     */
    override fun onBackPressed() {
        (supportFragmentManager.findFragmentById(R.id.bottomSheetContentContainer) as? BottomSheetFragment<*, *>)?.hide()
            ?: super.onBackPressed()
    }

    @Subscribe
    fun onEvent(event: MenuClickEvent) = runWithCooldown {
        showBottomSheet(MenuFragment())
    }

    @Subscribe
    fun onEvent(event: GoalClickEvent) = runWithCooldown {
        // The !! throws NullPointerException if the goal has no skinGoalId.
        showBottomSheet(SkinGoalFragment.newInstance(event.goal.skinGoalId!!))
    }

    @Subscribe
    fun onEvent(event: UserRoutineClickEvent) = runWithCooldown {
        showBottomSheet(RoutineDetailsBottomSheetFragment.newUserRoutineInstance(event.customRoutine, event.userSkinGoal))
    }

    @Subscribe
    fun onEvent(event: AddNewRoutineClickEvent) {
        Navigator.openSkinRoutines(this)
    }

    @Subscribe
    fun onEvent(event: LogRoutineClickEvent) {
        Navigator.openLogRoutine(this)
    }

    @Subscribe
    fun onEvent(event: RoutineUuidClickEvent) = runWithCooldown {
        showBottomSheet(RoutineAddNewStepFragment.newInstance(event.routineUuid))
    }

    @Subscribe
    fun onEvent(event: AddReminderClickEvent) {
        Navigator.openEditReminder(this)
    }

    @Subscribe
    fun onEvent(event: ReminderClickEvent) {
        Navigator.openEditReminder(this, event.reminder)
    }

    @Subscribe
    fun onEvent(event: RegisterDeviceClickEvent) {
        Navigator.openPairingForBluetooth(this, event.isBluetoothDevice)
    }

    @Subscribe
    fun onEvent(event: DashboardVideoCardButtonClickEvent) {
        // Skips navigation once the activity is finishing, so no new screen is started from a
        // closing activity.
        if (!isFinishing) {
            handleOnboardingStepClick(event.dashboardOnboardingStep)
        }
    }

    @Subscribe
    fun onEvent(event: DashboardVideoClickEvent) {
        if (!isFinishing) {
            handleOnboardingStepClick(event.dashboardOnboardingStep)
        }
    }

    @Subscribe
    fun onEvent(event: DashboardOnboardingStepEvent) {
        // Handles the dismissal of an onboarding card by storing its skipped or completed flag.
        // Steps not listed fall into the empty else branch and store nothing.
        when (event.dashboardOnboardingStep) {
            DashboardOnboardingStep.REGISTRATION -> App.preferences.isRegistrationSkipped = true
            DashboardOnboardingStep.PAIRING -> App.preferences.isRegistrationSkipped = true
            DashboardOnboardingStep.SKIN_QUIZ -> App.preferences.isSkinQuizSkipped = true
            DashboardOnboardingStep.GUIDED_TUTORIAL -> App.preferences.isGuidedTutorialCompleted = true
            DashboardOnboardingStep.QUICK_START_GUIDE_FEATURES -> App.preferences.isQuickStartPartOneSkipped = true
            DashboardOnboardingStep.QUICK_START_GUIDE_DEVICE_CARE -> App.preferences.isQuickStartPartTwoSkipped = true
            DashboardOnboardingStep.EXPLORE_MORE_ROUTINES -> App.preferences.isExploreMoreRoutinesSkipped = true
            else -> { }
        }
    }

    /**
     * Opens the target of an onboarding card. Most branches also mark the step completed, but
     * REGISTRATION and SKIN_QUIZ set no flag here.
     */
    private fun handleOnboardingStepClick(step: DashboardOnboardingStep) {
        when (step) {
            DashboardOnboardingStep.REGISTRATION -> {
                Navigator.openDashboardAndPairing(this, null)
            }
            DashboardOnboardingStep.SKIN_QUIZ -> {
                Navigator.openSkinQuiz(this)
            }
            DashboardOnboardingStep.GUIDED_TUTORIAL -> {
                // If the routines live data has no value yet, nothing opens and the flag stays
                // unset. first throws NoSuchElementException if no routine has the category
                // "Cleansing".
                viewModel.userRoutinesLiveData.value?.let {
                    val cleansingRoutine = it.first { r -> r.routine?.category == "Cleansing" }
                    Navigator.openUserGuidedTutorial(this, cleansingRoutine.uid!!, cleansingRoutine.routine?.category!!)
                    App.preferences.isGuidedTutorialCompleted = true
                }
            }
            DashboardOnboardingStep.QUICK_START_GUIDE_FEATURES -> {
                // The video path is built under App.cashDir from a fixed English folder and file
                // name.
                val videoUri = Uri.parse("${App.cashDir}/en/videos_library/quick-start-guide-features.mp4")
                Navigator.openVideoPlayerWithUri(this, videoUri)
                App.preferences.isQuickStartGuideFeaturesCompleted = true
            }
            DashboardOnboardingStep.QUICK_START_GUIDE_DEVICE_CARE -> {
                val videoUri = Uri.parse("${App.cashDir}/en/videos_library/quick-start-guide-device-care.mp4")
                Navigator.openVideoPlayerWithUri(this, videoUri)
                App.preferences.isQuickStartGuideDeviceCareCompleted = true
            }
            DashboardOnboardingStep.EXPLORE_MORE_ROUTINES -> {
                Navigator.openSkinRoutines(this)
                App.preferences.isExploreMoreRoutinesCompleted = true
            }
            else -> { }
        }
    }

    @Subscribe
    fun onEvent(event: ReminderToggleClickEvent) {
        // Runs off the main thread. Locking on the reminder object makes two toggles of the same
        // reminder take effect one after the other. For example, canSnooze true becomes false,
        // that false is tracked, and the reminder is marked for sync; a null canSnooze throws at
        // the !!.
        doAsync {
            synchronized(event.reminder) {
                event.reminder.canSnooze = !event.reminder.canSnooze!!
                AnalyticsTracker.trackReminderStateChanged(event.reminder.alarmName, event.reminder.canSnooze ?: false)
                DataManager.getInstance().markReminderForSync(event.reminder)
            }
        }
    }

    @Subscribe
    override fun onEvent(event: RoutineClickEvent) {
        runWithCooldown {
            showBottomSheet(RoutineDetailsBottomSheetFragment.newVellaliaRoutineInstance(event.routine))
            AnalyticsTracker.trackRoutineInitiated()
        }
    }

    @Subscribe
    fun onEvent(event: AchievementSelectedEvent) = runWithCooldown {
        showBottomSheet(AchievementDetailsFragment.newInstance(event.achievement.uid!!, event.achievement.title!!))
    }

    @Subscribe
    fun onEvent(event: SkinGoalAchievementEvent) = runWithCooldown {
        showBottomSheet(AchievementDetailsFragment.newInstance(event.achievement.uid!!, event.achievement.title!!))
    }

    /**
     * The three show methods open their screens through Navigator instead of swapping fragments in
     * place.
     */
    fun showDashboard() {
        Navigator.openHome(this)
    }

    fun showProductShelf() {
        Navigator.openProductShelf(this)
    }

    fun showProfile() {
        Navigator.openProfile(this)
    }

    fun showBottomSheet(fragment: BottomSheetFragment<*, *>) {
        // Compares with the fragment in the sheet container, so a request for the sheet type
        // already shown there adds no second instance.
        val currentBottomSheet = supportFragmentManager.findFragmentById(R.id.bottomSheetContentContainer)

        // Compares exact classes, so a sheet of a different type is added into the container on
        // top of the current one, while a request for the same type is dropped.
        if (currentBottomSheet?.javaClass != fragment.javaClass) {
            supportFragmentManager.beginTransaction()
                .add(R.id.bottomSheetContentContainer, fragment)
                .commit()
        }
    }

    inner class Handler {

        /**
         * Returning true marks the tapped item as selected. Product shelf returns false, so the
         * previously selected item stays highlighted while the shelf opens through Navigator.
         * Unknown ids still return true.
         */
        fun onBottomNavigationItemSelected(item: MenuItem): Boolean {
            when (item.itemId) {
                R.id.dashboard -> {
                    showDashboard()
                }
                R.id.product_shelf -> {
                    showProductShelf()
                    return false
                }
                R.id.profile -> {
                    showProfile()
                }
            }

            return true
        }

    }

    // Fits the bottom sheet container to the visible window area and expands the sheet while a view inside it has focus.
    private fun setupBottomSheetKeyboardInsetHandler() {
        val contentView = window.decorView
        // The listener is added to the decor view's tree observer and is not removed here, so it
        // runs on every layout pass while the window exists.
        contentView.viewTreeObserver.addOnGlobalLayoutListener {
            val r = Rect()
            window.decorView.getWindowVisibleDisplayFrame(r)

            val lastDisplayFrame = lastWindowVisibleDisplayFrame

            if (lastDisplayFrame != r) {
                lastWindowVisibleDisplayFrame = r

                (bottomSheetContentContainer.layoutParams as CoordinatorLayout.LayoutParams).also {
                    // r.bottom is the lowest visible y in window coordinates. On a 2000 px window
                    // with an 800 px keyboard it is 1200, so the container becomes 1200 px tall
                    // and ends above the keyboard.
                    it.height = r.bottom
                    bottomSheetContentContainer.layoutParams = it
                }

                val firstChild = bottomSheetContentContainer.children.firstOrNull()
                // The BottomSheetBehavior is read from the layout params of the container's first
                // child; it is null when that child has no such behavior.
                val behavior = (firstChild?.layoutParams as? CoordinatorLayout.LayoutParams)?.behavior as? BottomSheetBehavior

                // The sheet expands only when some view inside the first child has focus, such as
                // a text field the keyboard opened for.
                firstChild?.childrenRecursiveSequence()?.find {
                    it.hasFocus()
                }?.let {
                    // Posting delays the state change until after the current layout pass, which
                    // has just been changed by the new height.
                    firstChild.post {
                        behavior?.state = BottomSheetBehavior.STATE_EXPANDED
                    }
                }
            }
        }
    }
}
