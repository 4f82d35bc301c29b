package com.ibm.health.ega.ui.medicalcase.util

import com.ibm.ega.medicalcase.models.item.MedicalCaseEntry

class MedicalCaseEntryComparator : Comparator<MedicalCaseEntry> {
    override fun compare(self: MedicalCaseEntry?, other: MedicalCaseEntry?) : Int {
        return with(self?.meta?.sortDate to other?.meta?.sortDate) {
            // Arguments are swapped to order newest sortDate first; an entry without a date sorts
            // last.
            compareValues(second, first)
        }

    }


}
