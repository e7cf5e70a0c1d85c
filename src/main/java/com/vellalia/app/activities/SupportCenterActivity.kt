/*
 * Sets up the support center screen. It shows the US support-hours block only for US or English
 * locales, records a "call" analytics event when the phone link is tapped, and logs screen-view
 * analytics only when the screen is first created.
 */
package com.vellalia.app.activities

import android.os.Bundle
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModel
import com.vellalia.app.R
import com.vellalia.app.databinding.SimpleLayoutBinding
import com.vellalia.app.util.AnalyticsTracker
import com.vellalia.app.util.extension.hideKeyboard
import kotlinx.android.synthetic.main.activity_support_center.*
import java.util.Locale

class SupportCenterActivity : BaseSupportDatabindingActivity<ViewModel, SimpleLayoutBinding>(R.layout.activity_support_center) {
    override fun onLayoutReady(savedInstanceState: Bundle?) {
        hideKeyboard()

        setTitle(R.string.support_center_title_activity)

        // USA customer support applies to US and English users.
        val isRegionalFaq = Locale.getDefault() == Locale.US
                || Locale.getDefault() == Locale.ENGLISH

        // Locale equality is exact. en_US matches Locale.US and a bare en matches Locale.ENGLISH,
        // but en_GB matches neither, so for en_GB the hours block is GONE.
        usaCustomerSupportHoursLayout.visibility = if (isRegionalFaq) View.VISIBLE else View.GONE

        // The override only watches the touch and always hands it to the base class, so link
        // handling stays the same.
        phoneLink.movementMethod = object : LinkMovementMethod() {
            override fun onTouchEvent(widget: TextView?, buffer: Spannable?, event: MotionEvent?): Boolean {
                event?.apply {
                    // Only ACTION_UP is tracked, so one tap counts once instead of twice, for down
                    // and up.
                    if (action == MotionEvent.ACTION_UP) {
                        AnalyticsTracker.trackSupportContactSelected("call")
                    }
                }
                return super.onTouchEvent(widget, buffer, event)
            }
        }

        // A null state means a fresh start rather than a recreation such as after rotation, so the
        // screen-view events are not counted again.
        if (savedInstanceState == null) {
            AnalyticsTracker.trackScreenViewed("Support Center", "content page")
            AnalyticsTracker.trackSupportCenterViewed()
        }
    }
}
