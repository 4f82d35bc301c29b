/*
 * Declares what the detail presenter asks of its screen: setters for the loaded fields, loading
 * and dialog display, opening attachments or the edit sheet, and closing. Error dialogs and
 * medical-case tags come from the inherited interfaces.
 */
package com.ibm.health.ega.ui.document.detail

import com.ibm.health.ega.ui.common.dialog.TechnicalErrorDialogView
import com.ibm.health.ega.ui.medicalcase.util.MedicalCaseTagsView
import com.ibm.health.ui.EgaAttachment
import com.ibm.health.ui.dialog.EgaDialog

interface DocumentDetailView : TechnicalErrorDialogView, MedicalCaseTagsView {
    /**
     * The presenter passes the presentation's sourceIsUpArrow flag as isUploadedData.
     */
    fun setDetailViewHeaderInfo(title: String, subtitle2ResId: Int, isUploadedData: Boolean)
    fun setDateValue(value: String?)
    fun setMedicalIdValue(id: Int?)
    fun setDocTypeValue(value: String?)
    fun setSourceValue(value: String?)
    fun setAttachments(attachments: List<EgaAttachment.SlimAttachment>)
    fun setAttachmentsInfoLabel(label: String)
    fun setNoteValue(value: String?)
    fun setLoading(isLoading: Boolean)
    fun showDialog(model: EgaDialog)
    fun openDocument(documentId: String)
    fun showDocumentEditSheet(documentId: String)
    fun close()
}
