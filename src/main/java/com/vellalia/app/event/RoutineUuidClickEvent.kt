/*
 * Carries a routine UUID string; the view argument is accepted but never stored.
 */
package com.vellalia.app.event

import android.view.View

class RoutineUuidClickEvent(view: View,
                            val routineUuid: String)
    : EmptyEventContract
