/*
 * Collects product registration details for a device (lot code, purchase month, year, place and
 * color), checks them and hands them to PairAndRegisterViewModel for submission. Handler's click
 * methods open a NumberPicker dialog through createNumberPickerForValues and showNumberPicker, and
 * the OK button writes the chosen entry into the matching EditText. tryToSubmit reads those
 * EditTexts back, converts month and year to numbers and calls submitRegistration. The observers
 * set up in onViewModelReady then react to the view model's LiveData: they show progress or error
 * toasts, record analytics, prefill or hide fields, and finish the activity once registration
 * succeeds.
 */
package com.vellalia.app.fragments

import android.content.DialogInterface
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.transition.TransitionInflater
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.NumberPicker
import android.widget.Toast
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.Observer
import com.vellalia.app.R
import com.vellalia.app.databinding.PairAndRegisterBinding
import com.vellalia.app.livedata.CurrentUserLiveData
import com.vellalia.app.models.VellaliaDeviceColor
import com.vellalia.app.models.VellaliaStore
import com.vellalia.app.util.AnalyticsTracker
import com.vellalia.app.util.IrisAnalytics
import com.vellalia.app.util.extension.onGlobalLayout
import com.vellalia.app.viewmodel.PairAndRegisterViewModel
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import java.text.DateFormatSymbols
import java.util.Calendar
import java.util.Locale

