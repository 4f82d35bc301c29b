package com.ibm.health.ega.ui.medication.entryflow.search

import com.ibm.ega.android.medication.models.abda.AbdaMedicationInfo
import com.ibm.health.ega.ui.common.list.EgaListItemPresentation

data class MedicationSearchPresentation(
    val item: AbdaMedicationInfo,
    private val selected: Boolean,
    val manufacturerLabel: String,
    val packageSizeLabel: String
) : EgaListItemPresentation {

    override fun getId(): String = item.pzn
    override fun isSelected(): Boolean = selected
    /**
     * A missing long name gives an empty title.
     */
    override fun getTitleDisplayText(): String {
        return item.longName ?: ""
    }

    /**
     * Two lines, e.g. vendor V and 20 units of type T give "Manufacturer: V \nSize: 20 T".
     */
    override fun getSubtitleDisplayText(): String {
        return "$manufacturerLabel: ${item.vendor} \n$packageSizeLabel: ${item.noOfUnits} ${item.unitType}"
    }
}
