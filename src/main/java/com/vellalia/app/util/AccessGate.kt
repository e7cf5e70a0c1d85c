/*
 * Grants access when the stored country code equals the US code or the current time is past a
 * fixed cutoff; restriction is the inverse.
 */
package com.vellalia.app.util

import com.vellalia.app.base.App
import java.time.ZoneId
import java.util.Date
import java.util.GregorianCalendar
import java.util.TimeZone

object AccessGate {
    fun hasAccess(): Boolean = Preferences.usCountryCode == App.preferences.countryCode || isPastCutoffDate()

    fun isRestricted(): Boolean = !hasAccess()

    fun isSignedIn(): Boolean = App.isLoggedIn()

    // Cutoff is midnight at the start of October 1, 2020, New York time.
    fun isPastCutoffDate(): Boolean {
        // Calendar months are zero-based, so 9 here is October.
        val cutoffDate = GregorianCalendar(2020, 9, 1, 0, 0, 0).apply {
            timeZone = TimeZone.getTimeZone(ZoneId.of("America/New_York"))
        }.time
        val nowDate = Date()
        return nowDate.after(cutoffDate)
    }
}
