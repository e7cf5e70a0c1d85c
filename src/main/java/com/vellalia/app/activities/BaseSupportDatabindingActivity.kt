/*
 * Base for support-section data-binding activities; it passes the layout, view-model class and
 * binding class to BaseDatabindingActivity unchanged. Each public handler takes the clicked View,
 * the signature that Android's layout onClick attribute needs. Most handlers record an analytics
 * event and then open the FAQ screen or a fixed web page.
 */
package com.vellalia.app.activities

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.annotation.LayoutRes
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModel
import com.vellalia.app.Navigator
import com.vellalia.app.R
import com.vellalia.app.util.AnalyticsTracker
import kotlin.reflect.KClass

/**
 * Base class for Activities that display support content in the Support section of the app.
 */

abstract class BaseSupportDatabindingActivity<VM: ViewModel, V: ViewDataBinding>(@LayoutRes layoutId: Int?, viewModelClass: KClass<VM>? = null, bindingClass: KClass<*>? = null) : BaseDatabindingActivity<VM, V>(layoutId, viewModelClass, bindingClass) {

    /**
     * The view id picks the analytics event: troubleshootingLayout tracks user guides and
     * exploreFAQButton tracks explore FAQs. Any other id tracks nothing, but every click still
     * opens the FAQ screen.
     */
    fun onClickFAQ(view: View) {
        // track FAQ viewed event.
        if (view.id == R.id.troubleshootingLayout) {
            AnalyticsTracker.trackProductUserGuidesSelected()
        } else if (view.id == R.id.exploreFAQButton) {
            AnalyticsTracker.trackExploreFaqsSelected()
        }
        Navigator.openFrequentlyAskedQuestions(this)
    }

    fun onClickUserGuide(view: View) {
        // track User Guide viewed event.
        AnalyticsTracker.trackTroubleshootingGuideSelected()
        val url = "https://www.skincare.example/customer-support/how-to-use#userguide"
        val uri = Uri.parse(url)
        Navigator.openUri(this, uri)
    }

    fun onClickLiveChatLink(view: View) {
        // track Contact Support event.
        AnalyticsTracker.trackSupportContactSelected("live chat")
        val url = "https://www.skincare.example/customer-support/contact-us-form#contactus-form"
        val uri = Uri.parse(url)
        Navigator.openUri(this, uri)
    }

    fun onClickTermsAndConditions(view: View) {
        // track Product Terms viewed event.
        AnalyticsTracker.trackPrivacyTermsViewed()
        // Unlike the other handlers, this starts an ACTION_VIEW intent directly instead of going
        // through Navigator.openUri.
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://www.skincare.example/terms-of-use/customer-service-terms-of-use.html")))
    }


    /**
     * This handler records no analytics event before opening the page.
     */
    fun onClickSpecificCountryContact(view: View) {
        val url = "https://www.skincare.example/warranty/warranty_United_States.html"
        val uri = Uri.parse(url)
        Navigator.openUri(this, uri)
    }
}
