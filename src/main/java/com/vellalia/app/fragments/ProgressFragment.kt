/*
 * Adds three panels to a data-binding fragment (empty, error and progress), each a LinearLayout
 * looked up by id. Each show method animates its panel in, hides the other two and records a flag,
 * while each hide method clears its flag and animates its panel out. onResume uses the flags to
 * set unflagged panels GONE, and onLayoutReady wires the retry button to onClickRetry.
 */
package com.vellalia.app.fragments

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModel
import com.vellalia.app.R
import com.vellalia.app.util.extension.animateGone
import com.vellalia.app.util.extension.animateVisible
import com.vellalia.app.util.extension.onClickWithCooldown
import com.google.android.material.button.MaterialButton
import kotlin.reflect.KClass

abstract class ProgressFragment<T : ViewModel, B : ViewDataBinding>(
    @LayoutRes layoutId: Int,
    viewModelClass: KClass<T>? = null,
    bindingClass: KClass<*>? = null,
    isRetained: Boolean = false
) : BaseDatabindingFragment<T, B>(layoutId, viewModelClass, bindingClass, isRetained) {

    /**
     * The flags let onResume tell which panel should stay up, and only the show and hide methods
     * change them.
     */
    private var isShowingEmpty = false
    private var isShowingError = false
    private var isShowingProgress = false

    open fun hideEmpty() {
        isShowingEmpty = false
        // If the layout lacks this panel, hiding only clears the flag.
        view!!.findViewById<LinearLayout>(R.id.empty)?.let { it.animateGone() }
    }

    open fun hideError() {
        isShowingError = false
        view!!.findViewById<LinearLayout>(R.id.error)?.let { it.animateGone() }
    }

    open fun hideProgress() {
        isShowingProgress = false
        view!!.findViewById<LinearLayout>(R.id.progress)?.let { it.animateGone() }
    }

    override fun onLayoutReady(savedInstanceState: Bundle?) {
        super.onLayoutReady(savedInstanceState)
        view!!.findViewById<MaterialButton>(R.id.errorRetryButton)?.let {
            // Clicks pass through a cooldown wrapper before reaching onClickRetry.
            it.onClickWithCooldown { v -> onClickRetry(v!!) }
        }
    }

    override fun onResume() {
        super.onResume()

        // Unflagged panels are set GONE directly, without the animateGone transition that the hide
        // methods use.
        if (!isShowingProgress) {
            view!!.findViewById<LinearLayout>(R.id.progress)?.visibility = View.GONE
        }

        if (!isShowingEmpty) {
            view!!.findViewById<LinearLayout>(R.id.empty)?.visibility = View.GONE
        }

        if (!isShowingError) {
            view!!.findViewById<LinearLayout>(R.id.error)?.visibility = View.GONE
        }
    }

    open fun setEmptyMessage(@StringRes id: Int) {
        // Unlike hiding, this asserts that the text view exists and throws if the layout lacks it.
        view!!.findViewById<TextView>(R.id.emptyText)!!.setText(id)
    }

    open fun setErrorMessage(@StringRes id: Int) {
        view!!.findViewById<TextView>(R.id.errorText)!!.setText(id)
    }

    /**
     * These must be called after onLayoutReady.
     */
    open fun showEmpty() {
        isShowingEmpty = true
        // A missing panel throws here. Because each show call clears the other two flags, at most
        // one flag is true afterwards.
        view!!.findViewById<LinearLayout>(R.id.empty)!!.animateVisible()
        hideError()
        hideProgress()
    }

    open fun showError() {
        isShowingError = true
        view!!.findViewById<LinearLayout>(R.id.error)!!.animateVisible()
        hideEmpty()
        hideProgress()
    }

    open fun showProgress() {
        isShowingProgress = true
        view!!.findViewById<LinearLayout>(R.id.progress)!!.animateVisible()
        hideError()
        hideEmpty()
    }

    open fun onClickRetry(v: View) {
        // Fragments implementing ProgressFragment should override this and reload/reinitialise necessary data
    }
}
