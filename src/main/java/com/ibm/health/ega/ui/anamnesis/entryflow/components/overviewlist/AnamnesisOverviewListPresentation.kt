/*
 * Row models for the overview list: a deletable answer row with an id and optional subtitle, or
 * the add row with only its label.
 */
package com.ibm.health.ega.ui.anamnesis.entryflow.components.overviewlist

sealed class AnamnesisOverviewListPresentation {
    abstract val title: String

    data class DeleteItemPresentation(val id: String, override val title: String, val subTitle: String? = null) :
        AnamnesisOverviewListPresentation()

    data class AddItemPresentation(override val title: String) : AnamnesisOverviewListPresentation()
}
