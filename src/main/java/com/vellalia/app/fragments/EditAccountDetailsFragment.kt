/*
 * Lets the user edit the stored profile (first and last name, title, gender, birthday) and save
 * it, while showing the avatar and the current device. onLayoutReady fills the form from
 * CurrentUserLiveData through prepareUI, then attaches listeners that call into the inner Handler.
 * Each edit runs validateFormSubmitButtonState, which compares the form with the user object,
 * enables the submit button on a difference and records the changed field name in
 * updateFieldsList. On submit, Handler writes the form into the shared user object; when logged in
 * it sends a Customer update and rolls the user back on failure. After a save,
 * updateLocalAndIrisUser marks the user for sync, reports the fields and refills the form.
 */
package com.vellalia.app.fragments

import android.app.DatePickerDialog
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.DatePicker
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer

import com.vellalia.app.Navigator
import com.vellalia.app.R
import com.vellalia.app.base.App
import com.vellalia.app.databinding.EditAccountDetailsBinding
import com.vellalia.app.glide.GlideApp
import com.vellalia.app.livedata.CurrentVellaliaDeviceLiveData
import com.vellalia.app.livedata.CurrentUserLiveData
import com.vellalia.app.models.User
import com.vellalia.app.api.demandware.model.VellaliaCustomer
import com.vellalia.app.auth.DemandwareClient
import com.vellalia.app.datamanager.DataManager
import com.vellalia.app.util.AnalyticsTracker
import com.vellalia.app.util.extension.loadCircleCropped
import com.vellalia.app.viewmodel.EditAccountDetailsViewModel
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.button.MaterialButton

import io.getpivot.demandware.model.Customer

import network.callback.common.ResponseCallback

import org.jetbrains.anko.sdk25.coroutines.onClick
import org.jetbrains.anko.sdk25.coroutines.textChangedListener

import timber.log.Timber

import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Handler::class is handed to the base class with the view model class; onLayoutReady reads
 * binding.handler with !!, so the handler must be set on the binding before that call.
 */
