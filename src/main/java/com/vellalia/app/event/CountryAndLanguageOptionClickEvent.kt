/*
 * Pairs a clicked view with the Locale picked as the country and language option.
 */
package com.vellalia.app.event

import android.view.View
import java.util.Locale

data class CountryAndLanguageOptionClickEvent(val view: View,
                                              val locale: Locale) : EmptyEventContract
