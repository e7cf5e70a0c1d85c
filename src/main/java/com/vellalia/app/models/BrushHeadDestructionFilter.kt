/*
 * Predicate that picks brush heads whose destruction flag is true; a null flag counts as false.
 */
package com.vellalia.app.models

import java.util.function.Predicate

internal object BrushHeadDestructionFilter : Predicate<UserBrushHead> {

    override fun test(item: UserBrushHead): Boolean {
        return item.markedForDestruction ?: false
    }
}
