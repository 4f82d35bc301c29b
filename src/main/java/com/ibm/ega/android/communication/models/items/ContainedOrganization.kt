/*
 * Models an organization as a FHIR resource with name, types, addresses, identifiers and telecom
 * entries, and gives references to it the organization's name.
 */
package com.ibm.ega.android.communication.models.items

import com.ibm.ega.android.communication.models.FhirResourceType

data class ContainedOrganization constructor(
    override val id: String? = null,
    val name: String? = null,
    val type: List<CodeableConcept>? = emptyList(),
    val address: List<Address>? = emptyList(),
    val identifier: List<Identifier>? = emptyList(),
    val telecom: List<ContactPoint>? = emptyList()
) :
    FhirResource {
    /**
     * Fixed for the class from FhirResourceType.ORGANIZATION and not passed in.
     */
    override val resourceType: String =
        FhirResourceType.ORGANIZATION.resourceType

    override fun toReference(): Reference? {
        // The safe call keeps a null base reference null; otherwise the copy carries the name as
        // its display.
        return super.toReference()?.copy(display = name)
    }

    companion object {
        const val ID_PREFIX = "o"
    }
}
