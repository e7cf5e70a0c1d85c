/*
 * Formats a price with the default locale's currency pattern, swapping in the given currency.
 */
package com.vellalia.app.util

import java.text.NumberFormat
import java.util.Currency

abstract class CurrencyFormatter {

    open fun formatPrice(currencyCode: String, price: Double, includeDecimals: Boolean): String {
        val currency = Currency.getInstance(currencyCode)
        val df = NumberFormat.getCurrencyInstance()
        // With decimals off, a price such as 9.99 shows as 10.
        if (!includeDecimals)
            df.maximumFractionDigits = 0
        df.currency = currency
        return df.format(price)
    }
}
