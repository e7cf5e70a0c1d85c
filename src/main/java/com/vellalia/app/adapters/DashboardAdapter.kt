/*
 * Lays out one dashboard list as consecutive sections in a fixed order: one header row, an
 * optional register-device row, five optional onboarding video cards, routine cards, skin goals,
 * one footer row, then reminders. Every layout decision is recomputed from the current flags and
 * lists on each call. getItemCount, getItemViewType, getItemId, onBindViewHolder and the index
 * helpers must therefore all sum section sizes in the same order. Setters replace state and call
 * notifyDataSetChanged, so every row is rebound, and stable ids let RecyclerView match rows across
 * those full refreshes. The view type picks the holder class, and binding reads the section back
 * from the position.
 */
package com.vellalia.app.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.vellalia.app.ble.RoutineListData
import com.vellalia.app.glide.GlideRequests
import com.vellalia.app.livedata.CurrentDashboardOnbardingStepLiveData
import com.vellalia.app.models.VellaliaRoutine
import com.vellalia.app.models.Product
import com.vellalia.app.models.User
import com.vellalia.app.models.UserReminder
import com.vellalia.app.models.UserRoutine
import com.vellalia.app.models.UserSkinGoal
import com.vellalia.app.viewholder.AutoReplenishViewHolder
import com.vellalia.app.viewholder.BaseItemViewHolder
import com.vellalia.app.viewholder.DashboardHeaderViewHolder
import com.vellalia.app.viewholder.DashboardRegisterDeviceViewHolder
import com.vellalia.app.viewholder.DashboardVideoCardViewHolder
import com.vellalia.app.viewholder.GoalViewHolder
import com.vellalia.app.viewholder.RecommendedProductsViewHolder
import com.vellalia.app.viewholder.ReminderViewHolder
import com.vellalia.app.viewholder.RoutineViewHolder
import com.vellalia.app.viewholder.UserRoutinesFooterViewHolder

/**
 * glideRequests is handed to the header and recommended-products holders when they are created.
 */
