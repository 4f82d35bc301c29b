/*
 * Holds everything the document detail screen needs for one document, already turned into display
 * strings and string resource ids, plus the original Document and its named medical cases.
 */
package com.ibm.health.ega.ui.document.detail.presentation

import com.ibm.ega.document.models.document.Document
import com.ibm.health.ui.EgaAttachment
import com.ibm.health.ui.MedicalCaseEntryPresentation

/**
 * medicalId carries a yes or no string resource id, or null when that feature is switched off.
 */
data class DocumentDetailPresentation(
        val title: String,
        val sourceResId: Int,
        val sourceIsUpArrow: Boolean,
        val attachment: List<EgaAttachment.SlimAttachment>,
        val attachmentsInfoLabel: String,
        val creationDateString: String?,
        val medicalId: Int?,
        val docTypeValue: String?,
        val origin: String?,
        val note: String?,
        val document: Document,
        val medicalCases: List<MedicalCaseEntryPresentation>
)
