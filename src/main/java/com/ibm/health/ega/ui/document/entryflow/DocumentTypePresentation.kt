/*
 * Adapts a label and an optional picker type to a list item. The id is the type's name, or the
 * text when the type is null.
 */
package com.ibm.health.ega.ui.document.entryflow

import com.ibm.health.ega.ui.common.list.EgaListItemPresentation
import com.ibm.health.ui.filepicker.FilePickerType

data class DocumentTypePresentation(val text: String, val type: FilePickerType?, private val selected: Boolean) : EgaListItemPresentation {
    override val isSelected: Boolean get() = selected

    override val id: String get() = type?.name ?: text

    override val titleDisplayText: String get() = text

}
