/*
 * Lists the looks EgaFloatingActionButton can show. Only Text and TextDisabled carry data, which
 * is the string to display.
 */
package com.ibm.health.ui.fab

sealed class FabState {
    object Cancel : FabState()
    object Next : FabState()
    object Loading : FabState()
    object Add : FabState()
    object Hidden : FabState()
    object PhotoCapture : FabState()
    class Text(val textToDisplay: String) : FabState()
    class TextDisabled(val textToDisplay: String) : FabState()
    object DownArrow : FabState()
}
