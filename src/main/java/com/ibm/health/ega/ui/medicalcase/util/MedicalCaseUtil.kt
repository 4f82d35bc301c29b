package com.ibm.health.ega.ui.medicalcase.util

import com.ibm.ega.medicalcase.models.item.MedicalCaseEntry
import com.ibm.health.ega.ui.medicalcase.list.MedicalCasePresenter

/**
 * Sort a list of <code>MedicalCaseEntry</code>s with the entry comparator of <code>MedicalCasePresenter</code>
 * @param [ascending] reverses the comparator's order when true
 */
fun List<MedicalCaseEntry>.sortListByDate(ascending: Boolean): List<MedicalCaseEntry> {
    // Copies into a new list so the receiver is never reordered.
    val sortedList = this.toMutableList()
    sortedList.sortWith(MedicalCasePresenter.MEDICAL_CASE_ENTRY_COMPARATOR)
    // Reversing the whole list also flips the relative order of entries that compared equal.
    if (ascending) sortedList.reverse()
    return sortedList
}
