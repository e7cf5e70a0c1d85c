/*
 * Builds a routine title that avoids clashing with the current user's saved routine names,
 * prefixing the first name and appending a counter one above any parenthesized number already
 * present.
 */
package com.vellalia.app.util

import com.vellalia.app.livedata.CurrentUserLiveData
import com.vellalia.app.util.extension.toBooleanOrFalse
import java.util.regex.Pattern

object RoutineTitleGenerator {

    /**
     * Returns name based on around `{firstname}'s {currentName}`.
     */
    fun suggestRoutineTitle(routineTitle: String): String {
        // Routines marked for destruction are ignored; a routine's own name falls back to its
        // linked routine's title, then to an empty string.
        val userRoutineNames = CurrentUserLiveData.value?.customRoutines
            ?.filterNot { it.markedForDestruction.toBooleanOrFalse() }
            ?.map { it.name ?: it.routine!!.title ?: "" }
            ?: emptyList()

        return uniqueRoutineTitle(
            CurrentUserLiveData.value?.firstName ?: "",
            routineTitle,
            userRoutineNames
        )
    }

    fun uniqueRoutineTitle(
        firstName: String,
        routineTitle: String,
        userRoutineNames: List<String>
    ): String {
        // Matching is a case-insensitive substring test, so "Ann's Stretch (2)" counts as a match
        // for "stretch".
        val filtered = userRoutineNames.filter {
            it.toLowerCase().contains(routineTitle.toLowerCase())
        }

        if (filtered.isEmpty()) {
            return routineTitle
        }

        val numbers = mutableSetOf<Int>()
        val intPattern = Pattern.compile("\\((\\d+)\\)")

        filtered.forEach { filtered ->
            val matcher = intPattern.matcher(filtered)
            while (matcher.find()) {
                val int = matcher.group(1).toInt()
                numbers.add(int)
            }
        }

        val largest = numbers.sorted().lastOrNull() ?: 0

        // Example: matches ["Stretch"] give "Ann's Stretch"; ["Stretch", "Ann's Stretch"] give
        // "Ann's Stretch (1)"; adding "Ann's Stretch (2)" gives "(3)".
        return if (largest == 0 && filtered.size < 2) {
            // We only have one of the base name, we don't need integers yet
            "$firstName's $routineTitle"
        } else {
            "$firstName's $routineTitle (${largest.inc()})"
        }
    }
}
