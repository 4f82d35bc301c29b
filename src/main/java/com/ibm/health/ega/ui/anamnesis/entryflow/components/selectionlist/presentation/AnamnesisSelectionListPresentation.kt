package com.ibm.health.ega.ui.anamnesis.entryflow.components.selectionlist.presentation

/**
 * A sealed class to represent every element within the Anamnesis Selection List View
 *
 * @property title The text to be shown to the user
 * @property isSelected Whether the element is selected (by the user)
 */
sealed class AnamnesisSelectionListPresentation {
    abstract val id: String
    abstract val title: String
    abstract var isSelected: Boolean
    abstract var isAddItem: Boolean

    data class SelectablePresentation(
        override val id: String,
        override val title: String,
        override var isSelected: Boolean = false,
        override var isAddItem: Boolean = false,
    ) : AnamnesisSelectionListPresentation()

    /**
     * Items may themselves be nested presentations, so the list can form a tree.
     */
    data class NestedPresentation(
        override val id: String,
        override val title: String,
        override var isSelected: Boolean = false,
        override var isAddItem: Boolean = false,
        val items: List<AnamnesisSelectionListPresentation>
    ) : AnamnesisSelectionListPresentation()

    /**
     * Flips the flag in place. Because isSelected is a constructor property of each data class,
     * toggling it also changes equals and hashCode.
     */
    fun updateIsSelected() {
        isSelected = !isSelected
    }
}
