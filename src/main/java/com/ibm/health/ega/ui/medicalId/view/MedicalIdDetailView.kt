/*
 * Declares what a medical ID detail screen must offer. It combines loading, refresh, dialog,
 * technical-error and stage behaviour with setters for each field, emergency-contact and document
 * lists, PDF sharing and navigation to a document.
 */
package com.ibm.health.ega.ui.medicalId.view

import androidx.fragment.app.Fragment
import com.ibm.ega.document.models.document.Document
import com.ibm.health.ega.ui.common.dialog.TechnicalErrorDialogView
import com.ibm.health.ega.ui.common.loading.LoadingView
import com.ibm.health.ega.ui.common.recyclerview.detailview.DetailViewPresentation
import com.ibm.health.ega.ui.common.stageview.StageView
import com.ibm.health.ega.ui.common.util.Refreshable
import com.ibm.health.ui.EgaAttachment
import com.ibm.health.ui.dialog.DialogView
import java.io.File

interface MedicalIdDetailView :
    LoadingView,
    Refreshable,
    DialogView,
    TechnicalErrorDialogView,
    StageView {

    /**
     * Each field setter takes a nullable value, so absent data can be passed straight through.
     */
    fun setNameValue(value: String?)

    fun setBloodTypeValue(value: String?)

    fun setAllergiesValue(value: String?)

    fun setAdditionalInformationValue(value: String?)

    fun setChronicDiseasesValue(value: String?)

    fun setRemarksValue(value: String?)

    /**
     * Takes the base DetailViewPresentation type, so MedicalIdPresentation rows such as section
     * titles and error rows can share this list.
     */
    fun displayEmergencyContacts(emergencyContacts: List<DetailViewPresentation>)

    fun setSubtitle(value: String)

    fun sharePdf(file: File)

    fun populateMedicalIdDocuments(documents: List<EgaAttachment.Attachment>)

    fun navigateToDocumentDetail(document: Document)

    fun toggleErrorScreen(errorScreenVisible: Boolean)

    /**
     * Selects the stage layout depending on whether the medical ID is empty.
     */
    fun setViewStageLayout(isMedicalIdEmpty: Boolean)

    fun showDetailsSection(visible: Boolean)
}
