/*
 * Lets the user pick a country and language, then logs out and restarts the app at the splash
 * screen under the new locale. A tapped row posts a click event that this activity turns into the
 * view model's selected locale. The view model's LiveData then drives the adapter's highlight and
 * whether submit is enabled. On submit, logout runs on a background thread. With no current user
 * the locale switches at once. Otherwise isChangingLanguage is set and the switch waits until
 * currentUserLiveData emits null.
 */
package com.vellalia.app.activities

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.vellalia.app.Navigator
import com.vellalia.app.R
import com.vellalia.app.adapters.LocaleAdapter
import com.vellalia.app.databinding.ChooseCountryBinding
import com.vellalia.app.datamanager.DataManager
import com.vellalia.app.event.CountryAndLanguageOptionClickEvent
import com.vellalia.app.util.LocaleUtil
import com.vellalia.app.util.LoginUtil
import com.vellalia.app.util.extension.hideKeyboard
import com.vellalia.app.viewmodel.LocaleViewModel
import kotlinx.android.synthetic.main.activity_choose_country_and_language.*
import org.greenrobot.eventbus.Subscribe
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import java.util.Locale

class ChooseCountryAndLanguageActivity : BaseDatabindingActivity<LocaleViewModel, ChooseCountryBinding>(
        R.layout.activity_choose_country_and_language, LocaleViewModel::class, Handler::class) {

    private val adapter by lazy { LocaleAdapter() }
    /**
     * Set only when a current user was still present after logout, so the currentUserLiveData
     * observer knows a null user means the switch can proceed.
     */
    private var isChangingLanguage = false

    @Subscribe
    fun onEvent(event: CountryAndLanguageOptionClickEvent) {
        viewModel.setSelectedLocale(event.locale)
    }


    override fun onLayoutReady(savedInstanceState: Bundle?) {
        hideKeyboard()
        setTitle(R.string.chooose_country_and_language_title)

        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
    }

    override fun onViewModelReady(viewModel: LocaleViewModel) {
        viewModel.localesLiveData.observe(this, Observer {
            adapter.setLocales(it ?: listOf())
        })

        viewModel.selectedLocaleLiveData.observe(this, Observer { selectedLocale ->
            adapter.setSelectedLocale(selectedLocale)
            // Submit stays disabled while the choice equals the device default, since picking the
            // locale already in use would change nothing.
            formSubmitButton.isEnabled = (selectedLocale != Locale.getDefault())
            formSubmitButton.isClickable = (selectedLocale != Locale.getDefault())
        })

        // A null user alone does not trigger anything; the switch happens only once onClickSubmit
        // has flagged that it is waiting for logout to finish.
        viewModel.currentUserLiveData.observe(this, Observer { currentUser ->
            if (currentUser == null && isChangingLanguage) {
                proceedWithLocaleSwitchingAndFinish()
            }
        })

        // A previously saved locale, if any, becomes the initial selection, so the list opens with
        // it highlighted.
        LocaleUtil.getSavedLocale()?.let {
            viewModel.setSelectedLocale(it)
        }
    }

 /**
  * The splash screen is started before finishAffinity closes this task's activities, so the app
  * comes back at splash. The !! relies on onClickSubmit only getting here with a selection set.
  */
 private  fun proceedWithLocaleSwitchingAndFinish() {
     Navigator.openSplashScreen(this)
     LocaleUtil.setAppLocale(viewModel.selectedLocaleLiveData.value!!)
     finishAffinity()
 }


    inner class Handler {
        fun onClickSubmit(view: View) {
            viewModel.selectedLocaleLiveData.value?.let {
                // Blocks repeat taps while the background logout is running.
                formSubmitButton.isClickable = false
                doAsync {
                    LoginUtil.logout()
                    // The current user is checked after LoginUtil.logout, and only this branch
                    // hops back to the UI thread before switching.
                    if (viewModel.currentUserLiveData.value == null) {
                        uiThread {
                            proceedWithLocaleSwitchingAndFinish() // if no user, change locale
                        }
                    } else {
                        DataManager.getInstance().logout()
                        isChangingLanguage = true                               // else, wait for user to be null
                    }
                }
            }
        }

    }
}
