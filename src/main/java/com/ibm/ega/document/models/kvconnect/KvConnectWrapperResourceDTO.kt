/*
 * Carries the wrapper resource in its stored form. Fields marked @Encrypted hold the title, type,
 * origin, creation date, practitioner reference and attachments, while id, revision, newFlag and
 * metaInformation stay unmarked.
 */
package com.ibm.ega.document.models.kvconnect

import com.ibm.ega.android.communication.encryption.Base64Value
import com.ibm.ega.android.communication.models.dto.IdentifierDTOProvider
import com.ibm.ega.android.communication.models.dto.MetaInformationDTOProvider
import com.ibm.ega.android.communication.models.dto.ReferenceDTO
import com.ibm.ega.android.communication.models.dto.RevisionDTOProvider
import com.ibm.ega.android.communication.models.dto.codeable.CodeableConceptDTO
import com.ibm.ega.android.communication.models.meta.MetaDTO
import com.ibm.ega.encryption.annotations.Encrypted

/**
 * Callers must always pass title, creationDate and metaInformation, though null is accepted; every
 * other property defaults to null.
 */
data class KvConnectWrapperResourceDTO(
        override val id: String? = null,
        override val revision: String? = null,
        @Encrypted val title: Base64Value?,
        @Encrypted val docType: CodeableConceptDTO? = null,
        @Encrypted val origin: CodeableConceptDTO? = null,
        @Encrypted val creationDate: Base64Value?,
        @Encrypted val practitionerRef: ReferenceDTO? = null,
        val newFlag: Boolean? = null,
        @Encrypted val attachments: List<KvConnectAttachmentDTO>? = null,
        override val metaInformation: MetaDTO?) : MetaInformationDTOProvider,
        IdentifierDTOProvider, RevisionDTOProvider
