package com.ibm.health.ui.listeners

import android.text.Editable
import android.text.TextWatcher
import java.util.Locale

/**
 * Restrict numbers entered into the edit text to a mark of decimal right. This watcher will
 * change the text of the edit text, replacing commas with periods to aid in auto formatting. Then,
 * it will trim the text entered to a single decimal place if the text does not match the given
 * regex.
 */
class DecimalTextWatcher : TextWatcher {

    /**
     * A multiplier of 10 keeps one decimal place. It is shared by every instance.
     */
    companion object {
        /**
         * The power to multiply the decimal by in order to remove all decimal places. Used in
         * accumulating the double value of the text.
         */
        private var POWER_MULTIPLIER: Double = 10.0
    }

    /**
     * The value of text as a double. This value will not return or provide information about any
     * unsaved changes to the text. This value will provide information about the last saved change
     * to the text.
     */
    private var doubleValue: Double = 0.0

    override fun afterTextChanged(s: Editable?) {
        s?.let {
            // Regex defines the accepted format of the text
            val regex = Regex("^\\d*\\.?\\d?$")
            // Replace every occurrence of , with . to support auto-correcting decimals
            val string = it.toString().replace(',', '.')

            // Keep the last valid number if the text can't be parsed
            doubleValue = string.toDoubleOrNull() ?: doubleValue

            // If the text is not formatted properly, check whether it is a long
            // then remove it till its correctly formatted
            if (!(regex.matches(string))) {
                // A whole value is written without decimals, for example "5.00" becomes "5".
                var tempVal = if (doubleValue == doubleValue.toLong().toDouble()) {
                    String.format(
                        Locale.getDefault(),
                        "%d",
                        doubleValue.toLong()
                    )
                } else {
                    // Clip off all but one decimal place to simulate rounding towards 0
                    var longDoubleValue = doubleValue * POWER_MULTIPLIER
                    // For example, 12.37 * 10 = 123.7, truncated to 123, gives 12.3. Negatives
                    // truncate toward zero.
                    longDoubleValue = longDoubleValue.toLong().toDouble() / POWER_MULTIPLIER
                    String.format(
                        Locale.getDefault(),
                        "%.1f",
                        longDoubleValue
                    )
                }

                // replace fires afterTextChanged again, and this check stops the loop once the
                // text is stable.
                if (tempVal != s.toString()) {
                    s.replace(0, s.length, tempVal)
                }
            }
        }
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Required override
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        // Required override
    }
}
