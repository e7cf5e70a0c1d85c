package com.vellalia.app.util

import com.vellalia.app.R
import com.vellalia.app.models.CompletedPeriod
import com.vellalia.app.models.SkinGoalAchievement
import com.vellalia.app.models.SkinGoalAchievementParam
import com.vellalia.app.models.Week
import org.joda.time.DateTime
import org.joda.time.Days
import org.joda.time.Weeks
import kotlin.math.abs

// Groups consecutive weeks that reach the minimum use count into completed periods.
fun groupCompletedPeriods(listOfWeeksWithUseLogs: List<Week>, minimumUseTimesForCompletedWeeks: Int): MutableList<CompletedPeriod> {
    // The result holds only periods that start with a completed week; weeks that miss the minimum
    // are never added.
    val completedPeriods = mutableListOf<CompletedPeriod>()

    // -1 stands for no previous week; with an empty result only the week's own completion decides
    // a new period.
    var previousWeek = -1
    listOfWeeksWithUseLogs.forEachIndexed { index, week ->
        // A completed week that does not follow the previous week starts a new period.
        val isNewPeriod = (completedPeriods.isEmpty() || !isConsecutiveWeek(week.numberOfWeeksSince1970, previousWeek)) && week.completedDays.size >= minimumUseTimesForCompletedWeeks
        if (isNewPeriod) {
            // A new period starts, so the previous period ends with the previous week.
            if (completedPeriods.isNotEmpty()) {
                completedPeriods.last().endNumberOfWeek = previousWeek
            }

            // Start a new span.
            completedPeriods.add(CompletedPeriod(week.numberOfWeeksSince1970))
            completedPeriods.last().weeksInPeriod.add(week)
        } else {
            // Consecutive week, still inside the current period. Add it if it is completed.
            if (week.completedDays.size >= minimumUseTimesForCompletedWeeks) {
                // This branch never calls last() on an empty list, because a completed week with
                // no periods always takes the new-period branch.
                completedPeriods.last().weeksInPeriod.add(week)
            }

        }

        // This is the end of the last period, so end it now.
        if (index == listOfWeeksWithUseLogs.size - 1 && completedPeriods.isNotEmpty()) {
            // The final period ends at the last week if it is completed, otherwise at the week
            // before it. For example, with weeks 100, 101 and 102 where 102 misses the minimum,
            // the period ends at 101.
            val currentDate = week
            completedPeriods.last().endNumberOfWeek = if (currentDate.completedDays.size >= minimumUseTimesForCompletedWeeks) {
                week.numberOfWeeksSince1970
            } else {
                previousWeek
            }
        }

        // This records only completed weeks, so a week that misses the minimum breaks the period
        // and an earlier period ends at its last completed week.
        if (week.completedDays.size >= minimumUseTimesForCompletedWeeks) {
            previousWeek = week.numberOfWeeksSince1970
        }
    }

    return completedPeriods
}

fun isRecentAchievement(achievementDate: DateTime): Boolean {
    // Compares whole days against a start of today computed on each call. An achievement at
    // most 3 days old counts as recent, and a future date gives a negative count and also counts.
    return Days.daysBetween(achievementDate.withTimeAtStartOfDay(), currentDate).days <= 3
}

private fun isConsecutiveWeek(weekNumber: Int, previousWeekNumber: Int): Boolean {
    return if (weekNumber == -1) {
        false
    } else {
        // abs makes the order irrelevant: 2500 and 2501 give 1 either way.
        val differenceBetweenWeeks = abs(previousWeekNumber - weekNumber)

        differenceBetweenWeeks == 1;
    }
}

// Group useLog list by Week. Note: useLog list passed in must be in sorted order.
fun buildWeeks(useLogTimeList: Set<DateTime>): MutableList<Week> {
    val weeks = mutableListOf<Week>()

    var previousLog: DateTime? = null
    // Each log is only compared with the one before it, so the set must iterate chronologically or
    // a week is split into several Week entries.
    useLogTimeList.forEach { curLog ->
        // Scenario where we are dealing with first log, or this date is not in the Week of previous log.

        if (previousLog == null || !isSameWeek(curLog, previousLog!!)) {
            val week = Week()
            week.numberOfWeeksSince1970 = curLog.getWeekNumberSince1970()
            week.completedDays.add(curLog)
            weeks.add(week)
        } else {
            // Same Week of previous date. Add this day to the previous week.
            weeks.last().completedDays.add(curLog)
        }

        previousLog = curLog
    }

    return weeks
}

fun isSameWeek(currentDateTime: DateTime, previousDateTime: DateTime): Boolean {
    // ISO week-year is used, not calendar year, so a Dec 31 that falls in week 1 of the next
    // week-year matches the Jan 1 after it.
    return currentDateTime.weekyear() == previousDateTime.weekyear() && currentDateTime.weekOfWeekyear() == previousDateTime.weekOfWeekyear()
}

private fun DateTime.getWeekNumberSince1970(): Int {
    // Counting from a Monday makes whole-week boundaries line up with ISO weeks in this date's
    // zone. Dates before it give 0 or negative values.
    val epoch = DateTime(1970, 1, 5, 0, 0, 0, 0, zone) // A Monday
    return Weeks.weeksBetween(epoch, this).weeks
}

