/*
 * Parses dash-separated dates of version 2.3 plans at year, year-month or full-date precision.
 * transformToV24DateString uses that result to write the compact eight-digit form, with 00
 * standing for a missing month or day.
 */
package com.ibm.ega.medicationplanxml.legacy.parser

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

object MedicationplanV23Utils {

    const val DATE_FORMAT_YMD = "yyyy-MM-dd"
    const val DATE_FORMAT_YM = "yyyy-MM"
    const val DATE_FORMAT_Y = "yyyy"

    fun getDate(date: String?): Pair<Date?, String?> {
        if (date != null && date.isNotEmpty()) {
            // The formats are tried strictly from most to least precise.
            if (date.matches("^([12]\\d\\d\\d)(-(0?[1-9]|1[012])(-(0?[1-9]|[12][0-9]|3[01]))?)?$".toRegex())) {
                val formatList = listOf(DATE_FORMAT_YMD, DATE_FORMAT_YM, DATE_FORMAT_Y)
                for (format in formatList) {
                    val sdf = SimpleDateFormat(format, Locale.getDefault())
                    sdf.isLenient = false
                    try {
                        val parsed = sdf.parse(date)
                        // The parse ignores trailing text, so the dash count check stops
                        // "2019-02-30", which fails as a full date, from being accepted as
                        // "2019-02" or "2019".
                        if (date.count { it == '-' } == format.count { it == '-' }) return Pair(parsed, format)
                    } catch (e: ParseException) {
                        MedicationPlanXMLParserLegacyLogger.w("${MedicationplanUtils::class.java.simpleName}: ${"'%s' doesn't match '%s'".format(Locale.ROOT, format, date)}", e)
                    }
                }
            }
        }
        return Pair(null, null)
    }

    fun transformToV24DateString(v23DateString: String): String? {
        val (date, format) = getDate(v23DateString)
        if (date != null && format != null) {
            val calendar = Calendar.getInstance()
            calendar.time = date
            return when (format) {
                DATE_FORMAT_Y -> "%04d0000".format(Locale.ROOT, calendar.get(Calendar.YEAR))
                // Calendar months start at zero, hence the +1; for example "2019-3" gives
                // "20190300".
                DATE_FORMAT_YM -> "%04d%02d00".format(Locale.ROOT, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1)
                DATE_FORMAT_YMD -> "%04d%02d%02d".format(Locale.ROOT, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH))
                else -> null
            }
        }
        return null
    }

}
