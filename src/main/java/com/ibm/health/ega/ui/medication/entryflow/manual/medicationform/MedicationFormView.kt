/*
 * Screen contract for the medication-form presenter: list display and error dialogs are inherited,
 * plus navigation once a form is picked.
 */
package com.ibm.health.ega.ui.medication.entryflow.manual.medicationform

import com.ibm.health.ega.ui.common.dialog.TechnicalErrorDialogView
import com.ibm.health.ega.ui.common.list.EgaListView

interface MedicationFormView : EgaListView<MedicationFormPresentation>, TechnicalErrorDialogView {

    /**
     * Navigate to the all-input screen.
     */
    fun navigateToAllInputScreen()
}
