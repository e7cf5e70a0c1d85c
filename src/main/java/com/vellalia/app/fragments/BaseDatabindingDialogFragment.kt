/*
 * Base bottom-sheet dialog that wraps a data-bound layout in a shared container holding a drag
 * handle, optionally binds a view model and a handler object to it, and gives subclasses two
 * hooks. onCreateView inflates the container, appends the binding root, obtains the view model and
 * sets the binding variables. onViewCreated then calls onLayoutReady, and calls onViewModelReady
 * as well when a view model exists. Window insets are routed from an outer ancestor of the sheet
 * through onWindowInsetsChanged, which caches the last insets and pads the root. The fragment
 * stays registered on the default EventBus from onStart to onStop.
 */
package com.vellalia.app.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProviders
import com.vellalia.app.R
import com.vellalia.app.util.extension.onGlobalLayout
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlin.reflect.KClass
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.EventBusException
import org.greenrobot.eventbus.Subscribe
import timber.log.Timber

abstract class BaseDatabindingDialogFragment<V : ViewModel, B : ViewDataBinding>(
        private val layoutResourceId: Int,
        private val viewModelClass: KClass<V>? = null,
        private val handler: KClass<*>? = null,
        private val isSharedViewModel: Boolean = false) : BottomSheetDialogFragment() {

    protected lateinit var binding: B
    private var _viewModel: V? = null

    /**
     * Reading this throws if onCreateView has not assigned it yet or if no viewModelClass was
     * given; nullableViewModel is the read that does not throw.
     */
    protected var viewModel: V
        get() = _viewModel!!
        set(value) {
            _viewModel = value
        }

    protected val nullableViewModel: V?
        get() = _viewModel

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        (requireView().parent.parent.parent as View).fitsSystemWindows = false
        ViewCompat.setOnApplyWindowInsetsListener(requireView().parent.parent.parent as View) { _, insets ->
            onWindowInsetsChanged(insets)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(
            DialogFragment.STYLE_NORMAL,
            R.style.BottomSheetTheme)
    }

    /**
     * Vertical space the handle takes, for example 24 + 8 + 8 = 40 px. It needs a laid-out view,
     * because the handle's height reads 0 before layout.
     */
    val bottomSheetHandleHeight: Int get() {
        return requireView().findViewById<View>(R.id.bottomSheetHandle)!!.run {
            with(layoutParams as ViewGroup.MarginLayoutParams) {
                this@run.height + topMargin + bottomMargin
            }
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?): View {

        val vFrameLayout = inflater
                .inflate(R.layout.fragment_bottom_sheet_dialog, container, false) as LinearLayout

        // The container is passed for layout params only (attach false); the root is then appended
        // after the container's existing children.
        binding = DataBindingUtil.inflate(inflater, layoutResourceId, vFrameLayout, false)

        vFrameLayout.addView(binding.root)

        // pull the sheet up by the height of the handle, margins included
        vFrameLayout.findViewById<View>(R.id.bottomSheetHandle)!!.onGlobalLayout {
            // Runs after layout, when the handle height is known; a 40 px handle with margins
            // gives the sheet's ancestor a top margin of -40.
            with(view?.parent?.parent as View) {
                val handleParams = findViewById<View>(R.id.bottomSheetHandle)!!.layoutParams as ViewGroup.MarginLayoutParams
                val params = layoutParams as ViewGroup.MarginLayoutParams
                params.topMargin = -(findViewById<View>(R.id.bottomSheetHandle)!!.height + handleParams.topMargin + handleParams.bottomMargin)
                layoutParams = params
            }
        }

        // data binding variable ids: 20 for the view model, 1 for the handler
        if (viewModelClass != null) {
            // A shared view model comes from the activity's store, so fragments of the same
            // activity receive one instance; otherwise it is scoped to this fragment.
            if (isSharedViewModel) {
                viewModel = ViewModelProviders.of(requireActivity()).get(viewModelClass.java)
            } else {
                viewModel = ViewModelProviders.of(this).get(viewModelClass.java)
            }
            binding.setVariable(20, viewModel)
        }
        if (handler != null) {
            try {
                // Tries a no-argument constructor first; if that throws, it uses a constructor
                // taking this fragment's runtime class, such as that of an inner class of the
                // fragment.
                binding.setVariable(1, handler.java.newInstance())
            } catch (e: Exception) {
                binding.setVariable(1, handler.java.getDeclaredConstructor(
                        this::class.java)
                        .newInstance(this))
            }
        }
        // Lets LiveData bound in the layout update the views while this fragment's lifecycle is
        // active.
        binding.lifecycleOwner = this
        return vFrameLayout
    }

    /**
     * Last insets seen, or null if they arrived while the view was detached.
     */
    var lastInsets: WindowInsetsCompat? = null


    open fun onWindowInsetsChanged(insets: WindowInsetsCompat): WindowInsetsCompat {
        if (view == null) {
            return insets
        }

        // Detached calls record null, so the next attached call compares unequal and is applied
        // again.
        val actualInsets = if (ViewCompat.isAttachedToWindow(this.requireView())) insets else null

        // avoid reapplying insets if they didn't change
        if (lastInsets != actualInsets) {
            lastInsets = actualInsets

            // pad the root only when it asks to fit the system windows
            if (actualInsets != null && binding.root.fitsSystemWindows) {
                // Top padding is the larger of handle height and top inset: a 40 px handle with a
                // 24 px inset gives 40. Bottom padding keeps its current value unless the bottom
                // inset is larger.
                binding.root.setPadding(
                        binding.root.paddingLeft,
                        Math.max(bottomSheetHandleHeight, actualInsets.systemWindowInsetTop),
                        binding.root.paddingRight,
                        Math.max(binding.root.paddingBottom, actualInsets.systemWindowInsetBottom))
            }
        }

        // Consumes the insets on every call, even when nothing changed, so descendants do not
        // apply them again.
        return insets.consumeSystemWindowInsets()
    }



    override fun onStart() {
        super.onStart()
        try {
            // A failed registration is logged rather than rethrown, so the sheet still starts.
            EventBus.getDefault().register(this)
        } catch (e: EventBusException) {
            Timber.e(e)
        }
    }

    override fun onStop() {
        super.onStop()
        // The check is needed because registration in onStart may have failed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // onLayoutReady always runs; onViewModelReady runs only when a view model was created in
        // onCreateView.
        onLayoutReady(savedInstanceState)
        _viewModel?.let {
            onViewModelReady(it)
        }
    }

    protected open fun onLayoutReady(savedInstanceState: Bundle?) {
    }

    protected open fun onViewModelReady(viewModel: V) {
    }

    /**
     * Gives EventBus a subscriber method, so register in onStart has one to find; because it is
     * typed Any, it matches every posted event and does nothing with it.
     */
    @Subscribe
    fun onEvent(event: Any) {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
