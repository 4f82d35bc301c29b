package com.ibm.health.ega.ui.anamnesis.entryflow.components.selectionlist.adapter

/**
 * An enumeration defining different types of selection lists.
 */
enum class AnamnesisSelectionListType {

    /**
     * Use single choice to allow only one item to be selected at a time
     **/
    SINGLE_CHOICE,

    /**
     * Use multi choice to allow more than one item to be selected simultaneously
     **/
    MULTI_CHOICE
}
