package com.ibm.ega.android.common.model

import org.threeten.bp.LocalDate
import org.threeten.bp.temporal.IsoFields

/**
 * Data class which represents a quarter
 *
 * @param[quarter] is the number of the quarter starting with 1 ending with 4.
 * @property[year] is the year this quarter belongs to (e.g. 2019)
 * @constructor Creates data class with provided input params
 */
data class Quarter(val quarter: Int, val year: Int) {

    /**
     * General static constructor function of [Quarter]
     */
    companion object {

        /**
         * Static factory creating a [Quarter] from a [LocalDate]
         *
         * @param[date] it is the date containing the information about the quarter.
         * @return the quarter
         */
        fun from(date: LocalDate): Quarter = date.get(IsoFields.QUARTER_OF_YEAR).let { Quarter(it, date.year) }
    }

}
