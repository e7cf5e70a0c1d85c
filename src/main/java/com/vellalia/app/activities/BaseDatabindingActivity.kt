/*
 * Generic base activity that inflates a data-binding layout and fills binding variables with an
 * optional handler object and an optional ViewModel. Because onCreate is final, the sequence is
 * fixed: cutout mode, binding inflation, handler injection, onLayoutReady, then ViewModel creation
 * and both onViewModelReady hooks. Subclasses extend it only through these hooks. A full-screen
 * flag, read through an open getter, controls immersive system UI and is reapplied whenever the
 * window gains focus.
 */
package com.vellalia.app.activities

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProviders
import com.vellalia.app.util.LocaleUtil
import kotlin.reflect.KClass

/**
 * layoutResourceId is nullable but is dereferenced with !! in onCreate, so it must be non-null by
 * then; a null viewModelClass means no ViewModel and no lifecycle owner.
 */
abstract class BaseDatabindingActivity<V : ViewModel, B : ViewDataBinding>(
  private val layoutResourceId: Int?,
  private val viewModelClass: KClass<V>? = null,
  private val handler: KClass<*>? = null
) : BaseEventHandlingActivity(), Toolbar.OnMenuItemClickListener {

  private var _binding: B? = null
  private var _viewModel: V? = null

  private var isBindingInitialized = false
  private var savedInstanceState: Bundle? = null

  private var isFullScreen = false

  /**
   * The binding and viewModel getters throw if read before they are assigned; code that may run
   * earlier, or in a subclass without a ViewModel, should use the nullable variants.
   */
  protected var binding: B
    get() = _binding!!
    set(value) {
      _binding = value
    }

  protected var viewModel: V
    get() = _viewModel!!
    set(value) {
      _viewModel = value
    }

  protected val nullableBinding: B?
    get() = _binding

  protected val nullableViewModel: V?
    get() = _viewModel

  override fun attachBaseContext(newBase: Context?) {
    super.attachBaseContext(LocaleUtil.wrapContext(newBase))
  }

  protected open fun isFullScreen(): Boolean {
    return isFullScreen
  }

  final override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // Short-edge cutout mode is set only on API 28 and later, where this window attribute exists,
    // and only if isFullScreen() is already true at this point.
    if (isFullScreen() && Build.VERSION.SDK_INT >= 28) {
      window.attributes.layoutInDisplayCutoutMode =
        WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
    }

    binding = DataBindingUtil.setContentView(this, layoutResourceId!!)
    isBindingInitialized = false
    this.savedInstanceState = savedInstanceState

    // Binding variable 1 holds the handler; it is created with the activity when it has no default constructor
    if (handler != null) {
      try {
        binding.setVariable(1, handler.java.newInstance())
      } catch (e: InstantiationException) {
        // Class.newInstance fails with InstantiationException when there is no no-argument
        // constructor; the fallback looks for a constructor that takes this activity's runtime
        // class, such as an inner class of the subclass, and other reflection exceptions are not
        // caught.
        binding.setVariable(1, handler.java.getDeclaredConstructor(this.javaClass).newInstance(this))
      }
    }

    onLayoutReady(savedInstanceState)
    proceedWithOnCreate(savedInstanceState)
  }

  override fun onDestroy() {
    super.onDestroy()
  }

  /**
   * The flag makes the body run at most once per instance, and the lock on the activity keeps
   * concurrent calls from both passing the check.
   */
  private fun proceedWithOnCreate(bundle: Bundle?) {
    synchronized(this) {
      savedInstanceState = null
      if (isBindingInitialized) {
        return
      }
      isBindingInitialized = true

      // Binding variable 20 holds the view model
      if (viewModelClass != null) {
        viewModel = ViewModelProviders.of(this).get(viewModelClass.java)
        binding.setVariable(20, viewModel)
      }
      if (viewModelClass != null) {
        // With a lifecycle owner set, LiveData that the layout reads from the ViewModel updates
        // the views automatically.
        binding.setLifecycleOwner(this)
      }
      // The bundle-free overload runs first, then the one with the bundle, so a subclass may
      // override either or both.
      _viewModel?.let {
        onViewModelReady(it)
        onViewModelReady(it, bundle)
      }
    }
  }

  protected open fun onLayoutReady(savedInstanceState: Bundle?) {

  }

  /**
   * Hides the status and navigation bars; the sticky immersive flag brings them back only briefly
   * after a swipe.
   */
  private fun hideSystemUi() {
    if (isFullScreen()) {
      window.decorView.systemUiVisibility =
        (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            or View.SYSTEM_UI_FLAG_FULLSCREEN)
    }
  }

  /**
   * Keeps only the layout flags, so the content still draws behind the now visible bars.
   */
  private fun showSystemUi() {
    if (isFullScreen()) {
      window.decorView.systemUiVisibility =
        (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
    }
  }

  /**
   * Hiding is reapplied each time the window regains focus, for example after a dialog closes.
   */
  override fun onWindowFocusChanged(hasFocus: Boolean) {
    super.onWindowFocusChanged(hasFocus)
    if (hasFocus) {
      hideSystemUi()
    }
  }

  protected open fun onNewIntentReady(intent: Intent?) {

  }

  protected open fun onViewModelReady(viewModel: V, savedInstanceState: Bundle?) {

  }

  protected open fun onViewModelReady(viewModel: V) {
  }

  /**
   * The cutout mode reads this flag only once, in onCreate, whereas system-UI hiding reads it on
   * every focus gain.
   */
  protected open fun setFullScreen(isFullScreen: Boolean) {
    this.isFullScreen = isFullScreen
  }

  /**
   * Returning false leaves every toolbar menu click unconsumed.
   */
  override fun onMenuItemClick(item: MenuItem): Boolean {
    return false
  }
}
