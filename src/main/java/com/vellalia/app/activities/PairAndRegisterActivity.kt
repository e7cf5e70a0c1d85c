/*
 * Runs a multi-step flow for choosing, pairing and registering a device, showing one fragment per
 * step in a single container. The view model owns the current step and the list of visible steps.
 * onViewModelReady picks the starting step from the intent extras, and each change of the current
 * step is observed and turned into a fragment replacement plus status bar and progress bar colors.
 * Back presses and device-click events only ask the view model for a new step, so navigation goes
 * through that one observer.
 */
package com.vellalia.app.activities

import android.animation.LayoutTransition
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Observer
import com.vellalia.app.R
import com.vellalia.app.base.App
import com.vellalia.app.databinding.PairAndRegisterBinding2
import com.vellalia.app.event.VellaliaDeviceClickEvent
import com.vellalia.app.fragments.BaseDatabindingFragment
import com.vellalia.app.fragments.PairAndRegisterChooseDeviceFragment
import com.vellalia.app.fragments.PairAndRegisterChooseDeviceTypeFragment
import com.vellalia.app.fragments.PairAndRegisterInstructionsFragment
import com.vellalia.app.fragments.PairAndRegisterRegistrationFragment
import com.vellalia.app.fragments.PairAndRegisterScanFragment
import com.vellalia.app.models.VellaliaDevice
import com.vellalia.app.util.extension.children
import com.vellalia.app.util.extension.showDarkStatusBar
import com.vellalia.app.util.extension.showLightStatusBar
import com.vellalia.app.viewmodel.PairAndRegisterViewModel
import com.vellalia.app.viewmodel.PairAndRegisterViewModel.Step
import org.greenrobot.eventbus.Subscribe
import org.jetbrains.anko.childrenRecursiveSequence

