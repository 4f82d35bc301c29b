package com.ibm.health.ui.listeners

/**
 * The position is nullable, so implementations must handle a null selection.
 */
interface EgaFsOptionPickerSelectionListener {
    /**
     * Emits selection changed events from Fragment to the containing activity.
     *
     * @param position - Position of the option selected
     */
    fun onSelectionChanged(position: Int?)
}