class PairAndRegisterRegistrationFragment :
    ProgressFragment<PairAndRegisterViewModel, PairAndRegisterBinding>(
        R.layout.fragment_pair_and_register_registration,
        PairAndRegisterViewModel::class, Handler::class,
        true
    ) {
    companion object {
        /**
         * Fallback device title used in analytics events when selectedDeviceLiveData holds no
         * value.
         */
        private const val NO_DEVICE_NAME = "No name"
    }

    /**
     * Adapts a plain lambda to DialogInterface.OnClickListener; the dialog and button index are
     * ignored and onOk runs on every click of the button it is attached to.
     */
    private class OkClickListener(private val onOk: () -> Unit) :
        DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) = onOk()
    }

    /**
     * Its class is passed to the base class; it is inner so its click methods can reach viewModel,
     * requireView and the picker helpers of this fragment.
     */
    inner class Handler {
        fun onClickCancel(view: View) {
            val deviceName = viewModel.selectedDeviceLiveData.value?.title ?: NO_DEVICE_NAME
            AnalyticsTracker.trackDeviceRegisterCancelled(deviceName)
            IrisAnalytics.trackRegistrationSkipped()
            activity?.finish()
        }

        /**
         * The picker's value is an index into colorsValues, because createNumberPickerForValues
         * starts at 0 and shows the array in order.
         */
        fun onClickColor(view: View) {
            val colors: Array<String> = VellaliaDeviceColor.getColorsTitles()
            val colorsValues: Array<String> = colors
            val numberPicker = createNumberPickerForValues(colorsValues)
            showNumberPicker(numberPicker) {
                AnalyticsTracker.trackDeviceColorSelected()
                requireView().findViewById<EditText>(R.id.deviceColorEditText)!!
                    .setText(colorsValues[numberPicker.value])
            }
        }

        /**
         * The chosen month name is stored as text; tryToSubmit later turns it back into a number
         * by looking it up in the same locale's month array.
         */
        fun onClickMonth(view: View) {
            val months: Array<String> = DateFormatSymbols(Locale.getDefault()).months
            val monthsValues: Array<String> = months
            val numberPicker: NumberPicker = createNumberPickerForValues(monthsValues)
            showNumberPicker(numberPicker) {
                AnalyticsTracker.trackPurchaseMonthSelected()
                requireView().findViewById<EditText>(R.id.purchaseMonthEditText)!!
                    .setText(monthsValues[numberPicker.value])
            }
        }

        /**
         * Entry i of the picker shows the title of stores[i], so the OK callback reads the title
         * back from stores by the same index.
         */
        fun onClickPlace(view: View) {
            val stores: List<VellaliaStore> = VellaliaStore.all
            val storesValues: Array<String> = stores.map {
                it.title!!
            }.toTypedArray<String>()
            val numberPicker: NumberPicker = createNumberPickerForValues(storesValues)
            showNumberPicker(numberPicker) {
                AnalyticsTracker.trackPurchasePlaceSelected()
                requireView().findViewById<EditText>(R.id.purchasePlaceEditText)!!
                    .setText(stores[numberPicker.value].title)
            }
        }

        fun onClickRegister(view: View) = tryToSubmit()

        /**
         * Picker index n stands for the year 2000 + n, so the last index is the current year.
         */
        fun onClickYear(view: View) {
            val currentYearNumber = Calendar.getInstance().get(Calendar.YEAR)
            // Years from 2000 up to the current one, newest preselected
            val range = 2000..currentYearNumber
            val years = range.map { it.toString() }.toTypedArray<String>()
            val numberPicker = createNumberPickerForValues(years)
            // Preselects the last entry, so the wheel opens on the current year.
            numberPicker.value = numberPicker.maxValue
            showNumberPicker(numberPicker) {
                AnalyticsTracker.trackPurchaseYearSelected()
                requireView().findViewById<EditText>(R.id.purchaseYearEditText)!!
                    .setText(years[numberPicker.value])
            }
        }
    }

    /**
     * Builds a picker whose value is an index into values: minValue 0 and maxValue size - 1, with
     * displayedValues supplying the text for each index.
     */
    private fun createNumberPickerForValues(values: Array<String>): NumberPicker {
        val numberPicker = NumberPicker(context)
        numberPicker.minValue = 0
        numberPicker.maxValue = values.size - 1
        numberPicker.displayedValues = values
        // Blocks focus on the picker's inner text field, so the keyboard does not open and a value
        // can only be picked by scrolling.
        numberPicker.descendantFocusability = NumberPicker.FOCUS_BLOCK_DESCENDANTS
        // The wheel stops at the first and last entries instead of wrapping around.
        numberPicker.wrapSelectorWheel = false
        return numberPicker
    }

    /**
     * onOk runs only when OK is pressed, and it reads numberPicker.value at that moment, so it
     * gets the final scrolled position; Cancel has no listener and just closes the dialog.
     */
    private fun showNumberPicker(numberPicker: NumberPicker, onOk: () -> Unit) {
        // The FrameLayout with centered, wrap-content params keeps the picker centered
        // horizontally in the dialog instead of stretched to its width.
        val numberPickerContainer = FrameLayout(requireContext())
        numberPickerContainer.addView(
            numberPicker,
            FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER
            )
        )
        val dialogBuilder: MaterialAlertDialogBuilder = MaterialAlertDialogBuilder(requireContext()).setView(
            numberPickerContainer
        ).setPositiveButton(android.R.string.ok, OkClickListener(onOk))
            .setNegativeButton(android.R.string.cancel, null)
        dialogBuilder.show()
    }

    /**
     * Runs only after a successful registration and sends the form values exactly as they appear
     * in the EditTexts, plus the current user's device count, which is 0 when there is no user or
     * device list.
     */
    private fun trackAnalytics() {
        val lotCodeTag = requireView().findViewById<EditText>(R.id.lotCodeEditText)!!.text.toString()
        val deviceTag = viewModel.selectedDeviceLiveData.value?.title ?: NO_DEVICE_NAME
        val purchaseMonthTag =
            requireView().findViewById<EditText>(R.id.purchaseMonthEditText)!!.text.toString()
        val purchaseYearTag =
            requireView().findViewById<EditText>(R.id.purchaseYearEditText)!!.text.toString()
        val purchasePlaceTag =
            requireView().findViewById<EditText>(R.id.purchasePlaceEditText)!!.text.toString()
        val deviceColorTag =
            requireView().findViewById<EditText>(R.id.deviceColorEditText)!!.text.toString()
        val devicesCountTag = CurrentUserLiveData.value?.devices.orEmpty().size
        AnalyticsTracker.trackDeviceRegistered(
            lotCodeTag,
            deviceTag,
            purchaseMonthTag,
            purchaseYearTag,
            purchasePlaceTag,
            deviceColorTag,
            devicesCountTag.toString()
        )
    }

    /**
     * Sets the shared element transition used when this fragment enters, taken from a transition
     * resource.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        sharedElementEnterTransition = TransitionInflater.from(context)
            .inflateTransition(R.transition.pair_and_register_registration_shared_element_transition)
    }

    override fun onLayoutReady(savedInstanceState: Bundle?) {
        // LinkMovementMethod makes links in the checkbox text clickable instead of only toggling
        // the box.
        requireView().findViewById<AppCompatCheckBox>(R.id.termsAndConditionsCheckbox)!!.movementMethod =
            LinkMovementMethod.getInstance()

        // Asks the CoordinatorLayout for a new layout pass from the global layout callback that
        // the onGlobalLayout extension registers.
        requireView().findViewById<CoordinatorLayout>(R.id.coordinatorLayout)!!.onGlobalLayout {
            requireView().findViewById<CoordinatorLayout>(R.id.coordinatorLayout)!!
                .requestLayout()
        }
    }

    /**
     * Checks the fields in a fixed order and stops at the first one that fails, showing that
     * field's toast, so only one error message appears per tap.
     */
    fun tryToSubmit() {
        if (requireView().findViewById<EditText>(R.id.lotCodeEditText)!!.text.isBlank()) {
            Toast.makeText(
                requireActivity(),
                R.string.pair_and_register_registration_error_lot_code_required,
                Toast.LENGTH_SHORT
            ).show()
            return
        }
        if (requireView().findViewById<EditText>(R.id.purchaseMonthEditText)!!.text.isBlank()) {
            Toast.makeText(
                requireActivity(),
                R.string.pair_and_register_registration_error_purchase_month_required,
                Toast.LENGTH_SHORT
            ).show()
            return
        }
        if (requireView().findViewById<EditText>(R.id.purchaseYearEditText)!!.text.isBlank()) {
            Toast.makeText(
                requireActivity(),
                R.string.pair_and_register_registration_error_purchase_year_required,
                Toast.LENGTH_SHORT
            ).show()
            return
        }
        if (requireView().findViewById<EditText>(R.id.purchasePlaceEditText)!!.text.isBlank()) {
            Toast.makeText(
                requireActivity(),
                R.string.pair_and_register_registration_error_purchase_place_required,
                Toast.LENGTH_SHORT
            ).show()
            return
        }
        // The color uses isEmpty, unlike the fields above that use isBlank, so a color of only
        // spaces passes this check.
        if (requireView().findViewById<EditText>(R.id.deviceColorEditText)!!.text.isEmpty()) {
            Toast.makeText(
                requireActivity(),
                R.string.pair_and_register_registration_error_device_color_required,
                Toast.LENGTH_SHORT
            ).show()
            return
        }
        if (!requireView().findViewById<AppCompatCheckBox>(R.id.termsAndConditionsCheckbox)!!.isChecked) {
            Toast.makeText(
                requireActivity(),
                R.string.pair_and_register_registration_error_terms_and_conditions_agreement_required,
                Toast.LENGTH_SHORT
            ).show()
            return
        }
        AnalyticsTracker.trackLotCodeSelected()
        val lotCode = requireView().findViewById<EditText>(R.id.lotCodeEditText)!!.text.toString()
        val deviceColor = requireView().findViewById<EditText>(R.id.deviceColorEditText)!!.text.toString()
        val purchasePlace = requireView().findViewById<EditText>(R.id.purchasePlaceEditText)!!.text.toString()
        // Converts the month name back to a 1-based month number: for example "March" is at index
        // 2 in the locale's months and becomes 3. Text not found in the array gives -1 + 1 = 0.
        val purchaseMonth = DateFormatSymbols(Locale.getDefault()).months.indexOf(requireView().findViewById<EditText>(R.id.purchaseMonthEditText)!!.text.toString()) + 1
        // toInt throws NumberFormatException if the year text is not a plain integer; the year
        // picker only writes numeric strings.
        val purchaseYear = requireView().findViewById<EditText>(R.id.purchaseYearEditText)!!.text.toString().toInt()
        viewModel.submitRegistration(lotCode, deviceColor, purchasePlace, purchaseMonth, purchaseYear)
    }

    /**
     * The observers use the fragment as lifecycle owner, so they stop receiving updates when the
     * fragment is destroyed.
     */
    override fun onViewModelReady(viewModel: PairAndRegisterViewModel, savedInstanceState: Bundle?) {
        viewModel.submittingLiveData.observe(
            this,
            Observer { submitting -> if (submitting == true) showProgress() else hideProgress() })
        viewModel.errorLiveData.observe(this, Observer { error ->
            if (error == true) {
                Toast.makeText(
                    requireActivity(),
                    R.string.pair_and_register_registration_error_unable_to_register,
                    Toast.LENGTH_LONG
                ).show()
            }
        })
        viewModel.registerResponseLiveData.observe(this, Observer { registerResponse ->
            if (registerResponse?.status == "success" || registerResponse?.success == true) {
                trackAnalytics()
                Toast.makeText(
                    requireActivity(),
                    R.string.pair_and_register_registration_toast_registered_successfully,
                    Toast.LENGTH_LONG
                ).show()
                activity?.finish()
            } else if (registerResponse != null) {
                // Error code 400 is shown as "already registered"; any other failure clears the
                // selected device and is reported as an invalid lot code.
                if (registerResponse.errorCode == 400) {
                    Toast.makeText(
                        requireActivity(),
                        R.string.pair_and_register_registration_error_already_registered,
                        Toast.LENGTH_LONG
                    ).show()
                } else {
                    viewModel.clearSelectedDevice()
                    Toast.makeText(
                        requireActivity(),
                        R.string.pair_and_register_registration_error_invalid_lot_code,
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
        })
        // A non-null registered device closes the screen, just as a successful register response
        // does.
        viewModel.registeredDeviceLiveData.observe(this, Observer { it?.let {
            activity?.finish()
        } })
        // When a device value is present, its serial tail and color fill the form and the lot code
        // and color inputs are hidden; when the value is null, those inputs are shown so the user
        // can enter them.
        viewModel.deviceLiveData.observe(this, Observer {
            it?.let {
                requireView().findViewById<EditText>(R.id.lotCodeEditText)!!.setText(it.serialNumberTail)
                requireView().findViewById<EditText>(R.id.deviceColorEditText)!!.setText(it.deviceColor)
            }
            val visible = it == null
            requireView().findViewById<View>(R.id.lotCodeHintCardView)!!.visibility = if (visible) View.VISIBLE else View.GONE
            requireView().findViewById<View>(R.id.lotCodeLabel)!!.visibility = if (visible) View.VISIBLE else View.GONE
            requireView().findViewById<View>(R.id.lotCodeEditText)!!.visibility = if (visible) View.VISIBLE else View.GONE
            requireView().findViewById<View>(R.id.deviceColorLabel)!!.visibility = if (visible) View.VISIBLE else View.GONE
            requireView().findViewById<View>(R.id.deviceColorEditTextLayout)!!.visibility = if (visible) View.VISIBLE else View.GONE
        })

        // savedInstanceState is null only on first creation, so these screen events are not sent
        // again after the fragment is recreated, for example on rotation.
        if (savedInstanceState == null) {
            AnalyticsTracker.trackScreenViewed(
                "Register Device",
                "my account"
            )
            AnalyticsTracker.trackRegPromptViewed(
                viewModel.deviceTypeLiveData.value?.name
            )
        }
    }
}