fun updateAchievementParam(completedPeriod: CompletedPeriod, skinGoalAchievement: SkinGoalAchievement,
                           skinGoalAchievementParam: SkinGoalAchievementParam,
                           cycleInWeeks: Int,
                           shouldOnlyAchieveOnce: Boolean,
                           firstDate: DateTime): Boolean {
    // This is an inclusive count: start 10 and end 13 give 4 weeks. A null end gives 1.
    val totalNumberOfWeeks = (completedPeriod.endNumberOfWeek?.let { it - (completedPeriod.startNumberOfWeek ?: 0) } ?: 0) + 1
    // Guards against division by zero; a zero cycle means no full cycles.
    val numberOfCyclesInCompletedPeriod = if (cycleInWeeks == 0) 0 else totalNumberOfWeeks / cycleInWeeks
    val firstPeriodInWeeks = skinGoalAchievement.periodInWeeks
    // Scenario for first cycle goal, whether it is the first cycle of achieving the skin goal or not, it should be only achieved once.
    if (firstPeriodInWeeks != null && firstPeriodInWeeks == 0 && shouldOnlyAchieveOnce) {
        skinGoalAchievementParam.completedTimes = 1
        skinGoalAchievementParam.achievementFirstReachedDate = firstDate
        skinGoalAchievementParam.achievementLastReachedDate = firstDate

        // Don't continue updating this cycle as it is pointless. We have already reached the initial cycle goal.
        return true
    }

    var numberOfCompletedTimes = skinGoalAchievementParam.completedTimes
    // Example: cycle 4 and total 10 give 2 cycles; with a first period of 1, the minimum is 4*2+1
    // = 9. 10 > 9, so the goal is reached.
    val minimumNumberOfWeeksToAchieve = firstPeriodInWeeks?.let { (cycleInWeeks * numberOfCyclesInCompletedPeriod) + it } ?: 0
    // If not enough week in this cycle, it does not achieve any goal, continue checking with other cycle period.
    if (totalNumberOfWeeks <= minimumNumberOfWeeksToAchieve) {
        skinGoalAchievementParam.completedTimes = numberOfCompletedTimes + numberOfCyclesInCompletedPeriod
        return false
    }

    // If current completed period has enough weeks to achieve the goal.
    val lastCompletedDaysDate = completedPeriod.weeksInPeriod.find { it.numberOfWeeksSince1970 == (minimumNumberOfWeeksToAchieve + (completedPeriod.startNumberOfWeek ?: 0) - 1) }?.completedDays?.get((skinGoalAchievement.unlockValueNeeded ?: 0) - 1)

    // Adds the full cycles plus one for the weeks past the minimum.
    numberOfCompletedTimes += numberOfCyclesInCompletedPeriod + 1
    skinGoalAchievementParam.completedTimes = numberOfCompletedTimes
    // The date is the (unlockValueNeeded)-th completed day of week start + minimum - 1. If that
    // week is not in the period, it is null and isNew is false.
    skinGoalAchievementParam.isNew = if (lastCompletedDaysDate != null) isRecentAchievement(lastCompletedDaysDate) else false
    skinGoalAchievementParam.achievementFirstReachedDate = firstDate
    // Note: This attribute may not get the real last completed date. Because at this point, we are still inside the completed period.
    skinGoalAchievementParam.achievementLastReachedDate = lastCompletedDaysDate

    return true
}



fun getMotivationMessageId(currentWeekCompletedDays: List<DateTime>, targetDays: Int, shouldOnlyAchieveOnce: Boolean): Int {
    val currentDayOfThisWeek = DateTime().dayOfWeek
    // Joda dayOfWeek runs from 1 (Monday) to 7 (Sunday), so the else branch is unreachable for
    // valid dates.
    if (shouldOnlyAchieveOnce && !canStillAchieve(currentDayOfThisWeek, currentWeekCompletedDays.size, targetDays)) {
        return R.string.skin_goal_motivation_first_week_and_achievement_no_longer_possible
    }

    return when (currentDayOfThisWeek) {
        in 1..3 -> R.string.skin_goal_motivation_early_week
        in 4..5 -> R.string.skin_goal_motivation_mid_week
        in 6..7 -> R.string.skin_goal_motivation_late_week
        else -> throw IllegalStateException("Invalid day of week: $currentDayOfThisWeek")
    }
}

private fun canStillAchieve(currentDayOfThisWeek: Int, currentWeekCompletedDaysSize: Int, targetDays: Int): Boolean {
    // Example: on Thursday (4), 3 days remain. A target of 5 with 1 done needs 4, so it can no
    // longer be reached.
    val remainingDaysInCurrentWeek = 7 - currentDayOfThisWeek
    val numberOfRequiredDaysNotCompleted = targetDays - currentWeekCompletedDaysSize
    return remainingDaysInCurrentWeek >= numberOfRequiredDaysNotCompleted
}

private val currentDate: DateTime
    get() = DateTime().withTimeAtStartOfDay()
