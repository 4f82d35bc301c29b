/*
 * Adapts a DocumentSource to a list item. Its id is the first coding's code, its title is the
 * source text, and selection comes from the constructor flag.
 */
package com.ibm.health.ega.ui.document.entryflow.sourcepicker

import com.ibm.ega.document.models.document.DocumentSource
import com.ibm.health.ega.ui.common.list.EgaListItemPresentation

data class DocumentSourcePickerPresentation(val source: DocumentSource, private val selected: Boolean) :
    EgaListItemPresentation {
    /**
     * An empty coding list throws IllegalStateException through error().
     */
    override val id: String
        get() = source.coding.getOrNull(0)?.code ?: error("Could not obtain document source coding")

    override val titleDisplayText: String
        get() = source.text

    override val isSelected: Boolean
        get() = selected
}
