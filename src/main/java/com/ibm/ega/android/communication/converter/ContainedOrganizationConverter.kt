/*
 * Converts contained organizations between DTO and item form. The name is handled like a contact
 * point value: decoded on the way in and encoded on the way out. Each list field is converted
 * element by element through the injected CodeableConceptConverter, AddressConverter and
 * IdentifierConverter, and telecom entries go through ContactPointConverter. Null fields and null
 * lists stay null in both directions.
 */
package com.ibm.ega.android.communication.converter

import com.ibm.ega.android.communication.encryption.plainStringToBase64Value
import com.ibm.ega.android.communication.models.dto.ContainedOrganizationDTO
import com.ibm.ega.android.communication.models.items.ContainedOrganization
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ContainedOrganizationConverter @Inject constructor(
    private val codeableConceptConverter: CodeableConceptConverter,
    private val addressConverter: AddressConverter,
    private val contactPointConverter: ContactPointConverter,
    private val identifierConverter: IdentifierConverter
) : ModelConverter<ContainedOrganizationDTO, ContainedOrganization> {
    /**
     * The id passes through untouched in this direction as well. An empty list maps to an empty
     * list, and list order is kept because map preserves element order.
     */
    override fun to(objFrom: ContainedOrganizationDTO): ContainedOrganization =
        ContainedOrganization(
            id = objFrom.id,
            name = objFrom.name?.decoded,
            type = objFrom.type?.map { codeableConceptConverter.to(it) },
            address = objFrom.address?.map { addressConverter.to(it) },
            identifier = objFrom.identifier?.map { identifierConverter.to(it) },
            telecom = objFrom.telecom?.map { contactPointConverter.to(it) }
        )

    /**
     * The id is copied unchanged, so references to the contained organization still resolve.
     * Name is encoded with plainStringToBase64Value.
     */
    override fun from(objOf: ContainedOrganization): ContainedOrganizationDTO =
        ContainedOrganizationDTO(
            id = objOf.id,
            name = objOf.name?.let { it.plainStringToBase64Value() },
            type = objOf.type?.map { codeableConceptConverter.from(it) },
            address = objOf.address?.map { addressConverter.from(it) },
            identifier = objOf.identifier?.map { identifierConverter.from(it) },
            telecom = objOf.telecom?.map { contactPointConverter.from(it) }
        )

}
