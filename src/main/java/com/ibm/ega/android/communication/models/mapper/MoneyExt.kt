/*
 * Formats a Money amount with the device's default-locale currency pattern, but uses the Money's
 * own currency string as the symbol. For example, in Locale.US, currency "EUR" and value 12.5 give
 * "EUR12.50".
 */
package com.ibm.ega.android.communication.models.mapper

import com.ibm.ega.android.communication.models.items.Money
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.NumberFormat
import java.util.Locale

/**
 * Takes a [Money] object and converts it to a localized valued String
 */
internal fun Money.toDisplayableFormat(): String {
    val currency = this.currency
    val numberFormat: NumberFormat = NumberFormat.getCurrencyInstance(Locale.getDefault())
    val myCurrency: DecimalFormat? = (numberFormat as? DecimalFormat)
    val decimalFormatSymbols: DecimalFormatSymbols? = myCurrency?.decimalFormatSymbols
    // DecimalFormat returns a copy of its symbols, so this edit only takes effect once the copy is
    // set back on the next line.
    decimalFormatSymbols?.currencySymbol = currency
    (numberFormat as? DecimalFormat)?.decimalFormatSymbols = decimalFormatSymbols
    // If the format is not a DecimalFormat, the symbols stay null and the locale's own currency
    // symbol is used.
    return numberFormat.format(this.value)
}
