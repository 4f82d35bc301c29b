/*
 * Models a practitioner as an immutable record whose identity, meta and server flag come through
 * the provider interfaces. Facts such as connection status, message count and the linked
 * organization are read from the extension list by matching each entry's URL. setOrganization
 * returns an updated copy, and create builds a new instance flagged Preparing instead of the
 * default Empty.
 */
package com.ibm.ega.android.communication.models.items

import com.ibm.ega.android.common.model.EgaIdentifierProvider
import com.ibm.ega.android.communication.models.ServerFlag

data class Practitioner(
        override val localIdentifier: String = "NONE",
        override val identifier: String = "NONE",
        override val meta: Meta? = null,
        val name: HumanName? = null,
        val qualification: QualificationCode? = null,
        val address: Address? = null,
        val telecom: List<ContactPoint> = emptyList(),
        val identifiers: List<Identifier> = emptyList(),
        val extension: List<Extension> = emptyList(),
        val active: Boolean = true,
        override val serverFlag: ServerFlag = ServerFlag.Empty
) : EgaIdentifierProvider, MetaProvider, ServerFlagProvider {

    /**
     * A missing address counts as invalid, since address?.city is then null.
     */
    fun isValid() = qualification != null && name != null && address?.city != null

    /**
     * This is true exactly when kvConnect below is non-null, as both match the same URL.
     */
    fun isKvConnected() = extension.any { it.url == Extension.Urls.PRACTITIONER_KVCONNECT.value }

    val kvConnect: Extension?
        get() = extension.firstOrNull { it.url == Extension.Urls.PRACTITIONER_KVCONNECT.value }

    /**
     * Falls back to 0 when there is no KV-connect extension or it carries no positive int.
     */
    val messageCount: Int
        get() = kvConnect?.valuePositiveInt?: 0

    fun isGdtConnected() = extension.any { it.url == Extension.Urls.PRACTITIONER_GDT.value }

    /**
     * Yields null without an organization extension or reference. It strips through the first
     * occurrence of the prefix, so prefix "Organization/" and reference "Organization/42" give
     * "42", and a reference lacking the prefix gives "NONE".
     */
    fun getOrganizationId(uriReferencePrefix: String) = extension.firstOrNull { it.url == Extension.Urls.PRACTITIONER_ORGANIZATION.value }?.valueReference?.reference?.substringAfter(uriReferencePrefix, "NONE")

    /**
     * Returns a copy. An existing address wins over the organization's. Each call replaces any
     * existing organization extension with the new one.
     */
    fun setOrganization(organization: Organization, uriReferencePrefix: String) = this.copy(
            address = if (this.address == null) organization.address else this.address,
            extension = this.extension.toMutableList().apply {
                // Removing first keeps at most one organization extension, so the firstOrNull in
                // getOrganizationId sees the new one.
                removeAll { it.url == Extension.Urls.PRACTITIONER_ORGANIZATION.value }
                // The reference is prefix plus identifier, which is the form getOrganizationId
                // strips back to the bare identifier.
                add(Extension(url = Extension.Urls.PRACTITIONER_ORGANIZATION.value,
                        valueReference = Reference(uriReferencePrefix + organization.provideIdentifier()))
                )
            }.toList()
    )

    companion object {
        fun create(localIdentifier: String,
                   name: HumanName? = null,
                   qualification: QualificationCode? = null,
                   address: Address? = null,
                   telecom: List<ContactPoint> = emptyList(),
                   identifiers: List<Identifier> = emptyList(),
                   extension: List<Extension> = emptyList()
        ): Practitioner {
            // Identifier and meta keep their defaults, and active stays true.
            return Practitioner(
                    localIdentifier = localIdentifier,
                    name = name,
                    qualification = qualification,
                    address = address,
                    telecom = telecom,
                    identifiers = identifiers,
                    extension = extension,
                    serverFlag = ServerFlag.Preparing
            )
        }
    }
}
