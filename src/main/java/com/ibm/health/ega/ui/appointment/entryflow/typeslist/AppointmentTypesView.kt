/*
 * The contract the types-list presenter drives: list display, the technical error dialog, and
 * navigation to the summary.
 */
package com.ibm.health.ega.ui.appointment.entryflow.typeslist

import com.ibm.health.ega.ui.common.dialog.TechnicalErrorDialogView
import com.ibm.health.ega.ui.common.list.EgaListView

internal interface AppointmentTypesView : EgaListView<AppointmentTypePresentation>,
        TechnicalErrorDialogView {
    fun navigateToSummary()
}
