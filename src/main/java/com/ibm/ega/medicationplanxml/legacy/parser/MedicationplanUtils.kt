/*
 * Helper functions for the legacy medication plan parser. They turn a packed version number into
 * "major.minor" text and parse compact eight-digit dates, where a zero month or day marks a
 * partial date. They also convert between hex strings and BigInteger, group rows under their
 * subheadings, build random GUIDs, and format dosage and PZN strings. The only shared state is the
 * random generator used for GUIDs. Version and date parsing failures are logged through
 * MedicationPlanXMLParserLegacyLogger and end in null results.
 */
package com.ibm.ega.medicationplanxml.legacy.parser

import android.text.TextUtils

import com.ibm.ega.medicationplanxml.legacy.models.Medicationplan
import com.ibm.ega.medicationplanxml.legacy.models.Row
import com.ibm.ega.medicationplanxml.legacy.models.RowType

import java.math.BigInteger
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.LinkedList
import java.util.Locale
import java.util.Random

object MedicationplanUtils {

    const val DATE_FORMAT_YMD = "yyyyMMdd"
    const val DATE_FORMAT_YM = "yyyyMM"
    const val DATE_FORMAT_Y = "yyyy"

    fun getHumanReadableVersion(medicationplan: Medicationplan?): String? {
        if (medicationplan?.version != null) {
            try {
                // The version is padded to at least three digits: the first two become major and
                // the rest minor, so 23 gives "023" and "2.3", and 100 gives "10.0".
                val intVersion = "%03d".format(Locale.ROOT, medicationplan.version)
                val major = Integer.parseInt(intVersion.substring(0, 2))
                val minor = Integer.parseInt(intVersion.substring(2))

                return "%d.%d".format(Locale.ROOT, major, minor)
            } catch (e: NumberFormatException) {
                MedicationPlanXMLParserLegacyLogger.w("${MedicationplanUtils::class.java.simpleName}: Couldn't convert the version", e)
            }
        }
        return null
    }

    /**
     * Returns the parsed date together with the pattern used, so callers know whether only year,
     * year-month or a full date was given; any non-matching input yields a pair of nulls.
     */
    fun getDate(date: String?): Pair<Date?, String?> {
        if (date != null && date.isNotEmpty()) {
            if (date.matches("^([12]\\d\\d\\d)(0[0-9]|1[012])(0[0-9]|[12][0-9]|3[01])$".toRegex())) {
                var format = DATE_FORMAT_YMD
                var dateToParse = date
                // pure year
                if (date.matches("^([12]\\d\\d\\d)0000$".toRegex())) {
                    format = DATE_FORMAT_Y
                    dateToParse = date.substring(0, 4)
                } else if (date.matches("^([12]\\d\\d\\d)(0[0-9]|1[012])00$".toRegex())) {
                    format = DATE_FORMAT_YM
                    dateToParse = date.substring(0, 6)
                }
                val sdf = SimpleDateFormat(format, Locale.getDefault())
                try {
                    return Pair(sdf.parse(dateToParse), format)
                } catch (e: ParseException) {
                    MedicationPlanXMLParserLegacyLogger.w("${MedicationplanUtils::class.java.simpleName}: ${"'%s' doesn't match '%s'".format(Locale.ROOT, format, dateToParse)}", e)
                }
            }
        }
        return Pair(null, null)
    }

    fun fromHex(value: String?): BigInteger? {
        // Throws NumberFormatException for empty or non-hex text; only null input maps to null.
        return if (value != null) BigInteger(value, 16) else null
    }

    fun toHex(value: BigInteger?, length: Int): String? {
        // Left-pads the lowercase hex digits with zeros up to length and upper-cases them, so 255
        // with length 4 gives "00FF"; longer values are not cut.
        return value?.toString(16)?.let { "%${length}s".format(Locale.ROOT, it).replace(" ", "0").toUpperCase(Locale.ROOT) }
    }

    /**
     * Pairs each subheading with the medication, formulation and free-text rows after it, in input
     * order. Rows before the first subheading and rows of other types are dropped. A subheading
     * with no such rows gets an empty list.
     */
    fun transformInBlocks(rows: Collection<Row>): LinkedList<Pair<Row, LinkedList<Row>>> {
        val blocks = LinkedList<Pair<Row, LinkedList<Row>>>()
        var block: Pair<Row, LinkedList<Row>>? = null
        for (row in rows) {
            if (RowType.SUBHEADING_CODE == row.type || RowType.SUBHEADING_TEXT == row.type) {
                if (null != block) {
                    blocks.add(block)
                }
                block = Pair(row, LinkedList<Row>())
            } else if (null != block && (RowType.MEDICATION == row.type || RowType.FORMULATION == row.type || RowType.FREE_TEXT == row.type)) {
                block.second.add(row)
            }
        }
        // The last open block is only added here, since no later subheading closes it.
        if (null != block) {
            blocks.add(block)
        }
        return blocks
    }

    private val RANDOM = Random()
    private val ALPHABET = "0123456789ABCDEF".toCharArray()

    /**
     * Builds 32 random hex digits, a 128-bit value; leading zeros vanish in the BigInteger, so
     * toHex with length 32 restores them.
     */
    fun generateRandomGuid(): BigInteger {
        val stringBuilder = StringBuilder(32)
        for (i in 0..31) {
            stringBuilder.append(ALPHABET[RANDOM.nextInt(ALPHABET.size)])
        }
        return fromHex(stringBuilder.toString())!!
    }

    /**
     * Generates a String representing the drug dosage.
     *
     * @param unit is the drug units.
     * Empty dosage values are replaced by 0.
     * @return a String representing the drug dosage.
     */
    fun generateDosageString(unit: String, morning: String, noon: String, evening: String, night: String, special: String): String {

        val unitLabel = if (TextUtils.isEmpty(unit)) "" else unit

        // When all four time slots are empty, the special instruction is returned instead, or "-"
        // if it is empty too.
        if (TextUtils.isEmpty(morning) && TextUtils.isEmpty(noon) && TextUtils.isEmpty(evening) && TextUtils.isEmpty(night)) {
            return if (TextUtils.isEmpty(special)) "-" else special
        }

        val generateRegularDosageString = generateRegularDosageString(morning, noon, evening, night)

        // For example morning "1", evening "2" and unit "Stk" give "1 - 0 - 2 - 0 Stk"; an empty
        // unit leaves a trailing space.
        return "%s %s".format(Locale.ROOT, generateRegularDosageString, unitLabel)
    }

    fun generateRegularDosageString(morning: String, noon: String, evening: String, night: String): String {
        val morningDose: String = if (TextUtils.isEmpty(morning)) "0" else morning
        val noonDose: String = if (TextUtils.isEmpty(noon)) "0" else noon
        val eveningDose: String = if (TextUtils.isEmpty(evening)) "0" else evening
        val nightDose: String = if (TextUtils.isEmpty(night)) "0" else night

        return "%s - %s - %s - %s".format(Locale.ROOT, morningDose, noonDose, eveningDose, nightDose)
    }

    /**
     * Normalizes the PZN to a 8 characters string.
     *
     * @param pzn the pzn to normalize.
     * @return the normalized pzn.
     */
    fun normalizePzn(pzn: String): String {
        val cleanPZN = if (TextUtils.isEmpty(pzn)) "" else pzn
        //PZN- PZN is defined as a 8 characters code
        val resultPZN = cleanPZN.replace("[^\\d]".toRegex(), "").let { StringBuilder(it) }
        while (resultPZN.length < 8) {
            resultPZN.insert(0, "0")
        }
        return resultPZN.toString()
    }
}
