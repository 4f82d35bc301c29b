/*
 * Converts between a practitioner transfer object and the domain Practitioner. Each nested part
 * goes through its own injected converter. Where the DTO holds lists for name, qualification,
 * address and identifier, only the first element is kept on the way in. On the way out, each
 * single value is wrapped in a one-element list. Sync state is derived from the presence of meta
 * information. A round trip therefore drops any extra names, qualifications, addresses and
 * identifiers, as well as the id and revision.
 */
package com.ibm.ega.android.communication.converter

import com.ibm.ega.android.communication.encryption.plainStringToBase64Value
import com.ibm.ega.android.communication.models.ServerFlag
import com.ibm.ega.android.communication.models.dto.PractitionerDTO
import com.ibm.ega.android.communication.models.items.Practitioner
import com.ibm.ega.android.communication.models.items.Meta
import com.ibm.ega.android.communication.models.mapper.toZonedDateTime
import com.ibm.ega.android.communication.models.meta.MetaDTO
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class PractitionerConverter @Inject constructor(
    private val addressConverter: AddressConverter,
    private val contactPointConverter: ContactPointConverter,
    private val humanNameConverter: HumanNameConverter,
    private val identifierConverter: IdentifierConverter,
    private val metaConverter: ModelConverter<MetaDTO, Meta>,
    private val qualificationCodeConverter: QualificationCodeConverter,
    private val extensionConverter: ExtensionConverter
) : ModelConverter<PractitionerDTO, Practitioner> {

    /**
     * The same id fills both localIdentifier and identifier. If there is no id, both become
     * "NONE".
     */
    override fun to(objFrom: PractitionerDTO): Practitioner {
        // `active` reads the decoded text with String.toBoolean, so only "true" (in any case)
        // gives true and any other text gives false. A missing `active` defaults to true.
        return Practitioner(
            localIdentifier = objFrom.id ?: "NONE",
            identifier = objFrom.id ?: "NONE",
            meta = objFrom.metaInformation?.let { metaConverter.to(it) },
            name = objFrom.name?.firstOrNull()?.let { humanNameConverter.to(it) },
            qualification = objFrom.qualification?.firstOrNull()?.let {
                // Like name and address, only the first qualification is converted; an empty list
                // yields null through firstOrNull.
                qualificationCodeConverter.to(it)
            },
            address = objFrom.address?.firstOrNull()?.let { addressConverter.to(it) },
            telecom = objFrom.telecom?.map { contactPointConverter.to(it) } ?: emptyList(),
            identifiers = objFrom.identifier?.take(1)?.map { identifierConverter.to(it) } ?: emptyList(),
            extension = objFrom.extension?.map { extensionConverter.to(it) } ?: emptyList(),
            active = objFrom.active?.decoded?.let { it.toBoolean() } ?: true,
            serverFlag = objFrom.metaInformation?.let {
                // A practitioner counts as synced only when meta information exists. Its created
                // and updated dates are converted if present, and the revision falls back to "0".
                // Without meta the flag is Empty.
                ServerFlag.Synced(
                    created = it.created?.let { date -> date.toZonedDateTime() },
                    updated = it.lastUpdate?.let { date -> date.toZonedDateTime() },
                    revision = objFrom.revision ?: "0"
                )
            } ?: ServerFlag.Empty
        )
    }

    /**
     * The outgoing DTO always has null id and revision, whatever the domain object holds.
     */
    override fun from(objOf: Practitioner): PractitionerDTO {
        // `active` is sent as the text "true" or "false", passed through plainStringToBase64Value.
        // telecom, identifiers and extension are always emitted as lists, possibly empty, never
        // null.
        return PractitionerDTO(
            id = null,
            metaInformation = objOf.meta?.let { metaConverter.from(it) },
            revision = null,
            name = objOf.name?.let { listOf(humanNameConverter.from(it)) },
            qualification = objOf.qualification?.let { listOf(qualificationCodeConverter.from(it)) },
            address = objOf.address?.let { listOf(addressConverter.from(it)) },
            telecom = objOf.telecom.map { contactPointConverter.from(it) },
            identifier = objOf.identifiers.map { identifierConverter.from(it) },
            extension = objOf.extension.map { extensionConverter.from(it) },
            active = objOf.active.toString().plainStringToBase64Value()
        )
    }

}
