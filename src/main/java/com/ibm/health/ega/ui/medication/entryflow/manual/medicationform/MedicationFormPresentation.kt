/*
 * Wraps a MedicationForm as a list row, taking the row's title and selection state from the form
 * and the given flag.
 */
package com.ibm.health.ega.ui.medication.entryflow.manual.medicationform

import com.ibm.ega.android.medication.models.form.MedicationForm
import com.ibm.health.ega.ui.common.list.EgaListItemPresentation

data class MedicationFormPresentation(
    val form: MedicationForm,
    private val selected: Boolean
) : EgaListItemPresentation {

    override val id: String
        get() = form.coding[0].code
            ?: throw IllegalStateException("Could not obtain medication form coding")

    override val titleDisplayText: String
        get() = form.text

    override val isSelected: Boolean
        get() = selected
}
