/*
 * Carries one timeline document: id and revision are unannotated, while title, docType,
 * creationDate, fileName and fileType have backing fields annotated Encrypted.
 */
package com.ibm.ega.android.timeline.models.dto

import com.ibm.ega.android.communication.encryption.Base64Value
import com.ibm.ega.android.communication.models.dto.codeable.CodeableConceptDTO
import com.ibm.ega.android.communication.models.meta.MetaDTO
import com.ibm.ega.encryption.annotations.Encrypted

/**
 * docType is a CodeableConceptDTO rather than a Base64Value. Only metaInformation overrides a
 * TimelineDTO member.
 */
data class TimelineDocumentDTO(
    val id: String?,
    val revision: String?,

    @field:Encrypted
    val title: Base64Value?,
    @field:Encrypted
    val docType: CodeableConceptDTO?,
    @field:Encrypted
    val creationDate: Base64Value?,

    @field:Encrypted
    val fileName: Base64Value?,
    @field:Encrypted
    val fileType: Base64Value?,
    override val metaInformation: MetaDTO?

) : TimelineDTO
