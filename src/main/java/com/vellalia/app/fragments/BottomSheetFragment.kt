/*
 * The base class's inflated content is wrapped in a white FrameLayout, and a BottomSheetBehavior
 * is attached to it through CoordinatorLayout layout params. The sheet starts in the hidden state
 * and a posted runnable expands it, which gives the slide-in. The behavior's callback ties the
 * hidden state to onBottomSheetClosed and to removing the fragment. Subclasses hook in through the
 * open insets and close methods.
 */
package com.vellalia.app.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.LayoutRes
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModel
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.vellalia.app.R
import kotlin.reflect.KClass

/**
 * A data-binding fragment shown as a bottom sheet inside a CoordinatorLayout container. The sheet slides in when
 * the view is created; [hide] slides it out, and once hidden the fragment removes itself.
 */
abstract class BottomSheetFragment<VM : ViewModel, B : ViewDataBinding>(
    @LayoutRes layoutId: Int,
    viewModelClass: KClass<VM>? = null,
    handlerClass: KClass<*>? = null,
    private val showsOverlayBackground: Boolean = false,
    isSharedViewModel: Boolean = false
) : BaseDatabindingFragment<VM, B>(layoutId, viewModelClass, handlerClass, isSharedViewModel) {

    /**
     * Assigned in onViewCreated; reading it earlier, for example calling hide before the view
     * exists, throws UninitializedPropertyAccessException.
     */
    lateinit var bottomSheetBehavior: BottomSheetBehavior<View>
        private set

    /**
     * Parent captured in onCreateView so the overlay colour can be set on it and later cleared; it
     * is nulled in onDestroyView so the view is not held after teardown.
     */
    private var container: ViewGroup? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        this.container = container
        // The base class inflates the binding; the wrapper returned below becomes the view that
        // the behavior moves.
        val content = super.onCreateView(inflater, container, savedInstanceState)
        return FrameLayout(inflater.context).apply {
            setBackgroundColor(ContextCompat.getColor(context, R.color.white))
            addView(content)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Hideable is set before the hidden state is requested, and starting hidden lets the later
        // switch to expanded slide the sheet in.
        bottomSheetBehavior = BottomSheetBehavior<View>().apply {
            isHideable = true
            state = BottomSheetBehavior.STATE_HIDDEN
            addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    // Only the hidden state ends the sheet; the close hook runs before the removal
                    // attempt, so the fragment is still added when it runs.
                    if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                        onBottomSheetClosed()
                        removeSelf()
                    }
                }

                override fun onSlide(bottomSheet: View, slideOffset: Float) {
                }
            })
        }
        // The behavior only works when the parent is a CoordinatorLayout; these params replace the
        // container's with full width and content height.
        view.layoutParams = CoordinatorLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply {
            behavior = bottomSheetBehavior
        }
        // Inset changes go to onWindowInsetsChanged, which by default returns them unchanged.
        ViewCompat.setOnApplyWindowInsetsListener(view) { _, insets -> onWindowInsetsChanged(insets) }
        // The parent container is coloured, not the sheet, so the overlay colour fills the area
        // around the sheet.
        if (showsOverlayBackground) {
            container?.setBackgroundColor(ContextCompat.getColor(view.context, R.color.bottom_sheet_overlay))
        }
        // The base class's onViewCreated runs with bottomSheetBehavior already set.
        super.onViewCreated(view, savedInstanceState)
        // The isAdded check skips expansion if the fragment was removed before the posted runnable
        // ran.
        view.post {
            if (isAdded) {
                bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
    }

    override fun onDestroyView() {
        // Only the background this class set is cleared, then the container reference is dropped.
        if (showsOverlayBackground) {
            container?.background = null
        }
        container = null
        super.onDestroyView()
    }

    /**
     * Slides the sheet out. [onBottomSheetCloseStart] runs first; when it moves the sheet to another state itself,
     * the sheet stays there instead of closing.
     */
    fun hide() {
        // For example, a hook that turns STATE_EXPANDED into STATE_COLLAPSED fails this
        // comparison, so the sheet collapses instead of hiding.
        val stateBeforeClose = bottomSheetBehavior.state
        onBottomSheetCloseStart()
        if (bottomSheetBehavior.state == stateBeforeClose) {
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
        }
    }

    private fun removeSelf() {
        // Skipped once the fragment is detached or its state is saved, since a commit after
        // onSaveInstanceState throws IllegalStateException; the fragment then stays in the
        // manager.
        if (isAdded && !isStateSaved) {
            parentFragmentManager.beginTransaction().remove(this).commit()
        }
    }

    /**
     * The value returned is what the insets listener passes on.
     */
    open fun onWindowInsetsChanged(insets: WindowInsetsCompat): WindowInsetsCompat = insets

    /**
     * Only hide calls this, so a sheet dragged shut by the user skips it.
     */
    open fun onBottomSheetCloseStart() {
    }

    /**
     * Runs on every transition into STATE_HIDDEN, both from hide and from drags.
     */
    open fun onBottomSheetClosed() {
    }
}
