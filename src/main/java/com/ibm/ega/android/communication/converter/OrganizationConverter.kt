/*
 * Converts organizations between the DTO and the Organization item, delegating address, type,
 * contact, identifier and meta fields to injected converters. The to direction also derives a
 * ServerFlag from the meta block, carrying its timestamps and the revision. The from direction
 * builds a DTO without id and revision.
 */
package com.ibm.ega.android.communication.converter

import com.ibm.ega.android.communication.encryption.plainStringToBase64Value
import com.ibm.ega.android.communication.models.ServerFlag
import com.ibm.ega.android.communication.models.dto.AddressDTO
import com.ibm.ega.android.communication.models.dto.OrganizationDTO
import com.ibm.ega.android.communication.models.items.Organization
import com.ibm.ega.android.communication.models.mapper.toZonedDateTime
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class OrganizationConverter @Inject constructor(
    private val addressConverter: AddressConverter,
    private val codeableConceptConverter: CodeableConceptConverter,
    private val contactPointConverter: ContactPointConverter,
    private val identifierConverter: IdentifierConverter,
    private val metaConverter: MetaConverter
) : ModelConverter<OrganizationDTO, Organization> {

    override fun to(objFrom: OrganizationDTO): Organization {
        // A missing id becomes "NONE", and that same value fills both localIdentifier and
        // identifier.
        val cuid = objFrom.id ?: "NONE"
        val meta = objFrom.metaInformation?.let { metaConverter.to(it) }
        val name = objFrom.name?.decoded
        val type = objFrom.type?.map { codeableConceptConverter.to(it) } ?: emptyList()
        // Only the first address is kept and further entries are dropped. The from direction wraps
        // the single address back into a one-element list.
        val address = objFrom.address?.firstOrNull()?.let { addressConverter.to(it) }
        val identifier = objFrom.identifier?.map { identifierConverter.to(it) } ?: emptyList()
        val telecom = objFrom.telecom?.map { contactPointConverter.to(it) } ?: emptyList()
        // When meta is present the flag is Synced, with created and lastUpdate converted or left
        // null, and revision "0" when none is sent. When meta is absent the flag is Empty.
        val serverFlag = objFrom.metaInformation?.let { meta ->
            ServerFlag.Synced(
                meta.created?.let { it.toZonedDateTime() },
                meta.lastUpdate?.let { it.toZonedDateTime() },
                objFrom.revision ?: "0"
            )
        } ?: ServerFlag.Empty
        return Organization(
            localIdentifier = cuid,
            identifier = cuid,
            name = name,
            type = type,
            address = address,
            identifiers = identifier,
            telecom = telecom,
            serverFlag = serverFlag,
            meta = meta
        )
    }

    /**
     * Id and revision are set to null, and serverFlag and localIdentifier are not written, so they
     * do not survive a round trip.
     */
    override fun from(objOf: Organization): OrganizationDTO {
        return OrganizationDTO(
            revision = null,
            metaInformation = objOf.meta?.let { metaConverter.from(it) },
            id = null,
            name = objOf.name?.run { this.plainStringToBase64Value() },
            type = objOf.type.map { codeableConceptConverter.from(it) },
            address = objOf.address?.let { listOf<AddressDTO>(addressConverter.from(it)) },
            identifier = objOf.identifiers.map { identifierConverter.from(it) },
            telecom = objOf.telecom.map { contactPointConverter.from(it) }
        )
    }

}
