/*
 * Describes one row: id for diffing, texts, optional icon and initial selection.
 */
package com.ibm.health.ega.ui.common.list

interface EgaListItemPresentation {
    val id: String
    val titleDisplayText: String
    val subtitleDisplayText: String
        get() = ""
    val displayIconResId: Int?
        get() = null

    val isSelected: Boolean
}
