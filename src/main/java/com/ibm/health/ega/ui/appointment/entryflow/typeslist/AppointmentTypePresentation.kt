/*
 * Wraps an AppointmentType as a list item: the id comes from the first coding's code, the title
 * from its text, and selection is passed in.
 */
package com.ibm.health.ega.ui.appointment.entryflow.typeslist

import com.ibm.ega.appointment.models.item.AppointmentType
import com.ibm.health.ega.ui.common.list.EgaListItemPresentation

data class AppointmentTypePresentation(
    val type: AppointmentType,
    private val selected: Boolean
) : EgaListItemPresentation {
    /**
     * Throws IllegalStateException when the first coding has no code.
     */
    override val id: String
        get() = type.coding[0].code
            ?: error("Could not obtain appointment type coding")
    override val titleDisplayText: String
        get() = type.text
    override val isSelected: Boolean
        get() = selected
}
