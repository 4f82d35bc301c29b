/*
 * Contract for anything able to display a dialog from an EgaDialog model.
 */
package com.ibm.health.ui.dialog

interface DialogView {
    fun showDialog(model: EgaDialog)
}
