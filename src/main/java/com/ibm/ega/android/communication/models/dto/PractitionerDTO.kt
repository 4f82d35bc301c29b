/*
 * Holds a practitioner record: id, metaInformation and revision are unmarked and meet the provider
 * interfaces, while name, qualification, address, telecom, identifier, extension and active are
 * marked @Encrypted.
 */
package com.ibm.ega.android.communication.models.dto

import com.ibm.ega.android.communication.encryption.Base64Value
import com.ibm.ega.android.communication.models.meta.MetaDTO
import com.ibm.ega.encryption.annotations.Encrypted

/**
 * Every property defaults to null, so partial records can be built; active is held as a
 * Base64Value, not a Boolean.
 */
data class PractitionerDTO(
    override val id: String? = null,
    override val metaInformation: MetaDTO? = null,
    override val revision: String? = null,
    @Encrypted
    val name: List<HumanNameDTO>? = null,
    @Encrypted
    val qualification: List<QualificationCodeDTO>? = null,
    @Encrypted
    val address: List<AddressDTO>? = null,
    @Encrypted
    val telecom: List<ContactPointDTO>? = null,
    @Encrypted
    val identifier: List<IdentifierDTO>? = null,
    @Encrypted
    val extension: List<ExtensionDTO>? = null,
    @Encrypted
    val active: Base64Value? = null
) : IdentifierDTOProvider, MetaInformationDTOProvider, RevisionDTOProvider
