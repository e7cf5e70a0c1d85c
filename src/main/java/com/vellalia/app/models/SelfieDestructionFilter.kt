package com.vellalia.app.models

import java.util.function.Predicate

internal object SelfieDestructionFilter : Predicate<UserSelfie> {

    override fun test(item: UserSelfie): Boolean {
        // A null flag counts as not marked, so the selfie is kept.
        return item.markedForDestruction ?: false
    }
}