class DashboardAdapter(private val glideRequests: GlideRequests) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {}


    /**
     * Each show flag turns its section into exactly one row. All flags start false, so a fresh
     * adapter has only the header and footer rows, 2 items in all.
     */
    private var showRegisterDevice = false
    private var showSkinQuizCard = false
    private var showQuickStartFeatures = false
    private var showQuickStartDeviceCare = false
    private var showGuidedTutorial = false
    private var showExploreMoreRoutines = false

    /**
     * Passed to the header row on each bind, together with greetingName, avatarUrl and
     * profileStage.
     */
    private var user: User? = null
    private var greetingName: String? = null

    /**
     * Assigning the current value again is ignored, so it does not rebind the whole list.
     */
    var avatarUrl: String? = null
        set(value) {
            if (field != value) {
                field = value
                notifyDataSetChanged()
            }
        }

    /**
     * Read only by the footer row, which receives it through setExpanded.
     */
    var showProgressCard = false
        set(value) {
            if (field != value) {
                field = value
                notifyDataSetChanged()
            }
        }

    /**
     * Each list is replaced whole by its setter. An index into any of these lists is the position
     * minus the sizes of every section above it.
     */
    private var skinGoals: List<UserSkinGoal> = emptyList()
    private var devices: List<RoutineListData> = emptyList()
    private var routines: List<UserRoutine> = emptyList()
    /**
     * These rows are shown only while getRoutineCardCount is non-zero.
     */
    private var routineCards: List<VellaliaRoutine> = emptyList()
    private var reminders: List<UserReminder> = emptyList()
    private var products: List<Product> = emptyList()

    /**
     * Header input that starts at 1. Like the other custom setters, it notifies only on a real
     * change.
     */
    var profileStage: Int = 1
        set(value) {
            if (field != value) {
                field = value
                notifyDataSetChanged()
            }
        }

    init {
        // With stable ids, getItemId must give each row an id that no other row shares at the same
        // time; the id scheme is described at getItemId.
        setHasStableIds(true)
    }

    /**
     * Unlike the flag setters, the list setters notify even when the new list equals the old one.
     */
    fun setRoutineCards(value: List<VellaliaRoutine>) {
        routineCards = value
        notifyDataSetChanged()
    }

    fun setSkinGoals(value: List<UserSkinGoal>) {
        skinGoals = value
        notifyDataSetChanged()
    }

    fun setReminders(value: List<UserReminder>) {
        reminders = value
        notifyDataSetChanged()
    }

    fun setDevices(value: List<RoutineListData>) {
        devices = value
        notifyDataSetChanged()
    }

    fun setRoutines(value: List<UserRoutine>) {
        routines = value
        notifyDataSetChanged()
    }

    fun setShowQuickStartFeatures(value: Boolean) {
        if (showQuickStartFeatures != value) {
            showQuickStartFeatures = value
            notifyDataSetChanged()
        }
    }

    fun setShowQuickStartDeviceCare(value: Boolean) {
        if (showQuickStartDeviceCare != value) {
            showQuickStartDeviceCare = value
            notifyDataSetChanged()
        }
    }

    fun setShowSkinQuizCard(value: Boolean) {
        if (showSkinQuizCard != value) {
            showSkinQuizCard = value
            notifyDataSetChanged()
        }
    }

    fun getGuidedTutorialCount() = if (showGuidedTutorial) 1 else 0

    fun getQuickStartFeaturesCount() = if (showQuickStartFeatures) 1 else 0

    fun getQuickStartDeviceCareCount() = if (showQuickStartDeviceCare) 1 else 0

    fun getSkinQuizCardCount() = if (showSkinQuizCard) 1 else 0

    /**
     * Routine cards appear only while the skin quiz card is shown and the user has no routines.
     * With the card shown, routines empty and 4 routineCards this gives 4; once one routine exists
     * it gives 0 and those rows disappear.
     */
    fun getRoutineCardCount() = if (showSkinQuizCard && routines.isEmpty()) routineCards.size else 0

    /**
     * Always notifies, even when the same user is passed again.
     */
    fun setUser(user: User?) {
        this.user = user
        notifyDataSetChanged()
    }

    fun setGreetingName(greetingName: String?) {
        if (this.greetingName != greetingName) {
            this.greetingName = greetingName
            notifyDataSetChanged()
        }
    }

    fun setShowRegisterDevice(value: Boolean) {
        if (showRegisterDevice != value) {
            showRegisterDevice = value
            notifyDataSetChanged()
        }
    }

    fun setShowExploreMoreRoutines(value: Boolean) {
        if (showExploreMoreRoutines != value) {
            showExploreMoreRoutines = value
            notifyDataSetChanged()
        }
    }

    fun setShowGuidedTutorial(value: Boolean) {
        if (showGuidedTutorial != value) {
            showGuidedTutorial = value
            notifyDataSetChanged()
        }
    }

    /**
     * This count and getSpareSlotCount both return 0, so the rows typed 13 and 14 add nothing to
     * getItemCount or to any position sum that includes them.
     */
    fun getReservedSlotCount(): Int = 0

    fun getRegisterDeviceCount() = if (showRegisterDevice) 1 else 0

    fun getSpareSlotCount(): Int = 0

    fun getExploreMoreRoutinesCount() = if (showExploreMoreRoutines) 1 else 0

    /**
     * Equals the number of rows above the goal section, or null when there are no goals. Example:
     * register device and skin quiz card shown, routines empty, 2 routine cards: 1 + 1 + 1 + 2 =
     * 5.
     */
    fun getFirstGoalPosition(): Int? {
        return if (skinGoals.isNotEmpty()) (1 + getRegisterDeviceCount() + getSkinQuizCardCount() + getQuickStartFeaturesCount() + getQuickStartDeviceCareCount() + getGuidedTutorialCount() + getExploreMoreRoutinesCount() + getRoutineCardCount()) else null
    }

    /**
     * The header and the footer always count one each. Example: register device shown, 2 goals, 3
     * reminders, all else off: 1 + 1 + 2 + 1 + 3 = 8. That puts the header at 0, the register
     * device at 1, the goals at 2 and 3, the footer at 4 and the reminders at 5 to 7.
     */
    override fun getItemCount(): Int {
        return (1 + getRegisterDeviceCount() + getSkinQuizCardCount() + getQuickStartFeaturesCount() + getQuickStartDeviceCareCount() + getGuidedTutorialCount() + getExploreMoreRoutinesCount() + getRoutineCardCount() + skinGoals.size + 1
            + reminders.size
            + getReservedSlotCount()
            + getSpareSlotCount())
    }

    /**
     * Single rows reuse their view type as id; a reminder row adds its view type 12 to its uid's
     * hashCode * 100L, so each reminder keeps its own id. Routine cards and goals use hashCode * 100L,
     * computed in Long: 7 gives 700 and -3 gives -300. No multiple of 100 equals a fixed id from 1
     * to 14. A routine card without a uid gets id 0.
     */
    override fun getItemId(position: Int): Long {
        // The thresholds must match those in getItemViewType, because each branch indexes the same
        // list that the view type of that position binds.
        return when {
            position < 1 -> 1
            position < 1 + getRegisterDeviceCount() -> 2
            position < 1 + getRegisterDeviceCount() + getSkinQuizCardCount() -> 3
            position < 1 + getRegisterDeviceCount() + getSkinQuizCardCount() + getQuickStartFeaturesCount() -> 4
            position < 1 + getRegisterDeviceCount() + getSkinQuizCardCount() + getQuickStartFeaturesCount() + getQuickStartDeviceCareCount() -> 5
            position < 1 + getRegisterDeviceCount() + getSkinQuizCardCount() + getQuickStartFeaturesCount() + getQuickStartDeviceCareCount() + getGuidedTutorialCount() -> 6
            position < 1 + getRegisterDeviceCount() + getSkinQuizCardCount() + getQuickStartFeaturesCount() + getQuickStartDeviceCareCount() + getGuidedTutorialCount() + getExploreMoreRoutinesCount() -> 7
            position < 1 + getRegisterDeviceCount() + getSkinQuizCardCount() + getQuickStartFeaturesCount() + getQuickStartDeviceCareCount() + getGuidedTutorialCount() + getExploreMoreRoutinesCount() + getRoutineCardCount() -> (routineCards[position - 1 - getRegisterDeviceCount() - getSkinQuizCardCount() - getQuickStartFeaturesCount() - getQuickStartDeviceCareCount() - getGuidedTutorialCount() - getExploreMoreRoutinesCount()].uid?.hashCode() ?: 0) * 100L
            position < 1 + getRegisterDeviceCount() + getSkinQuizCardCount() + getQuickStartFeaturesCount() + getQuickStartDeviceCareCount() + getGuidedTutorialCount() + getExploreMoreRoutinesCount() + getRoutineCardCount() + skinGoals.size -> skinGoals[position - 1 - getRegisterDeviceCount() - getSkinQuizCardCount() - getQuickStartFeaturesCount() - getQuickStartDeviceCareCount() - getGuidedTutorialCount() - getExploreMoreRoutinesCount() - getRoutineCardCount()].hashCode() * 100L
            position < 1 + getRegisterDeviceCount() + getSkinQuizCardCount() + getQuickStartFeaturesCount() + getQuickStartDeviceCareCount() + getGuidedTutorialCount() + getExploreMoreRoutinesCount() + getRoutineCardCount() + skinGoals.size + 1 -> 11
            position < 1 + getRegisterDeviceCount() + getSkinQuizCardCount() + getQuickStartFeaturesCount() + getQuickStartDeviceCareCount() + getGuidedTutorialCount() + getExploreMoreRoutinesCount() + getRoutineCardCount() + skinGoals.size + 1 + reminders.size -> (reminderAt(position).uid?.hashCode() ?: 0) * 100L + 12
            position < 1 + getRegisterDeviceCount() + getSkinQuizCardCount() + getQuickStartFeaturesCount() + getQuickStartDeviceCareCount() + getGuidedTutorialCount() + getExploreMoreRoutinesCount() + getRoutineCardCount() + skinGoals.size + 1 + reminders.size + getReservedSlotCount() -> 13
            else -> 14
        }.toLong()
    }

    /**
     * View types 3 to 7 share one video-card holder class, and the step it shows is chosen at bind
     * time. Goal view types are multiples of 100, including 0 for a goal without routines, and
     * fall into the else branch.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            1 -> DashboardHeaderViewHolder.create(parent, glideRequests)
            2 -> DashboardRegisterDeviceViewHolder.create(parent)
            3, 4, 5, 6, 7 -> DashboardVideoCardViewHolder.create(parent)
            8 -> RoutineViewHolder.create(parent)
            11 -> UserRoutinesFooterViewHolder.create(parent)
            12 -> ReminderViewHolder.create(parent)
            13 -> AutoReplenishViewHolder.create(parent)
            14 -> RecommendedProductsViewHolder.create(parent, glideRequests)
            else -> GoalViewHolder.create(parent)
        }
    }

    /**
     * The index into reminders is the position minus every row above the reminder section, footer
     * included. With the example at getItemCount, position 5 maps to reminder 0 and position 7 to
     * reminder 2.
     */
    private fun reminderAt(position: Int) =
        reminders[position - 1 - getRegisterDeviceCount() - getSkinQuizCardCount() - getQuickStartFeaturesCount() - getQuickStartDeviceCareCount() - getGuidedTutorialCount() - getExploreMoreRoutinesCount() - getRoutineCardCount() - skinGoals.size - 1]

    /**
     * when takes the first matching branch, so a holder that is an instance of several listed
     * classes is bound by the earliest one. A holder that matches none throws.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when {
            holder is DashboardHeaderViewHolder -> holder.bind(user, greetingName, avatarUrl,  profileStage)
            // The register-device row takes no data; only unbind is called on it.
            holder is DashboardRegisterDeviceViewHolder -> holder.unbind()
            holder is DashboardVideoCardViewHolder -> holder.bindStep(getOnboardingStep(position), routines)
            holder is RoutineViewHolder -> holder.bind(routineCards[position - 1 - getRegisterDeviceCount() - getSkinQuizCardCount() - getQuickStartFeaturesCount() - getQuickStartDeviceCareCount() - getGuidedTutorialCount() - getExploreMoreRoutinesCount()], selected = false)
            holder is GoalViewHolder -> holder.bindGoal(skinGoals[position - 1 - getRegisterDeviceCount() - getSkinQuizCardCount() - getQuickStartFeaturesCount() - getQuickStartDeviceCareCount() - getGuidedTutorialCount() - getExploreMoreRoutinesCount() - getRoutineCardCount()], devices)
            holder is BaseItemViewHolder -> holder.refresh()
            holder is UserRoutinesFooterViewHolder -> holder.setExpanded(showProgressCard)
            holder is ReminderViewHolder -> holder.bind(reminderAt(position), getReminderBackgroundStyle(position))
            holder is AutoReplenishViewHolder -> holder.refresh()
            holder is RecommendedProductsViewHolder -> holder.bind(products)
            else -> throw IllegalArgumentException("Unknown view type at position $position")
        }

    }


    /**
     * Must place section boundaries exactly as getItemCount and getItemId do. A goal's view type
     * is its number of user routines times 100, so holders are reused only between goals with the
     * same routine count: 2 routines give 200, none gives 0.
     */
    override fun getItemViewType(position: Int): Int {
        return when {
            position < 1 -> 1
            position < 1 + getRegisterDeviceCount() -> 2
            position < 1 + getRegisterDeviceCount() + getSkinQuizCardCount() -> 3
            position < 1 + getRegisterDeviceCount() + getSkinQuizCardCount() + getQuickStartFeaturesCount() -> 4
            position < 1 + getRegisterDeviceCount() + getSkinQuizCardCount() + getQuickStartFeaturesCount() + getQuickStartDeviceCareCount() -> 5
            position < 1 + getRegisterDeviceCount() + getSkinQuizCardCount() + getQuickStartFeaturesCount() + getQuickStartDeviceCareCount() + getGuidedTutorialCount() -> 6
            position < 1 + getRegisterDeviceCount() + getSkinQuizCardCount() + getQuickStartFeaturesCount() + getQuickStartDeviceCareCount() + getGuidedTutorialCount() + getExploreMoreRoutinesCount() -> 7
            position < 1 + getRegisterDeviceCount() + getSkinQuizCardCount() + getQuickStartFeaturesCount() + getQuickStartDeviceCareCount() + getGuidedTutorialCount() + getExploreMoreRoutinesCount() + getRoutineCardCount() -> 8
            position < 1 + getRegisterDeviceCount() + getSkinQuizCardCount() + getQuickStartFeaturesCount() + getQuickStartDeviceCareCount() + getGuidedTutorialCount() + getExploreMoreRoutinesCount() + getRoutineCardCount() + skinGoals.size -> skinGoals[position - 1 - getRegisterDeviceCount() - getSkinQuizCardCount() - getQuickStartFeaturesCount() - getQuickStartDeviceCareCount() - getGuidedTutorialCount() - getExploreMoreRoutinesCount() - getRoutineCardCount()].getUserRoutines().size * 100
            position < 1 + getRegisterDeviceCount() + getSkinQuizCardCount() + getQuickStartFeaturesCount() + getQuickStartDeviceCareCount() + getGuidedTutorialCount() + getExploreMoreRoutinesCount() + getRoutineCardCount() + skinGoals.size + 1 -> 11
            position < 1 + getRegisterDeviceCount() + getSkinQuizCardCount() + getQuickStartFeaturesCount() + getQuickStartDeviceCareCount() + getGuidedTutorialCount() + getExploreMoreRoutinesCount() + getRoutineCardCount() + skinGoals.size + 1 + reminders.size -> 12
            position < 1 + getRegisterDeviceCount() + getSkinQuizCardCount() + getQuickStartFeaturesCount() + getQuickStartDeviceCareCount() + getGuidedTutorialCount() + getExploreMoreRoutinesCount() + getRoutineCardCount() + skinGoals.size + 1 + reminders.size + getReservedSlotCount() -> 13
            else -> 14
        }

    }

    /**
     * Chooses a background style from the reminder's index within the reminder section. A single
     * reminder is ONLY; with 3 reminders, indexes 0, 1 and 2 give TOP, MIDDLE and BOTTOM.
     */
    private fun getReminderBackgroundStyle(position: Int): ReminderViewHolder.ReminderItemBackgroundStyle {
        val reminderPosition = position - 1 - getRegisterDeviceCount() - getSkinQuizCardCount() - getQuickStartFeaturesCount() - getQuickStartDeviceCareCount() - getGuidedTutorialCount() - getExploreMoreRoutinesCount() - getRoutineCardCount() - skinGoals.size - 1
        return when {
            reminders.size == 1 -> ReminderViewHolder.ReminderItemBackgroundStyle.ONLY
            reminderPosition == 0 -> ReminderViewHolder.ReminderItemBackgroundStyle.TOP
            reminderPosition == reminders.size - 1 -> ReminderViewHolder.ReminderItemBackgroundStyle.BOTTOM
            else -> ReminderViewHolder.ReminderItemBackgroundStyle.MIDDLE
        }
    }

    /**
     * Maps a video-card row back to its onboarding step through getItemViewType, so it depends on
     * the same section order. It is called only for DashboardVideoCardViewHolder rows, whose types
     * are 3 to 7.
     */
    private fun getOnboardingStep(position: Int): CurrentDashboardOnbardingStepLiveData.DashboardOnboardingStep = when (getItemViewType(position)) {
        3 -> CurrentDashboardOnbardingStepLiveData.DashboardOnboardingStep.SKIN_QUIZ
        4 -> CurrentDashboardOnbardingStepLiveData.DashboardOnboardingStep.QUICK_START_GUIDE_FEATURES
        5 -> CurrentDashboardOnbardingStepLiveData.DashboardOnboardingStep.QUICK_START_GUIDE_DEVICE_CARE
        6 -> CurrentDashboardOnbardingStepLiveData.DashboardOnboardingStep.GUIDED_TUTORIAL
        7 -> CurrentDashboardOnbardingStepLiveData.DashboardOnboardingStep.EXPLORE_MORE_ROUTINES
        else -> throw IllegalArgumentException("Invalid dashboard video card view type at position $position")
    }

}
