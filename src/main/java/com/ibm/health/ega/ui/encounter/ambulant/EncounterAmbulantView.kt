/*
 * Defines the screen contract that EncounterAmbulantDetailPresenter drives: setters take
 * preformatted text, the display methods navigate by quarter and year, and getString resolves
 * string resources.
 */
package com.ibm.health.ega.ui.encounter.ambulant

import androidx.annotation.StringRes
import com.ibm.health.ega.ui.common.dialog.TechnicalErrorDialogView
import com.ibm.health.ega.ui.common.loading.LoadingView
import com.ibm.health.ega.ui.medicalcase.util.MedicalCaseTagsView
import com.ibm.health.ui.bottomsheet.BottomSheetActivity
import com.ibm.health.ui.dialog.DialogListener
import com.ibm.health.ui.dialog.DialogView

interface EncounterAmbulantView : DialogView,
    LoadingView,
    TechnicalErrorDialogView,
    DialogListener,
    BottomSheetActivity,
    MedicalCaseTagsView {

    fun close()

    /**
     * isUploadedData receives the presentation's sourceIsUpArrow value.
     */
    fun setDetailViewHeaderInfo(
        title: String,
        subtitle: String,
        sourceResId: Int,
        isUploadedData: Boolean
    )

    fun setTypeOfService(typeOfService: String?)

    fun setAdmissionDate(admissionDate: String?)

    fun setFreeOrderPositions(freeOrderPositions: String?)

    /**
     * Receives null when the encounter has no diagnosis info or no billable period.
     */
    fun setDiagnoses(diagnoses: String?)

    fun setCosts(cost: String?)

    fun setPractitioner(practitioner: String?)

    fun displayDiagnoses(quarterValue: Int, yearValue: Int)

    fun displayCosts(quarter: Int, year: Int)

    /**
     * The presenter uses this to fetch the quarter label that is passed into the period titles.
     */
    fun getString(@StringRes id: Int): String
}
