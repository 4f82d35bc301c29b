/*
 * Builds a delete confirmation dialog and hands it to the presenter's view. The data pool is
 * deleted only from the dialog's positive action.
 */
package com.ibm.health.ega.ui.medication.list

import android.content.Context
import com.ibm.ega.android.communication.models.items.DataPool
import com.ibm.health.ega.ui.R
import com.ibm.health.ui.dialog.EgaDialog

// Asks the user to confirm before the data pool is deleted
internal class DeleteDataPoolDialogAction(private val presenter: MedicationPresenter, private val dataPool: DataPool) : (Context) -> Unit {
    override fun invoke(context: Context) {
        // The view is nullable, so with no view attached no dialog is shown and nothing is
        // deleted.
        presenter.view?.showDialog(
            EgaDialog.Delete(
                titleRes = R.string.ega_datapool_delete_alert_confirm_title,
                positiveAction = {
                    presenter.delete(dataPool)
                },
                positiveActionColor = R.color.ega_support_01
            )
        )
    }
}
