/*
 * Reports a long click, pairing the pressed view with its UserSelfie.
 */
package com.vellalia.app.event

import android.view.View
import com.vellalia.app.models.UserSelfie

data class MySelfiesLongClickEvent(val view: View,
                                   val selfie: UserSelfie)
    : EmptyEventContract
