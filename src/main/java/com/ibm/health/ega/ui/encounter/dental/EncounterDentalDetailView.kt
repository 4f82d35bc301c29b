/*
 * Declares what the dental detail presenter calls on its screen: a string lookup, one setter per
 * detail field, closing, and opening the cost display. The inherited interfaces add loading,
 * dialogs, the bottom sheet and medical-case tags.
 */
package com.ibm.health.ega.ui.encounter.dental

import androidx.annotation.StringRes
import com.ibm.health.ega.ui.common.dialog.TechnicalErrorDialogView
import com.ibm.health.ega.ui.common.loading.LoadingView
import com.ibm.health.ega.ui.medicalcase.util.MedicalCaseTagsView
import com.ibm.health.ui.bottomsheet.BottomSheetActivity
import com.ibm.health.ui.dialog.DialogListener
import com.ibm.health.ui.dialog.DialogView

interface EncounterDentalDetailView : BottomSheetActivity, DialogView, LoadingView, TechnicalErrorDialogView,
    DialogListener, MedicalCaseTagsView {

    fun getString(@StringRes resId: Int): String

    /**
     * isUploadedData receives the data's sourceIsUpArrow flag.
     */
    fun setDetailViewHeaderInfo(
        title: String,
        subtitle: String,
        sourceResId: Int,
        isUploadedData: Boolean
    )

    fun setTypeOfService(value: String?)

    fun setAdmissionDate(value: String?)

    fun setTreatmentList(value: String?)

    fun setPractitioner(value: String?)

    /**
     * Receives null unless the data has cost information and a billable period.
     */
    fun setCosts(value: String?)

    fun close()

    /**
     * Receives the values the presenter stored from its last successful load.
     */
    fun displayCosts(month: Int?, quarter: Int, year: Int)
}
