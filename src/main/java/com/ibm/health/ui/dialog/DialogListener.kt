/*
 * Callback that reports a dialog action by numeric id and optional tag.
 */
package com.ibm.health.ui.dialog

interface DialogListener {
    fun onDialogAction(dialogId: Int, dialogTag: String = "")
}
