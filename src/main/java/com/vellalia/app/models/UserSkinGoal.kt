/*
 * Holds one user skin goal: OrmLite stores it as an id column plus the routine log serialized into
 * one column, LoganSquare maps it to JSON, and it is passed between components as a Parcelable.
 * fetchSkinGoalProgressSync filters the current user's event logs to manual-log and cycle-complete
 * routine events. It keeps at most one use per day for routines that were linked to this goal at
 * the time, then turns those days into week-based progress per achievement in achievementProgress,
 * which getProgressDescriptionResourceId reads. The companion merges incoming goals into stored
 * ones and posts an update event on EventBus after each write.
 */
package com.vellalia.app.models

import android.os.Parcel
import android.os.Parcelable
import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject
import com.vellalia.app.R
import com.vellalia.app.base.App
import com.vellalia.app.database.DatabaseHelper
import com.vellalia.app.event.SkinGoalAchievementEarnedEvent
import com.vellalia.app.event.UserSkinGoalUpdateEvent
import com.vellalia.app.livedata.CurrentDashboardOnbardingStepLiveData
import com.vellalia.app.livedata.CurrentUserLiveData
import com.vellalia.app.livedata.SkinGoalsLiveData
import com.vellalia.app.util.AnalyticsTracker
import com.vellalia.app.util.DateUtils
import com.vellalia.app.util.IrisAnalytics
import com.vellalia.app.util.StringResources
import com.vellalia.app.util.buildWeeks
import com.vellalia.app.util.getMotivationMessageId
import com.vellalia.app.util.groupCompletedPeriods
import com.vellalia.app.util.isSameWeek
import com.vellalia.app.util.updateAchievementParam
import com.j256.ormlite.field.DataType
import com.j256.ormlite.field.DatabaseField
import org.greenrobot.eventbus.EventBus
import org.joda.time.DateTime
import timber.log.Timber
import java.sql.SQLException
import java.util.Date

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.ANNOTATIONS_ONLY)
data class UserSkinGoal(

    @DatabaseField(columnName = "id", id = true)
    @JsonField(name = ["id"]) var skinGoalId: Int? = null,

    @DatabaseField(columnName = "routines", dataType = DataType.SERIALIZABLE)
    @JsonField(name = ["routines"]) var routineLog: ArrayList<SkinGoalRoutine> = ArrayList()

) : Parcelable {

    /**
     * Resolved on first access by matching uid in SkinGoalsLiveData; it throws if the goals aren't
     * loaded or none matches, and the result stays cached even if skinGoalId changes later.
     */
    val skinGoal: SkinGoal by lazy { SkinGoalsLiveData.value.orEmpty().find { it.uid == skinGoalId }!! }

    /**
     * Null until fetchSkinGoalProgressSync runs; getProgressDescriptionResourceId then falls back
     * to no completed days and an unlock value of 1.
     */
    var achievementProgress: SkinGoalAchievementsProgress? = null
        private set

    /**
     * A routine counts for an event only if its vellaliaRoutineId equals activeRoutine parsed as
     * an Int, its createdAt is at or before the event, and its removedAt is absent or after the
     * event. The code throws if activeRoutine isn't a String or a matching routine has no
     * createdAt.
     */
    private fun calculateAchievementProgressForEachSkinGoal(eventLogs: List<UserEventLog>) {
        val skinGoalUsesDates = LinkedHashSet<DateTime>()
        val perDay = LinkedHashSet<DateTime>()
        eventLogs.forEach { event ->
            val eventParams = UserEventLog.decodeEventParams(event.eventParams)

            //1. user used the skin goal routine
            if(eventParams["activeRoutine"] != null) {
                // The activeRoutine param must be a String. It is parsed to Int before comparing
                // with vellaliaRoutineId.
                val routines = routineLog.filter { routine -> routine.vellaliaRoutineId == (eventParams["activeRoutine"] as String).toIntOrNull() }

                //2. this used routine was added to the skin goal before this event happened and was not removed from it before the event
                if(routines.any { routine -> routine.createdAt!! <= event.eventDate && (routine.removedAt == null || routine.removedAt!! > event.eventDate) }) {
                    // Days are keyed by the event date truncated to the day, but perDay keeps the
                    // first event's full timestamp. For example, uses at 9:00 and 21:00 on the
                    // same day add only the 9:00 entry.
                    if(skinGoalUsesDates.add(DateTime(DateUtils.truncateToDay(event.eventDate)))) {
                        perDay.add(DateTime(event.eventDate))
                    }
                }
            }
        }

        Timber.d("EVENT LOG ${perDay}")

        //Here we have the user uses for the Skin Goal

        calculateCurrentAchievement(perDay)
    }

    private fun calculateCurrentAchievement(perDay: Set<DateTime>) {
        // Sorting puts the dates in chronological order for buildWeeks and for first(), whatever
        // order the logs arrived in.
        val skinGoalUsesDates = perDay.toSortedSet()

        val weeks = buildWeeks(skinGoalUsesDates)
        val achievements = skinGoal.relatedAchievements

        val achievementsMap = mutableMapOf<SkinGoalAchievement, SkinGoalAchievementParam>()
        // Every related achievement starts with a fresh param, so each call recomputes progress
        // from scratch instead of adding to earlier results.
        achievements.forEach { achievement -> achievementsMap[achievement] = SkinGoalAchievementParam()}

        // Requires at least one related achievement, because first() throws on an empty list;
        // weeks.firstOrNull() passes null when there are no use days.
        achievementProgress = SkinGoalAchievementsProgress(achievementsMap, weeks.firstOrNull(), achievements.first())

        var currentAchievementIndex: Int? = null

        //We itenarate with the different achivements to checked if any of them are completed
        skinGoal.relatedAchievements.forEachIndexed { achievementIndex, achievement ->
            val requiredWeeks = achievement.periodInWeeks!!
            val requiredCompletedDays = achievement.unlockValueNeeded!!
            // Weeks are grouped into periods by the number of days this achievement needs, and
            // updateAchievementParam is told whether a period is the first one and what the
            // earliest use date is. currentAchievementIndex ends as the index of the last
            // achievement, in list order, for which any period returned true.
            groupCompletedPeriods(weeks, requiredCompletedDays).forEachIndexed { periodIndex, weeksWithRequiredCompletedDays ->
                val achievementParam = achievementProgress!!.achievementsProgress[achievement]!!
                if(updateAchievementParam(weeksWithRequiredCompletedDays, achievement, achievementParam, requiredWeeks, periodIndex == 0, skinGoalUsesDates.first())) {
                    currentAchievementIndex = achievementIndex

                    if (achievementParam.achievementLastReachedDate != null) {
                        //inform achievement progress, only once for each newly reached date
                        if (App.preferences.lastNewSkinGoalAchievementNotificationDate < achievementParam.achievementLastReachedDate!!.toDate()) {
                            App.preferences.lastNewSkinGoalAchievementNotificationDate = achievementParam.achievementLastReachedDate!!.toDate()
                            AnalyticsTracker.trackSkinGoalAchievementEarned(achievement)

                            IrisAnalytics.trackAchievementEarned(achievement.uid.toString(), achievement.title!!)
                            EventBus.getDefault().post(SkinGoalAchievementEarnedEvent(achievement, achievementParam))
                        }
                    }
                }
            }
        }

        if(currentAchievementIndex != null) {
            // Next achievement is the first one after the current one that has a period
            var nextAchievementIndex = (currentAchievementIndex!! + 1) % (skinGoal.relatedAchievements.size)
            for (attempt in skinGoal.relatedAchievements.indices) {
                val nextAchievement = skinGoal.relatedAchievements[nextAchievementIndex]
                val nextAchievementInWeeks = nextAchievement.periodInWeeks
                if (nextAchievementInWeeks == null || nextAchievementInWeeks != 0) {
                    achievementProgress!!.nextAchievement = nextAchievement
                    break
                }
                nextAchievementIndex++
                nextAchievementIndex %= skinGoal.relatedAchievements.size
            }
        }

        Timber.d("Completed progress ${achievementProgress!!.achievementsProgress}")
    }

    /**
     * Runs on the calling thread and reads CurrentUserLiveData, so the result reflects whatever
     * user data is loaded at call time.
     */
    fun fetchSkinGoalProgressSync() {
        loadUserLogs()
    }

    private fun fakeUsage() {
        Timber.d("Start test")

        testHugeData()
    }

    private fun loadUserLogs() {
        // Event types are compared against localized string resources; when there is no current
        // user or no logs, the progress is computed from an empty list.
        val logs = CurrentUserLiveData.value?.eventLogs?.filter { it.eventType == StringResources.getString(R.string.log_routine_vellalia_event_type_manual_log_routine) || it.eventType == StringResources.getString(R.string.log_routine_vellalia_event_type_cycle_complete)  }

        calculateAchievementProgressForEachSkinGoal(logs ?: listOf())
    }

    private fun testHugeData() {
        val perDay = LinkedHashSet<DateTime>()
        var datetime = DateTime()
        var count = 0
        while (count <= 658) {
            perDay.add(datetime)
            datetime = datetime.minusDays(1)
            count++
        }

        calculateCurrentAchievement(perDay)
    }

    fun getCreatedAt(): Date? {
        // Returns the earliest createdAt among all routines, including removed ones. It gives null
        // for an empty log and throws if any createdAt is null.
        return routineLog.minByOrNull { it.createdAt!! }?.createdAt
    }

    fun getEnabledRoutineLogs(): List<SkinGoalRoutine>
    {
        return routineLog.filter { it.removedAt == null }
    }

    override fun describeContents(): Int = 0

    /**
     * The layout is a presence flag (1 or 0), the id when present, the routine count, then each
     * routine's own writeToParcel. createFromParcel reads in exactly this order, so both must
     * change together. achievementProgress isn't written, so a recreated goal needs its progress
     * recomputed.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (skinGoalId != null) {
            parcel.writeInt(1)
            parcel.writeInt(skinGoalId!!)
        } else {
            parcel.writeInt(0)
        }

        parcel.writeInt(routineLog.size)
        routineLog.forEach {
            it.writeToParcel(parcel, 0)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<UserSkinGoal> {
            override fun createFromParcel(parcel: Parcel): UserSkinGoal {

                // The flag must be read before the id, in the order writeToParcel wrote them.
                val skinGoalId = if(parcel.readInt() != 0) parcel.readInt() else null
                val routineLogSize = parcel.readInt()
                val routineLog = arrayListOf<SkinGoalRoutine>()
                (0 until routineLogSize).forEach { _ ->
                    routineLog.add(SkinGoalRoutine.CREATOR.createFromParcel(parcel))
                }

                return UserSkinGoal(skinGoalId, routineLog)
            }

            override fun newArray(size: Int): Array<UserSkinGoal?> = arrayOfNulls(size)
        }

        /**
         * Locks on the companion so that concurrent merges can't interleave their read and write,
         * and it requires a non-null id. A goal that isn't stored yet is saved exactly as given.
         * Otherwise, each incoming routine that has a user routine id is matched to a stored one
         * by userRoutineId or localUserRoutineId, appended if there is no match, and merged if
         * there is.
         */
        fun createOrUpdate(updatedUserSkinGoal: UserSkinGoal) {
            synchronized(this) {
                updatedUserSkinGoal.skinGoalId!!.let {
                    val skinGoal = UserSkinGoal.findById(it)
                    if (skinGoal == null) {
                        DatabaseHelper.getInstance().createOrUpdate(updatedUserSkinGoal)
                        EventBus.getDefault().post(UserSkinGoalUpdateEvent(updatedUserSkinGoal))
                    } else {
                        // Add new routines into skin goal
                        updatedUserSkinGoal.routineLog.forEach {
                            if (it.localUserRoutineId != null || it.userRoutineId != null) {

                                val routine = skinGoal.routineLog.find { routine ->
                                    (it.userRoutineId != null && routine.userRoutineId == it.userRoutineId) || (it.localUserRoutineId != null && routine.localUserRoutineId == it.localUserRoutineId)
                                }

                                if (routine == null) {
                                    skinGoal.routineLog.add(it)
                                } else {
                                    // Update local existing routine
                                    routine.removedAt = routine.removedAt ?: it.removedAt
                                }
                            } else {
                                Timber.e("Trying to add a skin goal routine with no id! Ignoring it.")
                            }
                        }
                        //Make sure to eliminated malformed routines wih no id
                        skinGoal.routineLog = ArrayList(skinGoal.routineLog.filter { r -> r.vellaliaRoutineId != null && (r.userRoutineId != null || r.localUserRoutineId != null) })
                        DatabaseHelper.getInstance().createOrUpdate(skinGoal)
                        EventBus.getDefault().post(UserSkinGoalUpdateEvent(skinGoal))
                    }
                    // Runs after the write on both paths.
                    CurrentDashboardOnbardingStepLiveData.refresh()
                }
            }
        }

        fun findById(id: Int): UserSkinGoal? {
            return DatabaseHelper.getInstance().queryById(UserSkinGoal::class.java, id)
        }

        @Throws(SQLException::class)
        fun destroy(entity: UserSkinGoal) {
            // Deletes by id only, then posts an update event with no goal.
            DatabaseHelper.getInstance().deleteById(UserSkinGoal::class.java, entity.skinGoalId)
            EventBus.getDefault().post(UserSkinGoalUpdateEvent(null))
        }

        fun deleteAll() {
            DatabaseHelper.getInstance().deleteAll(UserSkinGoal::class.java)
            EventBus.getDefault().post(UserSkinGoalUpdateEvent(null))
        }

        fun getAll(): List<UserSkinGoal> {
            return DatabaseHelper.getInstance().queryAll(UserSkinGoal::class.java) ?: listOf()
        }
    }

    fun getProgressDescriptionResourceId(): Int {
        val completedDays = achievementProgress?.currentWeek?.completedDays ?: listOf()
        val value = achievementProgress?.nextAchievement?.unlockValueNeeded ?: 1
        // Picks a motivation message from the current week's completed days, the next
        // achievement's unlock value (default 1), and whether the earliest routine was created in
        // the current week.
        return getMotivationMessageId(completedDays, value, getCreatedAt()?.let { isSameWeek(DateTime(it), DateTime()) } == true)
    }

    fun getUserRoutines(): List<UserRoutine> {
        val result = mutableListOf<UserRoutine>()
        // Only routines that haven't been removed are used. Each is matched to a custom routine by
        // syncUid as an Int against userRoutineId, or by uid against localUserRoutineId, and
        // unmatched ones are skipped.
        getEnabledRoutineLogs().forEach { routineLog ->
            val routine = CurrentUserLiveData.value?.customRoutines.orEmpty().find {
                (it.syncUid?.toInt() != null && it.syncUid?.toInt() == routineLog.userRoutineId) || it.uid == routineLog.localUserRoutineId
            }
            routine?.let { result.add(it) }
        }
        return result
    }
}
