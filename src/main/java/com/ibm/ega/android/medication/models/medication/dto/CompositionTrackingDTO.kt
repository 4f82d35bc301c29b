/*
 * Models a tracking record for a composition as a transfer object. It joins an effective date and
 * a reference to the tracked composition with a list of tracking entries.
 */
package com.ibm.ega.android.medication.models.medication.dto

import com.ibm.ega.android.communication.models.dto.IdentifierDTOProvider
import com.ibm.ega.android.communication.models.dto.MetaInformationDTOProvider
import com.ibm.ega.android.communication.models.dto.ReferenceDTO
import com.ibm.ega.android.communication.models.dto.RevisionDTOProvider
import com.ibm.ega.android.communication.models.meta.MetaDTO
import com.ibm.ega.encryption.annotations.Encrypted

data class CompositionTrackingDTO(
        val effectiveDate: String?,
        @Encrypted val compositionTrackingEntries: List<CompositionTrackingEntryDTO>?,
        val compositionReference: ReferenceDTO?,
        override val id: String?,
        override val revision: String?,
        override val metaInformation: MetaDTO?
) : IdentifierDTOProvider, RevisionDTOProvider, MetaInformationDTOProvider
