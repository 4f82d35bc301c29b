package com.ibm.health.ega.ui.document.entryflow

import com.ibm.health.ega.ui.common.list.EgaListItemPresentation
import com.ibm.health.ui.filepicker.FilePickerType

data class DocumentTypePresentation(val text: String, val type: FilePickerType?, private val selected: Boolean) : EgaListItemPresentation {
    override fun isSelected() = selected

    /**
     * With no picker type, the text is the id, so typeless items with equal text share an id.
     */
    override fun getId() = type?.name ?: text

    override fun getTitleDisplayText(): String = text

}
