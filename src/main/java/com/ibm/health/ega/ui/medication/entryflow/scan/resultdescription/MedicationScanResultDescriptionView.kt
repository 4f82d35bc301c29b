/*
 * The contract the presenter drives, plus the bottom sheet delegate callbacks that the fragment
 * receives from its sheet.
 */
package com.ibm.health.ega.ui.medication.entryflow.scan.resultdescription

import com.ibm.health.ega.ui.medication.entryflow.MedicationEntity
import com.ibm.health.ui.bottomsheet.BottomSheet
import com.ibm.health.ui.bottomsheet.BottomSheetDelegate

interface MedicationScanResultDescriptionView : BottomSheetDelegate {

    fun showMedication(medication: MedicationEntity)

    fun setBottomBarState(state: BottomSheet.BottomBarState)

    fun navigateToDatePicker()
}
