/*
 * Base activity that drives three overlay panels from the subclass layout: progress, empty and
 * error. Each show call sets its flag, animates its panel in and hides the other two, so showing
 * one panel clears the rest. Each hide call clears its flag and animates its panel out. onResume
 * reads the flags to collapse any panel that was not last shown.
 */
package com.vellalia.app.activities

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModel
import com.vellalia.app.R
import com.vellalia.app.util.extension.animateGone
import com.vellalia.app.util.extension.animateVisible
import com.vellalia.app.util.extension.onClickWithCooldown
import com.google.android.material.button.MaterialButton
import kotlin.reflect.KClass

abstract class ProgressActivity<VM : ViewModel, DB : ViewDataBinding>(layoutId: Int,
                                                                      viewModelClass: KClass<VM>? = null,
                                                                      handlerClass: KClass<*>? = null
) :
    BaseDatabindingActivity<VM, DB>(layoutId, viewModelClass, handlerClass) {

    /**
     * Set by the show calls and cleared by the hide calls; onResume sets every panel whose flag is
     * false to GONE.
     */
    private var isShowingProgress = false
    private var isShowingEmpty = false
    private var isShowingError = false

    override fun onLayoutReady(savedInstanceState: Bundle?) {
        super.onLayoutReady(savedInstanceState)

        // The retry button may be absent from the layout, in which case no listener is set;
        // subclasses react by overriding onClickRetry.
        findViewById<MaterialButton>(R.id.errorRetryButton)?.onClickWithCooldown { onClickRetry(it!!) }
    }

    open fun onClickRetry(view: View) {}

    override fun onResume() {
        super.onResume()

        // Setting visibility directly skips the animation, so stale panels vanish at once when the
        // screen returns.
        if (!isShowingProgress) {
            findViewById<LinearLayout>(R.id.progress)?.visibility = View.GONE
        }

        if (!isShowingEmpty) {
            findViewById<LinearLayout>(R.id.empty)?.visibility = View.GONE
        }

        if (!isShowingError) {
            findViewById<LinearLayout>(R.id.error)?.visibility = View.GONE
        }
    }

    /**
     * The progress panel must exist (!! throws otherwise), while the panels hidden here may be
     * missing because the hide calls use ?.
     */
    open fun showProgress() {
        isShowingProgress = true
        findViewById<LinearLayout>(R.id.progress)!!.animateVisible()
        hideError()
        hideEmpty()
    }

    open fun hideProgress() {
        isShowingProgress = false
        findViewById<LinearLayout>(R.id.progress)?.animateGone()
    }

    open fun setEmptyMessage(@StringRes messageId: Int) {
        // Throws if the layout has no emptyText view.
        findViewById<TextView>(R.id.emptyText)!!.setText(messageId)
    }

    /**
     * Showing empty also ends progress, so callers do not need to call hideProgress first.
     */
    open fun showEmpty() {
        isShowingEmpty = true
        findViewById<LinearLayout>(R.id.empty)!!.animateVisible()
        hideError()
        hideProgress()
    }

    open fun hideEmpty() {
        isShowingEmpty = false
        findViewById<LinearLayout>(R.id.empty)?.animateGone()
    }

    open fun setErrorMessage(@StringRes messageId: Int) {
        findViewById<TextView>(R.id.errorText)!!.setText(messageId)
    }

    /**
     * Same pattern as showEmpty; setErrorMessage and onClickRetry complete the error state.
     */
    open fun showError() {
        isShowingError = true
        findViewById<LinearLayout>(R.id.error)!!.animateVisible()
        hideEmpty()
        hideProgress()
    }

    open fun hideError() {
        isShowingError = false
        findViewById<LinearLayout>(R.id.error)?.animateGone()
    }
}
