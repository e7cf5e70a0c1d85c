package com.vellalia.app.converters

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Date text as the JSON APIs carry it: ISO 8601 in UTC with milliseconds, for example
 * "2020-03-01T08:15:00.000Z". A new format is made per call because SimpleDateFormat is not
 * thread-safe.
 */
object JsonModel {

    private const val DATE_PATTERN = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"

    private fun dateFormat() = SimpleDateFormat(DATE_PATTERN, Locale.US).apply {
        timeZone = TimeZone.getTimeZone("UTC")
    }

    @JvmStatic
    fun createStringFromDate(date: Date): String = dateFormat().format(date)

    // Throws ParseException for text in any other form
    @JvmStatic
    fun createDateFromString(text: String): Date = dateFormat().parse(text)!!
}
