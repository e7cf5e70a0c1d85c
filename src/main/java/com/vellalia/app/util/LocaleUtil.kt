/*
 * Saves the user's chosen locale to preferences and applies it to the JVM default and the app
 * resources. setAppLocale applies it, saves language and country, then reports to analytics;
 * applySavedLocale and wrapContext read the saved value back, so they change nothing until a
 * locale has been saved. makeupRegion maps the default locale to a makeup engine region.
 */
package com.vellalia.app.util

import android.content.Context
import android.os.LocaleList
import com.vellalia.app.base.App
import com.selverel.mfemakeupkit.MFEMakeupEngine
import timber.log.Timber
import java.util.Locale

object LocaleUtil {
    fun setAppLocale(locale: Locale) {
        applyLocaleToResources(locale)

        App.preferences.languageKey = locale.language
        App.preferences.countryCode = locale.country
        AnalyticsTracker.trackCountrySelected(locale)
    }

    fun getSavedLocale(): Locale? {
        val language = App.preferences.languageKey
        val country = App.preferences.countryCode
        // A saved language without a country gives a language-only locale; no saved language gives
        // null, as before setAppLocale has ever run.
        return if (language != null) Locale(language, country ?: "") else null
    }

    fun applySavedLocale() {
        val locale = getSavedLocale()
        if (locale != null) {
            applyLocaleToResources(locale)
        }
    }

    private fun applyLocaleToResources(locale: Locale) {
        // Comparing before setDefault makes a repeat call with the current default do nothing.
        if (locale != Locale.getDefault()) {
            Locale.setDefault(locale)
            Timber.d("setAppLocale(" + locale.toLanguageTag() + ")")

            val res = App.instance.resources
            val config = res.configuration
            val locales = LocaleList(locale)
            config.setLocales(locales)
            App.instance.resources.updateConfiguration(App.instance.resources.configuration,
                    App.instance.resources.displayMetrics)
        }
    }

    fun wrapContext(context: Context?): Context? {
        var wrappedContext: Context? = null
        if (context != null) {
            val config = context.resources.configuration
            val locale = getSavedLocale()
            if (locale != null) {
                val locales = LocaleList(locale)
                config.setLocales(locales)
            }

            // Without a saved locale the context's own configuration is used unchanged; a null
            // context gives null.
            wrappedContext = context.createConfigurationContext(config)
        }
        return wrappedContext
    }

    val makeupRegion: MFEMakeupEngine.Region
        get() {
            val defaultLocale = Locale.getDefault()
            // Whole-locale equality is used, so en_GB or de_AT match nothing here and fall through
            // to US.
            if (defaultLocale == Locale.US || defaultLocale == Locale.CANADA || defaultLocale == Locale.ENGLISH || defaultLocale == Locale.CANADA_FRENCH) {
                return MFEMakeupEngine.Region.US
            } else if (defaultLocale == Locale.GERMANY) {
                return MFEMakeupEngine.Region.Europe
            } else if (defaultLocale == Locale.SIMPLIFIED_CHINESE) {
                return MFEMakeupEngine.Region.China
            } else {
                return MFEMakeupEngine.Region.US
            }
        }
}
