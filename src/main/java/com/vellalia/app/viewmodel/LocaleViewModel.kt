/*
 * Supplies a locale picker with the supported locales in display order, a selected locale, the
 * shared current user, one welcome video URI and a playback position that starts at zero; both
 * setters use postValue, so the new value appears later on the main thread.
 */
package com.vellalia.app.viewmodel

import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.vellalia.app.R
import com.vellalia.app.base.App
import com.vellalia.app.livedata.CurrentUserLiveData
import com.google.android.exoplayer2.upstream.RawResourceDataSource
import java.util.Comparator
import java.util.Locale
import kotlin.comparisons.compareValues

class LocaleViewModel : ViewModel() {

    /**
     * Two stable sorts run in turn: first by country name shown in the locale's own language, then
     * by blank country (false before true), so locales without a country, whose names are empty,
     * end up last.
     */
    val localesLiveData = MutableLiveData<List<Locale>>().apply {
        value = App.supportedLocales
                .sortedWith(LocaleNameComparator())
                .sortedWith(LocaleCountryComparator())
    }
    val selectedLocaleLiveData = MutableLiveData<Locale>()

    val currentUserLiveData = CurrentUserLiveData
    val welcomeVideoUrisLiveData = MutableLiveData<List<Uri>>().apply {
        value = listOf(RawResourceDataSource.buildRawResourceUri(R.raw.welcome_loop))
    }

    val playbackPositionLiveData = MutableLiveData<Long>().apply {
        value = 0
    }

    fun setSelectedLocale(locale: Locale) {
        selectedLocaleLiveData.postValue(locale)
    }

    fun setPlaybackPosition(position: Long) {
        playbackPositionLiveData.postValue(position)
    }

    private class LocaleNameComparator: Comparator<Locale> {
        override fun compare(o1: Locale, o2: Locale): Int {
            return compareValues(o1.getDisplayCountry(o1), o2.getDisplayCountry(o2))
        }
    }

    private class LocaleCountryComparator: Comparator<Locale> {
        override fun compare(o1: Locale, o2: Locale): Int {
            return compareValues(o1.country.isNullOrBlank(), o2.country.isNullOrBlank())
        }
    }
}
