/*
 * Declares what the hospital encounter detail presenter drives: a header setter, one nullable
 * setter per encounter field, showing or hiding the address headline, closing, and string lookup.
 * Bottom sheet, dialog, loading, technical error and medical case tag behaviour come from the
 * inherited interfaces.
 */
package com.ibm.health.ega.ui.encounter.hospital

import androidx.annotation.StringRes
import com.ibm.health.ega.ui.common.dialog.TechnicalErrorDialogView
import com.ibm.health.ega.ui.common.loading.LoadingView
import com.ibm.health.ega.ui.medicalcase.util.MedicalCaseTagsView
import com.ibm.health.ui.bottomsheet.BottomSheetActivity
import com.ibm.health.ui.dialog.DialogListener
import com.ibm.health.ui.dialog.DialogView

interface EncounterHospitalDetailView : BottomSheetActivity, DialogView, LoadingView, TechnicalErrorDialogView,
    DialogListener, MedicalCaseTagsView {
    /**
     * The presenter passes the presentation's sourceIsUpArrow value as isUploadedData.
     */
    fun setDetailViewHeaderInfo(
        title: String,
        subtitle: String,
        sourceResId: Int,
        isUploadedData: Boolean
    )

    fun setType(value: String?)
    fun setClaim(value: String?)
    fun setProcedure(value: String?)
    fun setPeriod(value: String?)
    fun setPrincipleDiagnoses(value: String?)
    fun setSecondaryDiagnoses(value: String?)
    fun setAddress(value: String?)
    fun setOrganization(value: String?)
    fun setPatientNumber(value: String?)
    fun setTotalCosts(value: String?)
    fun setOtherDepartment(value: String?)
    fun setDismissingDepartment(value: String?)
    /**
     * Unlike the other fields, this takes an Int?, and the presenter passes admitSource through
     * unchanged.
     */
    fun setAdmitSource(value: Int?)

    fun showAddressHeadline()
    fun hideAddressHeadline()

    fun close()
    /**
     * The presenter uses this for the header title and for the period separator.
     */
    fun getString(@StringRes stringRes: Int): String
}
