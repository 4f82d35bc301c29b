/*
 * Orders medical cases so that a case with an empty entry list comes before a case with entries,
 * and two empty cases fall back to name order. Cases with entries are ranked by the sortDate of
 * their newest entry. MedicalCaseEntryComparator supplies that newest-first order for the entries.
 */
package com.ibm.health.ega.ui.medicalcase.util

import com.ibm.ega.medicalcase.models.item.MedicalCase
import com.ibm.ega.medicalcase.models.item.MedicalCaseEntry
import java.util.Collections

class MedicalCaseComparator : Comparator<MedicalCase>{
    override fun compare(self: MedicalCase?, other: MedicalCase?): Int {
        val sizeOfSelf = self?.medicalCaseEntries?.size
        val sizeOfOther = other?.medicalCaseEntries?.size
        if ((sizeOfSelf != null && sizeOfSelf == 0) && (sizeOfOther != null && sizeOfOther == 0)) {
            return self!!.name.orEmpty().compareTo(other!!.name.orEmpty())
        } else if ((sizeOfSelf != null && sizeOfSelf == 0) || (sizeOfOther != null && sizeOfOther == 0)) {
            // Only one list is empty here: sizes 0 and 3 give a negative result, which puts the
            // empty case first.
            return compareValues(sizeOfSelf, sizeOfOther)
        } else {
            val selfEntries = self?.medicalCaseEntries ?: listOf()
            val otherEntries = other?.medicalCaseEntries ?: listOf()
            // Sorts the case's own list in place, newest first.
            Collections.sort(selfEntries, ENTRY_COMPARATOR)
            Collections.sort(otherEntries, ENTRY_COMPARATOR)

            val self = selfEntries.firstOrNull()?.meta?.sortDate
            val other = otherEntries.firstOrNull()?.meta?.sortDate

            val resultDate = compareValues(self, other)

            // Negated so the case whose latest entry is newer sorts first; a missing date sorts
            // the case last.
            return resultDate * -1
        }
    }

    companion object {
        private val ENTRY_COMPARATOR = MedicalCaseEntryComparator()
    }
}
