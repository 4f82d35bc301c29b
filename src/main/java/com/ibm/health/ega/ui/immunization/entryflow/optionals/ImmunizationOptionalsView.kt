/*
 * Declares the screen contract for entering optional immunization details. It combines
 * error-dialog, bottom-sheet and pagination roles with editable text fields, a selected type and a
 * create-mode flag. It also adds callbacks for navigation, confirmation and loading indicators.
 */
package com.ibm.health.ega.ui.immunization.entryflow.optionals

import com.ibm.health.ega.ui.common.dialog.TechnicalErrorDialogView
import com.ibm.health.ega.ui.timeline.pagination.PaginationView
import com.ibm.health.ui.EgaFsOptionPicker
import com.ibm.health.ui.bottomsheet.BottomSheetDelegate

/**
 * Interface for the [ImmunizationOptionalsView]
 */
interface ImmunizationOptionalsView : TechnicalErrorDialogView, BottomSheetDelegate, PaginationView{

    var header : String

    var doctor : String

    var vaccine : String

    var charge : String

    var immunizationDate : String

    /**
     * Null means no type is selected.
     */
    var selectedImmunizationType : Int?

    var isInCreateMode : Boolean

    /**
     * Null when there is no entry id.
     */
    var entryId : String?

    var immunizationOptionalsItems : List<EgaFsOptionPicker.EgaFsOption>

    /**
     * Callers that pass no argument request a refresh.
     */
    fun dismissBottomSheet(requestRefresh: Boolean = true)

    fun setFabOk()

    fun setFabCancel()

    fun navigateToDatePicker()

    fun navigateBack()

    fun navigateToVaccineFragment()

    fun showConfirmation(text : String)

    fun toggleLoading(visible: Boolean)

    fun toggleFabLoading(visible: Boolean)

    fun navigateToImmunizationTab()
}
