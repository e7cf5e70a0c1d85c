/*
 * Turns a user into the list of usable brush heads: keeps enabled entries not marked for
 * destruction, drops equal duplicates through a set, then orders them by createdAt and then uid.
 */
package com.vellalia.app.viewmodel

import androidx.arch.core.util.Function
import com.vellalia.app.models.User
import com.vellalia.app.models.UserBrushHead

internal object BrushHeadsMapper : Function<User, List<UserBrushHead>> {
    override fun apply(input: User) =
        (input.brushHeads.orEmpty())
            .filter {
                it.brushHead?.isEnabled == 1
                        && it.markedForDestruction != true
            }
            .toSet()
            .sortedWith(compareBy(UserBrushHead::createdAt, UserBrushHead::uid))
}
