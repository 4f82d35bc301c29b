/*
 * Maps appointments between the domain model and the transfer object, handing nested concepts,
 * participants, references and meta to injected converters. On the way out, string fields are
 * wrapped with plainStringToBase64Value. On the way in, they are read through their decoded
 * values. Absent DTO fields are replaced with defaults so the domain object is always complete.
 */
package com.ibm.ega.appointment.converter

import com.ibm.ega.android.communication.converter.CodeableConceptConverter
import com.ibm.ega.android.communication.converter.ModelConverter
import com.ibm.ega.android.communication.converter.ParticipantConverter
import com.ibm.ega.android.communication.converter.ReferenceConverter
import com.ibm.ega.android.communication.encryption.plainStringToBase64Value
import com.ibm.ega.android.communication.models.ServerFlag
import com.ibm.ega.android.communication.models.items.Meta
import com.ibm.ega.android.communication.models.mapper.toDtoValue
import com.ibm.ega.android.communication.models.mapper.toZonedDateTime
import com.ibm.ega.android.communication.models.meta.MetaDTO
import com.ibm.ega.appointment.models.dto.AppointmentDTO
import com.ibm.ega.appointment.models.item.Appointment
import com.ibm.ega.appointment.models.item.AppointmentStatus
import com.ibm.ega.appointment.models.item.AppointmentType
import com.ibm.ega.appointment.models.item.Specialty
import javax.inject.Inject

class AppointmentConverter @Inject constructor(
    private val codeableConceptConverter: CodeableConceptConverter,
    private val participantConverter: ParticipantConverter,
    private val metaConverter: ModelConverter<MetaDTO, Meta>,
    private val referenceConverter: ReferenceConverter
) : ModelConverter<AppointmentDTO, Appointment> {

    /**
     * The first two DTO arguments are passed as null, so nothing from the domain fills them. Meta
     * is converted only when present, and a null start or comment stays null instead of being
     * encoded.
     */
    override fun from(objOf: Appointment): AppointmentDTO = with(objOf) {
        AppointmentDTO(
            null,
            null,
            status.toDtoValue().plainStringToBase64Value(),
            specialty.map(codeableConceptConverter::from),
            appointmentType.let(codeableConceptConverter::from),
            start?.toDtoValue()?.plainStringToBase64Value(),
            comment?.plainStringToBase64Value(),
            participant.map(participantConverter::from),
            indication.map(referenceConverter::from),
            meta?.let(metaConverter::from)
        )
    }

    /**
     * Null lists become empty lists, and a null appointmentType becomes AppointmentType.empty.
     * Where AppointmentStatus.from yields null, the status becomes Undefined. Specialty and
     * AppointmentType are rebuilt from the generic concept's coding and text. The first two
     * Appointment fields both take id. The Synced flag takes its created and last-update times
     * from metaInformation. For example, a DTO with no metaInformation and no revision gets
     * Synced(null, null, "0") and a null meta.
     */
    override fun to(objFrom: AppointmentDTO): Appointment = with(objFrom) {
        // Missing ids fall back to "NONE", a missing revision to "0"
        Appointment(
            id ?: "NONE",
            id ?: "NONE",
            AppointmentStatus.from(status.decoded) ?: AppointmentStatus.Undefined,
            specialty?.map { codeableConceptConverter.to(it).let { concept -> Specialty(concept.coding, concept.text) } } ?: emptyList(),
            appointmentType?.let { codeableConceptConverter.to(it).let { concept -> AppointmentType(concept.coding, concept.text) } } ?: AppointmentType.empty,
            start?.decoded?.toZonedDateTime(),
            comment?.decoded,
            participant?.map(participantConverter::to) ?: emptyList(),
            indication?.map(referenceConverter::to) ?: emptyList(),
            ServerFlag.Synced(
                metaInformation?.created?.toZonedDateTime(),
                metaInformation?.lastUpdate?.toZonedDateTime(),
                revision ?: "0"
            ),
            metaInformation?.let(metaConverter::to)
        )
    }
}
