/*
 * Adapts one export option and its label to the shared list item contract, so the label becomes
 * the title and the constructor flag becomes isSelected.
 */
package com.ibm.health.ega.ui.authentication.requiredactions.key.save.bottomsheet

import com.ibm.health.ega.ui.common.list.EgaListItemPresentation

data class ExportedKeyTypePresentation(
    val typeExported: ExportedKeyType,
    val text: String,
    private val selected: Boolean = false
) : EgaListItemPresentation {
    override val isSelected = selected
    /**
     * The id is the enum's type string, for example "PHOTO_SHARE" for PHOTO_SHARE.
     */
    override val id: String = typeExported.type
    override val titleDisplayText: String = text

    enum class ExportedKeyType(val type: String) {
        PDF_SAVE("PDF_SAVE"), PDF_SHARE("PDF_SHARE"), PHOTO_SAVE("PHOTO_SAVE"), PHOTO_SHARE("PHOTO_SHARE")
    }
}
