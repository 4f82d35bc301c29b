/*
 * Maps a contained practitioner between its transfer form and its domain model in both directions,
 * handing each nested field to an injected converter for that element type. Each list field is
 * converted element by element, so order and length are kept, and a null list stays null rather
 * than becoming empty.
 */
package com.ibm.ega.android.communication.converter

import com.ibm.ega.android.communication.models.dto.ContainedPractitionerDTO
import com.ibm.ega.android.communication.models.items.ContainedPractitioner
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ContainedPractitionerConverter @Inject constructor(
    private val addressConverter: AddressConverter,
    private val contactPointConverter: ContactPointConverter,
    private val identifierConverter: IdentifierConverter,
    private val humanNameConverter: HumanNameConverter,
    private val qualificationCodeConverter: QualificationCodeConverter
) : ModelConverter<ContainedPractitionerDTO, ContainedPractitioner> {

    /**
     * The id is copied unchanged, and every other field goes through the matching converter's to;
     * for example, two names in give two converted names out.
     */
    override fun to(objFrom: ContainedPractitionerDTO): ContainedPractitioner =
        ContainedPractitioner(
            id = objFrom.id,
            name = objFrom.name?.map(humanNameConverter::to),
            qualification = objFrom.qualification?.map(qualificationCodeConverter::to),
            address = objFrom.address?.map(addressConverter::to),
            telecom = objFrom.telecom?.map(contactPointConverter::to),
            identifier = objFrom.identifier?.map(identifierConverter::to)
        )

    /**
     * Mirrors to by calling each converter's from, so a round trip keeps the values only as far as
     * those nested converters do.
     */
    override fun from(objOf: ContainedPractitioner): ContainedPractitionerDTO =
        ContainedPractitionerDTO(
            id = objOf.id,
            name = objOf.name?.map(humanNameConverter::from),
            qualification = objOf.qualification?.map(qualificationCodeConverter::from),
            address = objOf.address?.map(addressConverter::from),
            telecom = objOf.telecom?.map(contactPointConverter::from),
            identifier = objOf.identifier?.map(identifierConverter::from)
        )
}
