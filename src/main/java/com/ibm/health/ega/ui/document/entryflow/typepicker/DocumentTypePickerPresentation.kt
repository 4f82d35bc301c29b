/*
 * Adapts a DocumentType into a selectable list item for the type picker.
 */
package com.ibm.health.ega.ui.document.entryflow.typepicker

import com.ibm.ega.document.models.document.DocumentType
import com.ibm.health.ega.ui.common.list.EgaListItemPresentation

data class DocumentTypePickerPresentation(val type: DocumentType, private val selected: Boolean) :
    EgaListItemPresentation {
    /**
     * Throws IllegalStateException when the coding list is empty or its first code is null.
     */
    override val id: String
        get() = type.coding.getOrNull(0)?.code ?: error("Could not obtain document type coding")
    override val titleDisplayText: String
        get() = type.text
    override val isSelected: Boolean
        get() = selected
}