class PairAndRegisterActivity :
    BaseDatabindingActivity<PairAndRegisterViewModel, PairAndRegisterBinding2>(
        R.layout.activity_pair_and_register, PairAndRegisterViewModel::class,
        Handler::class
    ) {

    companion object {

        /**
         * Value handed to the binding as the progress once the layout is ready.
         */
        private var MAX_PROGRESS = 10000
    }

    private val darkThemeProgressColor by lazy { ContextCompat.getColor(this, R.color.text_primary_inverse) }
    private val lightThemeProgressColor by lazy { ContextCompat.getColor(this, R.color.text_primary) }
    private val extraVellaliaDevice by lazy { intent.getSerializableExtra("vellalia_device") as VellaliaDevice? }
    /**
     * Only the text "true", in any letter case, gives true; any other text gives false, and a
     * missing extra gives null, which onViewModelReady treats as a third case.
     */
    private val extraIsBluetoothDevice by lazy { intent.getStringExtra("is_bluetooth_device")?.toBoolean() }
    private val extraIsRegistrationOnly by lazy { intent.getStringExtra("is_registration_only")?.toBoolean() }

    /**
     * Second-to-last visible step, or null when fewer than two are visible; with visible steps
     * [CHOOSE_DEVICE_TYPE, CHOOSE_DEVICE] this gives CHOOSE_DEVICE_TYPE, while with one step the
     * index is -1 and getOrNull returns null.
     */
    private val previousStep: Step?
    get() {
        val visibleSteps = viewModel.visibleStepsLiveData.value.orEmpty()
        return visibleSteps.getOrNull(visibleSteps.size - 2)
    }

    /**
     * Set from the bundle in onLayoutReady and cleared at the end of navigateToStep, so only the
     * first observed step after a restore skips building a fragment.
     */
    private var isRestoringFromSavedInstanceState = false
    /**
     * Holds the last clicked device event until the step observer runs, so its view can serve as
     * the shared element of the transition.
     */
    private var pendingVellaliaDeviceClickEvent : VellaliaDeviceClickEvent? = null

    override fun onLayoutReady(savedInstanceState: Bundle?) {
        binding.setProgress(MAX_PROGRESS)

        val progressLayout = findViewById<ConstraintLayout>(R.id.progressLayout)!!
        val layoutTransition = progressLayout.layoutTransition
        layoutTransition.enableTransitionType(LayoutTransition.CHANGING)

        isRestoringFromSavedInstanceState = savedInstanceState != null
    }

    override fun onViewModelReady(viewModel: PairAndRegisterViewModel) {
        // Each emitted step, including a value already held when observing starts, goes through
        // navigateToStep; the pending click event is used once and then dropped.
        viewModel.currentStepLiveData.observe(this, Observer { step ->
            navigateToStep(step!!, pendingVellaliaDeviceClickEvent?.view)
            pendingVellaliaDeviceClickEvent = null
        })

        // Branches are checked in order and at most one runs; when none match, for example after a
        // restore with a step already set, the current step is left as it is.
        when {
            // Registration only
            extraIsRegistrationOnly == true -> {
                viewModel.setShowDeviceTypeStep(false)
                viewModel.selectDeviceType(PairAndRegisterViewModel.DeviceType.BOTH)
                viewModel.goToStep(Step.CHOOSE_DEVICE)
            }
            // Going to Registration Screen
            viewModel.selectedDeviceLiveData.value == null && extraVellaliaDevice != null -> {
                viewModel.setShowDeviceTypeStep(false)
                // A Bluetooth device starts at the pairing instructions; any other device is
                // selected and goes straight to registration.
                if (extraVellaliaDevice!!.isBluetooth == true) {
                    viewModel.goToStep(Step.PAIR_INSTRUCTIONS)
                } else {
                    viewModel.selectDevice(extraVellaliaDevice!!)
                    viewModel.goToStep(Step.REGISTER)
                }
            }
            // Starting from scratch
            viewModel.currentStepLiveData.value == null -> {
                // A null value here means the extra was absent, which falls to the else branch and
                // shows the device-type step.
                when (extraIsBluetoothDevice) {
                    true -> {
                        viewModel.selectDeviceType(PairAndRegisterViewModel.DeviceType.BLUETOOTH)
                        viewModel.setShowDeviceTypeStep(false)
                        viewModel.goToStep(Step.PAIR_INSTRUCTIONS)
                    }
                    false -> {
                        viewModel.selectDeviceType(PairAndRegisterViewModel.DeviceType.NON_BLUETOOTH)
                        viewModel.setShowDeviceTypeStep(false)
                        viewModel.goToStep(Step.CHOOSE_DEVICE)
                    }
                    else -> {
                        viewModel.setShowDeviceTypeStep(true)
                        viewModel.goToStep(Step.CHOOSE_DEVICE_TYPE)
                    }
                }
            }
        }
    }

    override fun onBackPressed() {
        // Go back to the previous step if there is one
        val step = previousStep
        // With no earlier visible step, the default back handling runs.
        if (step != null) {
            viewModel.goToStep(step)
        } else {
            super.onBackPressed()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards results to each attached scan fragment.
        supportFragmentManager.fragments.forEach {
            if (it is PairAndRegisterScanFragment) {
                (it as PairAndRegisterScanFragment).onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    @Subscribe
    fun onEvent(event: VellaliaDeviceClickEvent) {
        // Stored before selectDevice and goToStep, since goToStep can trigger the observer that
        // reads it.
        pendingVellaliaDeviceClickEvent = event
        viewModel.selectDevice(event.vellaliaDevice)
        if (App.isInitialized()) {
            viewModel.goToStep(Step.REGISTER)
        } else {
            finish()
        }
    }

    // Only add the shared element transition to the clicked item
    private fun navigateToStep(step: Step, view: View?) {
        // Skipped for the first step after a restore, when the fragment manager has already put
        // that step's fragment back; the colors below are still applied.
        if (!isRestoringFromSavedInstanceState) {
            val fragment: BaseDatabindingFragment<*, *> = when (step) {
                Step.CHOOSE_DEVICE_TYPE -> PairAndRegisterChooseDeviceTypeFragment()
                Step.CHOOSE_DEVICE -> PairAndRegisterChooseDeviceFragment()
                Step.PAIR_INSTRUCTIONS -> PairAndRegisterInstructionsFragment()
                Step.PAIR_SCANNING -> PairAndRegisterScanFragment()
                Step.REGISTER -> PairAndRegisterRegistrationFragment()
            }

            // Moving to the previous visible step, as onBackPressed asks for, uses the default
            // back handling instead of adding a new fragment.
            if (step == previousStep) {
                super.onBackPressed()
            } else {
                val fragmentTransaction = supportFragmentManager.beginTransaction()
                // Only the first view in the clicked view's tree that has a transition name is
                // shared; without a click event no shared element is added.
                view?.childrenRecursiveSequence()?.find { it.transitionName != null }?.apply {
                    fragmentTransaction.addSharedElement(this, transitionName)
                }
                // Only animate when more than one step is visible
                if (viewModel.visibleStepsLiveData.value.orEmpty().size > 1) {
                    fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                }
                fragmentTransaction.replace(R.id.fragmentContainer, fragment)
                fragmentTransaction.commit()
            }
        }

        updateStatusBarColorForStep(step)
        updateProgressBarColorForStep(step)

        // Later step changes replace the fragment again
        isRestoringFromSavedInstanceState = false
    }

    private fun setProgressColor(color: Int) {
        val progressLayout = findViewById<ConstraintLayout>(R.id.progressLayout)!!
        // Every child of the progress layout is cast to ProgressBar, so any other kind of child
        // there throws ClassCastException.
        progressLayout.children
                .forEach {
                    val progressBar = it as ProgressBar
                    progressBar.progressTintList = ColorStateList.valueOf(color)
                    progressBar.progressBackgroundTintList = ColorStateList.valueOf(color)
                }
    }

    private fun updateProgressBarColorForStep(step: Step) {
        when (step) {
            Step.CHOOSE_DEVICE -> setProgressColor(lightThemeProgressColor)
            else -> setProgressColor(darkThemeProgressColor)
        }
    }

    private fun updateStatusBarColorForStep(step: Step) {
        when (step) {
            Step.CHOOSE_DEVICE_TYPE -> showDarkStatusBar()
            Step.CHOOSE_DEVICE -> showLightStatusBar()
            Step.PAIR_INSTRUCTIONS -> showDarkStatusBar()
            Step.PAIR_SCANNING -> showDarkStatusBar()
            Step.REGISTER -> showDarkStatusBar()
        }
    }

    /**
     * Click target for the layout's bindings; its class is passed to the base activity
     * constructor.
     */
    inner class Handler {

        fun onClickClose(view: View) {
            finish()
        }
    }
}
