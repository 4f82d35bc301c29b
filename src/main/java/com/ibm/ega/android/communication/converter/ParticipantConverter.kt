package com.ibm.ega.android.communication.converter

import com.ibm.ega.android.communication.encryption.plainStringToBase64Value
import com.ibm.ega.android.communication.models.ServerFlag
import com.ibm.ega.android.communication.models.dto.ParticipantDTO
import com.ibm.ega.android.communication.models.dto.PractitionerDTO
import com.ibm.ega.android.communication.models.items.Participant
import com.ibm.ega.android.communication.models.items.ParticipantStatus
import com.ibm.ega.android.communication.models.items.Practitioner
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Converts a [ParticipantDTO] instance into a domain [Participant] model.
 *
 * @param practitionerConverter domain converter to convert [PractitionerDTO] into a domain [Practitioner].
 */
@Singleton
class ParticipantConverter @Inject constructor(
    private val practitionerConverter: PractitionerConverter
) : ModelConverter<ParticipantDTO, Participant> {

    /**
     * Converts a [ParticipantDTO] instance into a domain [Participant] model.
     */
    override fun to(objFrom: ParticipantDTO): Participant = Participant(
        individual = objFrom.individual?.let { practitionerConverter.to(it) }?.stripServerFields(),
        actor = objFrom.actor?.let { practitionerConverter.to(it) }?.stripServerFields(),
        status = objFrom.status?.decoded?.let { type -> ParticipantStatus.from(type) }
    )

    /**
     * Converts a [Participant] instance into a [ParticipantDTO].
     */
    override fun from(objOf: Participant) = ParticipantDTO(
        individual = objOf.individual?.let { practitionerConverter.from(it) }?.stripServerFields(),
        actor = objOf.actor?.let { practitionerConverter.from(it) }?.stripServerFields(),
        status = objOf.status?.rawType?.let { it.plainStringToBase64Value() }
    )

    // A nested practitioner carries no own id and is marked as not coming from the server.
    private fun Practitioner.stripServerFields(): Practitioner =
        copy(identifier = "NONE", serverFlag = ServerFlag.Empty)

    // A nested practitioner DTO is sent without its own id, resource type and meta data.
    private fun PractitionerDTO.stripServerFields(): PractitionerDTO =
        copy(id = null, metaInformation = null)
}
