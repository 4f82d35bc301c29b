/*
 * Adapts a medical case into a list item for the link picker. The id comes from the case
 * identifier, the title is the case name or empty when it is null, and the selection state and
 * subtitle are fixed at construction.
 */
package com.ibm.health.ega.ui.medicalcase.entryflow.link

import com.ibm.ega.medicalcase.models.item.MedicalCase
import com.ibm.health.ega.ui.common.list.EgaListItemPresentation

data class MedicalCaseLinkPresentation(private val medicalCase: MedicalCase,
                                       private val subtitle: String,
                                       private val selected: Boolean): EgaListItemPresentation {
    override val isSelected: Boolean get() = selected

    override val id: String get() = medicalCase.identifier

    /**
     * A case without a name shows an empty title rather than null.
     */
    override val titleDisplayText: String
        get() = medicalCase.name ?: ""
    override val subtitleDisplayText: String
        get() = subtitle
}
