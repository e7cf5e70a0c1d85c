/*
 * A bottom-sheet navigation menu. When the layout is ready, it sets which items are visible and
 * the title of the country-and-language item, using the saved locale, the stored country code and
 * an access cutoff check. It then installs one selection listener that logs each tap to analytics
 * and routes it to a navigation call or to the sign-out dialog. Separately, once the view model
 * exists, it observes the current user and shows the number of unread notifications on the
 * notifications item's badge view.
 */
package com.vellalia.app.activities

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.Menu
import androidx.lifecycle.Observer
import com.vellalia.app.Navigator
import com.vellalia.app.R
import com.vellalia.app.base.App
import com.vellalia.app.databinding.AbstractNavigationDrawerBinding
import com.vellalia.app.fragments.BottomSheetFragment
import com.vellalia.app.models.User
import com.vellalia.app.util.AccessGate
import com.vellalia.app.util.AnalyticsTracker
import com.vellalia.app.util.LocaleUtil
import com.vellalia.app.util.LoginUtil
import com.vellalia.app.util.Preferences
import com.vellalia.app.viewmodel.DashboardViewModel
import com.vellalia.app.views.CounterBadgeView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.navigation.NavigationView
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

class MenuFragment : BottomSheetFragment<DashboardViewModel, AbstractNavigationDrawerBinding>(
        R.layout.fragment_menu, DashboardViewModel::class,
        showsOverlayBackground = true) {

    /**
     * Resolved on first read, which happens inside the user observer; requireView throws if the
     * fragment has no view at that moment.
     */
    private val notificationsCounterBadge: CounterBadgeView by lazy {
        val view = requireView().findViewById<NavigationView>(R.id.navigationView)!!
        (view.menu.findItem(R.id.nav_notifications).actionView as CounterBadgeView)
    }

    /**
     * Every item change here goes through the menu of the same navigationView.
     */
    override fun onLayoutReady(savedInstanceState: Bundle?) {
        // set country
        val country = LocaleUtil.getSavedLocale()!!.displayCountry
        // set language
        val language = LocaleUtil.getSavedLocale()!!.displayLanguage

        val view = requireView().findViewById<NavigationView>(R.id.navigationView)!!
        // The notifications item is always hidden here, yet its badge count is still kept up to
        // date by the observer.
        view.menu.findItem(R.id.nav_notifications).isVisible = false
        val view2 = requireView().findViewById<NavigationView>(R.id.navigationView)!!
        // Fills the item's string with the country name and the language name, with the language's
        // first letter made upper case. If the saved locale has no country, displayCountry is
        // blank, so the "other" option label is used instead.
        view2.menu.findItem(R.id.nav_country_and_language).title = getString(R.string.chooose_country_and_language_item_label_country_and_language,
                (if (country.isNullOrBlank()) getString(R.string.chooose_country_and_language_country_option_other) else country),
                language.capitalize())

        val view3 = requireView().findViewById<NavigationView>(R.id.navigationView)!!
        // Shown only while the cutoff has not passed and the stored country code equals
        // usCountryCode.
        view3.menu.findItem(R.id.nav_articles).isVisible =
                AccessGate.isPastCutoffDate().not() && Preferences.usCountryCode == App.preferences.countryCode

        val view4 = requireView().findViewById<NavigationView>(R.id.navigationView)!!
        // Depends on the country code alone, not on the cutoff.
        view4.menu.findItem(R.id.nav_how_to_videos).isVisible =
                Preferences.usCountryCode == App.preferences.countryCode

        val view5 = requireView().findViewById<NavigationView>(R.id.navigationView)!!
        view5.menu.findItem(R.id.nav_privacy_policy).isVisible =
                AccessGate.isPastCutoffDate().not()

        val view6 = requireView().findViewById<NavigationView>(R.id.navigationView)!!
        // Uses the same two conditions as the articles item, so sign-out and articles are either
        // shown together or hidden together.
        view6.menu.setGroupVisible(R.id.group_sign_out,
                AccessGate.isPastCutoffDate().not() && Preferences.usCountryCode == App.preferences.countryCode)

        val view7 = requireView().findViewById<NavigationView>(R.id.navigationView)!!
        // Support center, FAQ, notifications and country-and-language call the activity's back
        // press before navigating. Articles, videos, privacy policy and sign-out skip that step.
        view7.setNavigationItemSelectedListener { item ->
            when (item.itemId) {
                R.id.nav_support_center -> {
                    AnalyticsTracker.trackHamburgerMenuItemSelected(item.title.toString())
                    activity?.onBackPressed()
                    Navigator.openSupportCenter(context!!)
                }
                R.id.nav_faq -> {
                    AnalyticsTracker.trackHamburgerMenuItemSelected(item.title.toString())
                    activity?.onBackPressed()
                    Navigator.openFrequentlyAskedQuestions(context!!)
                }
                R.id.nav_notifications -> {
                    AnalyticsTracker.trackHamburgerMenuItemSelected(item.title.toString())
                    activity?.onBackPressed()
                    Navigator.openNotifications(context!!)
                }
                R.id.nav_articles -> {
                    AnalyticsTracker.trackHamburgerMenuItemSelected(item.title.toString())
                    Navigator.openLibraryArticles(context!!)
                }
                R.id.nav_how_to_videos -> {
                    AnalyticsTracker.trackHamburgerMenuItemSelected(item.title.toString())
                    Navigator.openLibraryVideos(context!!)
                }
                R.id.nav_country_and_language -> {
                    AnalyticsTracker.trackHamburgerMenuItemSelected(item.title.toString())
                    activity?.onBackPressed()
                    Navigator.openCountryAndLanguage(context!!)
                }
                R.id.nav_privacy_policy -> {
                    AnalyticsTracker.trackHamburgerMenuItemSelected(item.title.toString())
                    // The privacy policy item opens the terms-of-use screen.
                    Navigator.openTermsOfUse(context!!)
                }
                R.id.nav_sign_out -> {
                    AnalyticsTracker.trackHamburgerMenuItemSelected(item.title.toString())
                    onSignOutClicked()
                }
                else -> return@setNavigationItemSelectedListener false
            }
            // Returning true marks the tapped item as handled.
            return@setNavigationItemSelectedListener true
        }
        val view8 = requireView().findViewById<NavigationView>(R.id.navigationView)!!
        removeMenuTint(view8.menu)
    }

    override fun onViewModelReady(viewModel: DashboardViewModel) {
        // Observed with the fragment as lifecycle owner, so updates stop when it is destroyed. A
        // null user or a null list gives 0. For example, 3 notifications with 1 read give a count
        // of 2.
        viewModel.currentUserLiveData.observe(this, object : Observer<User?> {
            override fun onChanged(user: User?) {
                notificationsCounterBadge.count = user?.notifications.orEmpty().filter {
                    it.isRead.not()
                }.size
            }
        })
    }

    /**
     * Asks for confirmation first. Cancel only dismisses the dialog. Yes runs the logout off the
     * main thread, then opens the splash screen and finishes the activity on the UI thread. If the
     * fragment is no longer attached by then, activity is null and nothing happens.
     */
    private fun onSignOutClicked() {
        val context: Context = context!!
        MaterialAlertDialogBuilder(context).setMessage(R.string.registration_prompt_sign_out)
            .setPositiveButton(R.string.button_alert_dialog_yes) { dialog, which ->
                // log out in the background, then return to the splash screen on the UI thread
                doAsync {
                    LoginUtil.logout()
                    uiThread {
                        activity?.apply {
                            Navigator.openSplashScreen(this)
                            finish()
                        }
                    }
                }
            }
            .setNegativeButton(R.string.button_alert_dialog_cancel, null)
            .show()
    }

    private fun removeMenuTint(menu: Menu) {
        // setIconTintMode needs API 26, so on older versions the menu is left unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            for (i in 0 until menu.size()) {
                val menuItem = menu.getItem(i)
                menuItem.iconTintMode = null
                if (menuItem.hasSubMenu()) {
                    // Recurses into submenus, so nested items lose their tint mode as well.
                    removeMenuTint(menuItem.subMenu!!)
                }
            }
        }
    }
}
