/*
 * List item for one coupling option, whose id is its enum constant name, so each type has its own
 * id.
 */
package com.ibm.health.ega.ui.datarequest.practitioner.kvconnect.coupling

import com.ibm.health.ega.ui.common.list.EgaListItemPresentation

/**
 * selected stays private and is exposed only through isSelected.
 */
data class OptionPresentation(val text: String, val type: OptionType, private val selected: Boolean) :
    EgaListItemPresentation {

    override val id: String
        get() = type.name

    override val titleDisplayText: String
        get() = text

    override val isSelected: Boolean
        get() = selected

    enum class OptionType {
        BARCODE, SCAN
    }
}
