/*
 * Carries one appointment entry of the timeline, and every field is nullable. The id, revision and
 * meta information stay plain. Status, specialty, type, start, comment, participants and
 * indications are marked @Encrypted, either as Base64Value values or as nested DTOs.
 */
package com.ibm.ega.android.timeline.models.dto

import com.ibm.ega.android.communication.encryption.Base64Value
import com.ibm.ega.android.communication.models.dto.IdentifierDTOProvider
import com.ibm.ega.android.communication.models.dto.MetaInformationDTOProvider
import com.ibm.ega.android.communication.models.dto.ParticipantDTO
import com.ibm.ega.android.communication.models.dto.ReferenceDTO
import com.ibm.ega.android.communication.models.dto.RevisionDTOProvider
import com.ibm.ega.android.communication.models.dto.codeable.CodeableConceptDTO
import com.ibm.ega.android.communication.models.meta.MetaDTO
import com.ibm.ega.encryption.annotations.Encrypted

data class TimelineAppointmentDTO(
    override val id: String?,
    override val revision: String?,
    @Encrypted val status: Base64Value?,
    @Encrypted val specialty: List<CodeableConceptDTO>?,
    @Encrypted val appointmentType: CodeableConceptDTO?,
    @Encrypted val start: Base64Value?,
    @Encrypted val comment: Base64Value?,
    @Encrypted val participant: List<ParticipantDTO>?,
    @Encrypted val indication: List<ReferenceDTO>?,
    override val metaInformation: MetaDTO?
) : TimelineDTO, MetaInformationDTOProvider, IdentifierDTOProvider, RevisionDTOProvider
