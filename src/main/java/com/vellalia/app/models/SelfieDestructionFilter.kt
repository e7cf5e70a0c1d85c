package com.vellalia.app.models

import java.util.function.Predicate

internal object SelfieDestructionFilter : Predicate<UserSelfie> {

    override fun test(item: UserSelfie): Boolean {
        // A null flag throws NullPointerException here instead of counting as false.
        return item.markedForDestruction!!
    }
}
