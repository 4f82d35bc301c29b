package com.ibm.health.ega.ui.medicalcase.util

import com.ibm.ega.medicalcase.models.item.MedicalCaseEntry

class MedicalCaseEntryComparator : Comparator<MedicalCaseEntry> {
    override fun compare(self: MedicalCaseEntry?, other: MedicalCaseEntry?) : Int {
        return with(self?.meta?.sortDate to other?.meta?.sortDate) {
            val hasBoth = first != null && second != null
            if (hasBoth) {
                // Arguments are swapped to order newest sortDate first; an entry without a date
                // compares equal to any other.
                second!!.compareTo(first)
            } else {
                0
            }
        }

    }


}
