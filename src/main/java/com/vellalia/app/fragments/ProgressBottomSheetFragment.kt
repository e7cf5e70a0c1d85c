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

/**
 * Abstract class containing the logic for showing and hiding Progress, Error and Empty states at the layout
 * level. The method [onClickRetry] will be invoked when the retry button is clicked
 *
 * This class assumes that the views: progress, error and empty are part of the current Fragment's
 * layout and has an ID
 *
 */
abstract class ProgressBottomSheetFragment<T : ViewModel, B : ViewDataBinding>(@LayoutRes layoutId: Int, viewModelClass: KClass<T>? = null, handlerClass: KClass<*>? = null)
    : BottomSheetFragment<T, B>(layoutId, viewModelClass, handlerClass) {

    /**
     * Records which state was shown on purpose, so onResume hides only the others.
     */
    private var isShowingProgress: Boolean = false
    private var isShowingEmpty: Boolean = false
    private var isShowingError: Boolean = false

    /** Hides the Fragment's empty state view */
    open fun hideEmpty() {
        isShowingEmpty = false
        // Hiding tolerates a layout without this view; showing does not, because showEmpty looks
        // it up without a null check.
        view!!.findViewById<LinearLayout>(R.id.empty)?.animateGone()
    }

    /** Hides the Fragment's error state view */
    open fun hideError() {
        isShowingError = false
        view!!.findViewById<LinearLayout>(R.id.error)?.animateGone()
    }

    /** Hides the Fragment's progress state view */
    open fun hideProgress() {
        isShowingProgress = false
        view!!.findViewById<LinearLayout>(R.id.progress)?.animateGone()
    }

    /** Sets the Fragment's error message to be shown when [showError] is invoked */
    open fun setErrorMessage(@StringRes stringResId: Int) {
        // Requires an errorText view; view!! throws before the view exists or after it is
        // destroyed.
        view!!.findViewById<TextView>(R.id.errorText)!!.setText(stringResId)
    }

    /** Sets the Fragment's empty message to be shown when [showEmpty] is invoked */
    open fun setEmptyMessage(@StringRes stringResId: Int) {
        view!!.findViewById<TextView>(R.id.emptyText)!!.setText(stringResId)
    }

    /** Shows the Fragment's empty state */
    open fun showEmpty() {
        // Each show method sets its own flag and hides the other two states, so at most one state
        // is left showing through these methods.
        isShowingEmpty = true
        view!!.findViewById<LinearLayout>(R.id.empty)!!.animateVisible()
        hideError()
        hideProgress()
    }

    /** Shows the Fragment's error state */
    open fun showError() {
        isShowingError = true
        view!!.findViewById<LinearLayout>(R.id.error)!!.animateVisible()
        hideEmpty()
        hideProgress()
    }

    /** Shows the Fragment's progress state */
    open fun showProgress() {
        isShowingProgress = true
        view!!.findViewById<LinearLayout>(R.id.progress)!!.animateVisible()
        hideError()
        hideEmpty()
    }

    override fun onLayoutReady(savedInstanceState: Bundle?) {
        super.onLayoutReady(savedInstanceState)
        // Retry is only wired up when the layout has a retry button.
        view!!.findViewById<MaterialButton>(R.id.errorRetryButton)?.onClickWithCooldown {
            onClickRetry(it!!)
        }
    }

    override fun onResume() {
        super.onResume()
        // State views not flagged as showing are set GONE at once, without animation, so only a
        // state shown through these methods remains visible after a resume.
        if (!isShowingProgress) {
            view!!.findViewById<LinearLayout>(R.id.progress)?.run {
                visibility = View.GONE
            }
        }

        if (!isShowingEmpty) {
            view!!.findViewById<LinearLayout>(R.id.empty)?.run {
                visibility = View.GONE
            }
        }

        if (!isShowingError) {
            view!!.findViewById<LinearLayout>(R.id.error)?.run {
                visibility = View.GONE
            }
        }
    }

    /** Invoked when the retry button is clicked to recover from an error state */
    open fun onClickRetry(v: View) {
    }
}
