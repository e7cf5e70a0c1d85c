/*
 * Acts as a launch gate. Once the current user is known, signed-out users go to the welcome screen
 * and everyone else goes through the router with the launching intent. The activity then finishes
 * with a fade.
 */
package com.vellalia.app.activities

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.Observer
import com.vellalia.app.Navigator
import com.vellalia.app.R
import com.vellalia.app.Router
import com.vellalia.app.livedata.CurrentUserLiveData
import com.localytics.android.Localytics

class SplashScreenActivity : BaseEventHandlingActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        continueToNextActivity()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        // Intents delivered to the running activity are also passed to Localytics.
        Localytics.onNewIntent(this, intent)
    }

    private fun continueToNextActivity() {
        CurrentUserLiveData.observe(this, Observer { user ->
            if (user == null) {
                Navigator.openWelcome(this)
            } else {
                Router.route(this, intent)
            }
            finishWithFade()
        })
    }

    private fun finishWithFade() {
        finish()
        // Called right after finish() so that the exit uses these animations instead of the
        // default ones.
        overridePendingTransition(R.anim.fast_fade_in, R.anim.no_fade)
    }
}
