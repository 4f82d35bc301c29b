/*
 * Holds a document record in transfer form. Text fields travel as Base64Value, and most content
 * fields carry the Encrypted annotation, while size and medicalId have neither. Id, revision and
 * metaInformation satisfy the three provider interfaces.
 */
package com.ibm.ega.document.models.document

import com.ibm.ega.android.communication.encryption.Base64Value
import com.ibm.ega.android.communication.models.dto.IdentifierDTOProvider
import com.ibm.ega.android.communication.models.dto.MetaInformationDTOProvider
import com.ibm.ega.android.communication.models.dto.RevisionDTOProvider
import com.ibm.ega.android.communication.models.dto.codeable.CodeableConceptDTO
import com.ibm.ega.android.communication.models.meta.MetaDTO
import com.ibm.ega.encryption.annotations.Encrypted

/**
 * Title, size, creationDate, fileName, fileType and metaInformation have no defaults, so each must
 * be passed explicitly, even as null; all other fields default to null.
 */
data class DocumentDTO(
        override val id: String? = null,
        override val revision: String? = null,
        @Encrypted
        val title: Base64Value?,
        @Encrypted
        val docType: CodeableConceptDTO? = null,
        @Encrypted
        val origin: CodeableConceptDTO? = null,
        val size: Long?,
        @Encrypted
        val creationDate: Base64Value?,
        @Encrypted
        val fileName: Base64Value?,
        @Encrypted
        val fileType: Base64Value?,
        @Encrypted
        val note: Base64Value? = null,
        val medicalId: Boolean? = null,
        override val metaInformation: MetaDTO?
) : MetaInformationDTOProvider, IdentifierDTOProvider, RevisionDTOProvider
