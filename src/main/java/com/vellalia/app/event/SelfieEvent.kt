/*
 * Carries a UserSelfie; the view argument is accepted but never stored.
 */
package com.vellalia.app.event

import android.view.View
import com.vellalia.app.models.UserSelfie

class SelfieEvent(view: View,
                  val mySelfies: UserSelfie)
    : EmptyEventContract
