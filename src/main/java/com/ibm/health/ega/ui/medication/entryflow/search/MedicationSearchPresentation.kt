/*
 * Adapts an AbdaMedicationInfo for the generic list. Its pzn serves as the id, and a missing long
 * name shows as an empty title. The subtitle puts the vendor and the unit count with unit type on
 * two labelled lines.
 */
package com.ibm.health.ega.ui.medication.entryflow.search

import com.ibm.ega.android.medication.models.abda.AbdaMedicationInfo
import com.ibm.health.ega.ui.common.list.EgaListItemPresentation

data class MedicationSearchPresentation(
    val item: AbdaMedicationInfo,
    private val selected: Boolean,
    val manufacturerLabel: String,
    val packageSizeLabel: String
) : EgaListItemPresentation {

    override val id: String get() = item.pzn
    override val isSelected: Boolean get() = selected
    override val titleDisplayText: String get() {
        return item.longName ?: ""
    }

    override val subtitleDisplayText: String get() {
        return "$manufacturerLabel: ${item.vendor} \n$packageSizeLabel: ${item.noOfUnits} ${item.unitType}"
    }
}