class EditAccountDetailsFragment : ProgressBottomSheetFragment<EditAccountDetailsViewModel, EditAccountDetailsBinding>(
        R.layout.fragment_edit_account_details,
        EditAccountDetailsViewModel::class,
        EditAccountDetailsFragment.Handler::class
), DatePickerDialog.OnDateSetListener, Toolbar.OnMenuItemClickListener {
    /**
     * Birthday chosen in the form but not yet saved. It is compared by reference with
     * user.birthday, so any newly built Date counts as a change.
     */
    private var updatedBirthday: Date? = null
    /**
     * Names of changed fields gathered by validation; the set collapses duplicates and is cleared
     * only in updateLocalAndIrisUser after a save.
     */
    private val updateFieldsList = mutableSetOf<String>()
    /**
     * Last scroll state reported, so the app bar animates only when the state flips.
     */
    private var canScrollUp: Boolean = false

    /**
     * Reloads the avatar on every change to the current user; a null user passes a null uri along
     * with the empty-selfie drawable as the default.
     */
    override fun onViewModelReady(viewModel: EditAccountDetailsViewModel) {
        CurrentUserLiveData.observe(this, Observer {
            user ->

            binding.avatarImage.loadCircleCropped(
                    requestManager = GlideApp.with(this),
                    uri = user?.pictureUri,
                    default = ContextCompat.getDrawable(context!!, R.drawable.ic_empty_selfie))
        })
    }

    override fun onLayoutReady(savedInstanceState: Bundle?) {
        view!!.findViewById<Toolbar>(R.id.toolbar)!!.inflateMenu(R.menu.edit_account)
        view!!.findViewById<Toolbar>(R.id.toolbar)!!.setOnMenuItemClickListener(this)
        view!!.findViewById<Toolbar>(R.id.toolbar)!!.title = getString(R.string.edit_account_my_account_information)

        // The scroll deltas are ignored; each event asks the scroll view again whether it can
        // still scroll up.
        view!!.findViewById<NestedScrollView>(R.id.scrollView)!!.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener(fun(_: NestedScrollView, _: Int, _: Int, _: Int, _: Int) {
            val newCanScrollUp: Boolean = view!!.findViewById<NestedScrollView>(R.id.scrollView)!!.canScrollVertically(SCROLL_DIRECTION_UP)
            if (canScrollUp == newCanScrollUp) return
            canScrollUp = newCanScrollUp
            animateAppBarElevated(newCanScrollUp)
        }))

        // Runs before the text listeners below are attached, so filling the fields does not fire
        // onTextChange.
        prepareUI()

        // Throws if the binding has no handler yet.
        val handler = binding.handler!!
        view!!.findViewById<AppCompatRadioButton>(R.id.formGenderMaleCheckButton)!!.onClick { handler.onClickGender() }
        view!!.findViewById<AppCompatRadioButton>(R.id.formGenderFemaleCheckButton)!!.onClick { handler.onClickGender() }

        // Every text change in the three name fields re-runs validation of the submit button.
        view!!.findViewById<AutoCompleteTextView>(R.id.formFirstNameField)!!.textChangedListener { a { _, _, _, _ -> handler.onTextChange() } }
        view!!.findViewById<AutoCompleteTextView>(R.id.formLastNameField)!!.textChangedListener { a { _, _, _, _ -> handler.onTextChange() } }
        view!!.findViewById<AutoCompleteTextView>(R.id.formTitleNameField)!!.textChangedListener { a { _, _, _, _ -> handler.onTextChange() } }

        // All three birth date fields open the same picker through the handler.
        view!!.findViewById<AutoCompleteTextView>(R.id.formMonthOfBirthDateField)!!.onClick { handler.onClickBirthDate() }
        view!!.findViewById<AutoCompleteTextView>(R.id.formDayOfBirthDateField)!!.onClick { handler.onClickBirthDate() }
        view!!.findViewById<AutoCompleteTextView>(R.id.formYearOfBirthDateField)!!.onClick { handler.onClickBirthDate() }

        // Runs each time the layout is ready, so a restored instance is replaced by a new
        // MyRegisteredDevicesFragment.
        childFragmentManager.beginTransaction().apply {
            replace(R.id.fragmentMyRegisteredDevices, MyRegisteredDevicesFragment())
        }.commit()
        // The register-device button is shown only when App.isLoggedIn() is true.
        view!!.findViewById<MaterialButton>(R.id.registerNewDeviceButton)!!.visibility =
                if (App.isLoggedIn()) View.VISIBLE else View.GONE

        // A restored state returns here, so the screen view is tracked only on first creation, not
        // after recreation such as rotation.
        savedInstanceState?.run {
            return
        }

        AnalyticsTracker.trackScreenViewed("Account Information", "my account")

    }

    /**
     * The month arrives zero-based, as Calendar.set expects. The time of day comes from now, so
     * every pick builds a new Date, and picking the user's own birthday again still enables submit
     * through the reference check.
     */
    override fun onDateSet(view: DatePicker, year: Int, month: Int, dayOfMonth: Int) {
        val cal = Calendar.getInstance()
        cal.set(year, month, dayOfMonth)
        updatedBirthday = cal.time
        prepareBirthdayUI()
    }

    /**
     * Only the support center item is handled; other items return false so the toolbar does not
     * treat them as consumed.
     */
    override fun onMenuItemClick(menuItem: MenuItem): Boolean {
        when (menuItem.itemId) {
            R.id.account_support_center -> {
                Navigator.openSupportCenter(context!!)
            }
            else -> return false
        }
        return true
    }

    /**
     * Callers invoke this only when updatedBirthday is set. For 2 March 1990 the fields read
     * "1990", the month name in the default locale (for example "March") and "2". It then re-runs
     * validation.
     */
    fun prepareBirthdayUI() {
        val calendar = Calendar.getInstance()
        calendar.time = updatedBirthday
        val year = calendar.get(Calendar.YEAR).toString()
        val month = String.format(Locale.getDefault(), "%tB", calendar)
        val day = calendar.get(Calendar.DAY_OF_MONTH).toString()
        view!!.findViewById<AutoCompleteTextView>(R.id.formYearOfBirthDateField)!!.setText(year)
        view!!.findViewById<AutoCompleteTextView>(R.id.formMonthOfBirthDateField)!!.setText(month)
        view!!.findViewById<AutoCompleteTextView>(R.id.formDayOfBirthDateField)!!.setText(day)

        validateFormSubmitButtonState()
    }

    fun prepareUI() {
        // Requires a current user; the !! throws when CurrentUserLiveData has no value.
        val user = CurrentUserLiveData.value!!
        prepareRegisteredDeviceUI()
        val userFullName = user.firstName + " " + user.lastName
        view!!.findViewById<TextView>(R.id.usernameTextView)!!.text = userFullName
        view!!.findViewById<AutoCompleteTextView>(R.id.formFirstNameField)!!.setText(user.firstName)
        view!!.findViewById<AutoCompleteTextView>(R.id.formLastNameField)!!.setText(user.lastName)
        view!!.findViewById<AutoCompleteTextView>(R.id.formTitleNameField)!!.setText(user.prefixTitle)
        // A null gender leaves both radio buttons as they are.
        if (user.gender!= null) {
            view!!.findViewById<RadioButton>(R.id.formGenderMaleCheckButton)!!.isChecked = user.gender == User.GENDER_MALE
            view!!.findViewById<RadioButton>(R.id.formGenderFemaleCheckButton)!!.isChecked = user.gender == User.GENDER_FEMALE
        }
        // Without a stored birthday, updatedBirthday and the date fields keep whatever they
        // already hold.
        if (user.birthday != null) {
            updatedBirthday = user.birthday
            prepareBirthdayUI()
        }
        // The plus icon variant depends on whether DataManager reports that it is before five pm.
        val beforeFivePm = DataManager.getInstance().isBeforeFivePm
        view!!.findViewById<ImageView>(R.id.smallPlusImage)!!.setImageResource(if (beforeFivePm) R.drawable.button_small_plus else R.drawable.button_small_plus_pm)
        // Ends disabled even though prepareBirthdayUI above may already have run validation and
        // enabled it.
        setFormSubmitButton(false)
    }

    /**
     * Shared finish for a server success and for logged-out saves: the user is marked for sync,
     * the gathered field names are reported and cleared, a toast is shown and the form is refilled
     * from the now-updated user.
     */
    fun updateLocalAndIrisUser() {
        val user = CurrentUserLiveData.value!!
        DataManager.getInstance().markUserForSync(user)
        AnalyticsTracker.trackAccountFieldsSaved(updateFieldsList.toList())
        updateFieldsList.clear()
        AnalyticsTracker.trackAccountInfoEdited(user.gender)
        Toast.makeText(requireActivity(), R.string.edit_account_label_saved_successfully, Toast.LENGTH_SHORT).show()
        prepareUI()
    }

    fun setFormSubmitButton(enabled: Boolean) {
        view!!.findViewById<Button>(R.id.formSubmitButton)!!.isEnabled = enabled
    }

    /**
     * Trimming drops every character at or below a space, so a name of only spaces or tabs counts
     * as empty. Checks stop at the first empty name with its toast; title, gender and birthday are
     * not checked.
     */
    fun validateFields(): Boolean {
        val trimmedFirstName = view!!.findViewById<AutoCompleteTextView>(R.id.formFirstNameField)!!.text.toString().trim { it <= ' ' }
        if (trimmedFirstName.isEmpty()) {
            Toast.makeText(requireActivity(), R.string.registration_error_first_name_field_need_be_filled, Toast.LENGTH_SHORT).show()
            return false
        }

        val trimmedLastName = view!!.findViewById<AutoCompleteTextView>(R.id.formLastNameField)!!.text.toString().trim { it <= ' ' }
        if (trimmedLastName.isEmpty()) {
            Toast.makeText(requireActivity(), R.string.registration_error_last_name_field_need_be_filled, Toast.LENGTH_SHORT).show()
            return false
        }

        return true
    }

    /**
     * The else-if chain stops at the first difference, so one call records at most one field name.
     * Text is compared untrimmed, so typing a trailing space enables submit. A null stored gender
     * becomes "", so checking either button counts as a change.
     */
    fun validateFormSubmitButtonState() {
        val user = CurrentUserLiveData.value!!
        val previousGender = user.gender ?: ""
        var enabled = false

        if (updatedBirthday !== user.birthday) {
            enabled = true
            updateFieldsList.add("birthday")
        } else if (view!!.findViewById<AutoCompleteTextView>(R.id.formFirstNameField)!!.text.toString() != user.firstName) {
            enabled = true
            updateFieldsList.add("firstName")
        } else if (view!!.findViewById<AutoCompleteTextView>(R.id.formLastNameField)!!.text.toString() != user.lastName) {
            enabled = true
            updateFieldsList.add("lastName")
        } else if (view!!.findViewById<AutoCompleteTextView>(R.id.formTitleNameField)!!.text.toString() != user.prefixTitle) {
            enabled = true
            updateFieldsList.add("prefixTitle")
        } else if (view!!.findViewById<RadioButton>(R.id.formGenderMaleCheckButton)!!.isChecked && previousGender != User.GENDER_MALE) {
            enabled = true
            updateFieldsList.add("gender")
        } else if (view!!.findViewById<RadioButton>(R.id.formGenderFemaleCheckButton)!!.isChecked && previousGender != User.GENDER_FEMALE) {
            enabled = true
            updateFieldsList.add("gender")
        }

        setFormSubmitButton(enabled)
    }

    // Raises the app bar while the content is scrolled away from the top
    private fun animateAppBarElevated(elevated: Boolean) {
        // Raises translationZ to the app_bar_elevation dimension, or back to zero.
        val animator = ViewCompat.animate(view!!.findViewById<AppBarLayout>(R.id.appBar)!!)
        animator.translationZ(if (elevated) resources.getDimensionPixelSize(R.dimen.app_bar_elevation).toFloat() else 0f)
        animator.start()
    }

    /**
     * Fills the registered device line from the current device and the user's device list; a null
     * list is treated as empty.
     */
    private fun prepareRegisteredDeviceUI() {
        val user = CurrentUserLiveData.value!!
        val devices = user.devices ?: emptyList()
        val sortedDevices = devices.toList()
        CurrentVellaliaDeviceLiveData.value?.let { currentDevice ->
            val matchingDevice = sortedDevices.findLast { device ->
                device.serialCode == currentDevice.title
            }
            if (matchingDevice != null) {
                // With a match the line shows serial and lot code through a format string; without
                // one it shows the current device's title.
                view!!.findViewById<TextView>(R.id.registeredDeviceLotCode)!!.text = getString(R.string.registered_device_name_lotcode, matchingDevice.serialCode, matchingDevice.lotCode)
                return
            }
            view!!.findViewById<TextView>(R.id.registeredDeviceLotCode)!!.text = CurrentVellaliaDeviceLiveData.value?.title
            return
        }
        // Reached only when there is no current device, so the title is null here and the
        // edit_account_none string is shown.
        view!!.findViewById<TextView>(R.id.registeredDeviceLotCode)!!.text = CurrentVellaliaDeviceLiveData.value?.title
                ?: getString(
                R.string.edit_account_none)
    }

    /**
     * Listener target whose methods act on the outer fragment's form, user and updatedBirthday.
     */
    inner class Handler {
        fun onTextChange() {
            this@EditAccountDetailsFragment.validateFormSubmitButtonState()
        }

        fun onClickGender() {
            this@EditAccountDetailsFragment.validateFormSubmitButtonState()
        }

        fun onClickBirthDate() {
            // The picker opens on updatedBirthday or today; the same Calendar is then reset to now
            // and used as maxDate, so future dates cannot be picked.
            val cal = Calendar.getInstance()
            cal.time = updatedBirthday ?: Date()
            val dialog = DatePickerDialog(context!!, this@EditAccountDetailsFragment, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH))
            cal.time = Date()
            dialog.datePicker.maxDate = cal.timeInMillis
            dialog.show()
        }

        fun onClickMediaPickerButton(view: View) {
            AnalyticsTracker.trackAccountProfilePicSelected()
            Navigator.showEditProfilePhoto(activity as AppCompatActivity)
        }

        fun onClickFormSubmitButton(view: View) {
            // The previous values are kept before the shared user object is overwritten, so a
            // failed request can restore them.
            if (validateFields()) {
                val user = CurrentUserLiveData.value!!
                val previousFirstName = user.firstName
                val previousLastName = user.lastName
                val previousPrefixTitle = user.prefixTitle
                val previousGender = user.gender
                val previousBirthday = user.birthday
                user.firstName = this@EditAccountDetailsFragment.view!!.findViewById<AutoCompleteTextView>(R.id.formFirstNameField)!!.text.toString().trim { it <= ' ' }
                user.lastName = this@EditAccountDetailsFragment.view!!.findViewById<AutoCompleteTextView>(R.id.formLastNameField)!!.text.toString().trim { it <= ' ' }
                user.prefixTitle = this@EditAccountDetailsFragment.view!!.findViewById<AutoCompleteTextView>(R.id.formTitleNameField)!!.text.toString().trim { it <= ' ' }
                // When neither gender button is checked, user.gender keeps its old value.
                if (this@EditAccountDetailsFragment.view!!.findViewById<RadioButton>(R.id.formGenderMaleCheckButton)!!.isChecked) {
                    user.gender = User.GENDER_MALE
                } else if (this@EditAccountDetailsFragment.view!!.findViewById<RadioButton>(R.id.formGenderFemaleCheckButton)!!.isChecked) {
                    user.gender = User.GENDER_FEMALE
                }
                user.birthday = updatedBirthday
                if (App.isLoggedIn()) {
                    showProgress()
                    // The Customer carries the same form values; gender is set only when a button
                    // is checked, and birthday only when one is present, which here equals
                    // updatedBirthday.
                    val customer = Customer.create()
                    customer.firstName = user.firstName
                    customer.lastName = user.lastName
                    customer.title = user.prefixTitle
                    if (this@EditAccountDetailsFragment.view!!.findViewById<RadioButton>(R.id.formGenderMaleCheckButton)!!.isChecked) {
                        customer.gender = 1
                    } else if (this@EditAccountDetailsFragment.view!!.findViewById<RadioButton>(R.id.formGenderFemaleCheckButton)!!.isChecked) {
                        customer.gender = 2
                    }
                    if (user.birthday != null) {
                        customer.birthday = updatedBirthday
                    }
                    // App.customer?.customerId is passed through even when null.
                    DemandwareClient.api.updateCustomer(App.customer?.customerId, customer, object : ResponseCallback<VellaliaCustomer> {

                        // The rollback runs before the attachment check, so the user object is
                        // restored even after the view is gone. With a view, validation then
                        // compares the still-edited form with the restored user and re-enables
                        // submit.
                        override fun onFailure(t: Throwable) {
                            Timber.e(t)
                            user.firstName = previousFirstName
                            user.lastName = previousLastName
                            user.prefixTitle = previousPrefixTitle
                            user.gender = previousGender
                            user.birthday = previousBirthday
                            if (!isAdded || this@EditAccountDetailsFragment.view == null) return
                            this@EditAccountDetailsFragment.hideProgress()
                            Toast.makeText(requireActivity(), R.string.edit_account_toast_error_saving, Toast.LENGTH_SHORT).show()
                            validateFormSubmitButtonState()
                        }

                        override fun onResponse(response: VellaliaCustomer) {
                            // When detached, the user is still marked for sync, but analytics, the
                            // toast and the form refresh are skipped.
                            if (!isAdded || this@EditAccountDetailsFragment.view == null) {
                                DataManager.getInstance().markUserForSync(user)
                                return
                            }
                            updateLocalAndIrisUser()
                            this@EditAccountDetailsFragment.hideProgress()
                        }
                    })
                } else {
                    // Logged-out users are saved only locally, with no request sent.
                    updateLocalAndIrisUser()
                }
            }
        }

        fun onClickRegisterNewDevice(view: View) {
            AnalyticsTracker.trackRegisterDeviceSelected()
            Navigator.openPairingRegistration(context!!)
        }
    }

    companion object {
        /**
         * Negative direction for canScrollVertically, which checks scrolling toward the top.
         */
        private val SCROLL_DIRECTION_UP = -1
    }
}
