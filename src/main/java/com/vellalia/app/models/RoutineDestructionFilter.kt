/*
 * Predicate that picks routines whose destruction flag is true; a null flag counts as false.
 */
package com.vellalia.app.models

import java.util.function.Predicate

internal object RoutineDestructionFilter : Predicate<UserRoutine> {

    override fun test(item: UserRoutine): Boolean {
        return item.markedForDestruction ?: false
    }
}
