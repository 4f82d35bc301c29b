/*
 * Represents a practitioner contained inside another FHIR resource. Its reference display text is
 * built from the practitioner's names.
 */
package com.ibm.ega.android.communication.models.items

import com.ibm.ega.android.common.util.nullIfEmpty
import com.ibm.ega.android.communication.models.FhirResourceType

data class ContainedPractitioner(
    override val id: String?,
    val name: List<HumanName>? = null,
    val qualification: List<QualificationCode>? = null,
    val address: List<Address>? = null,
    val telecom: List<ContactPoint>? = null,
    val identifier: List<Identifier>? = null
) : FhirResource {

    override val resourceType: String = FhirResourceType.PRACTITIONER.resourceType

    override fun toReference(): Reference? {
        // Copies the inherited reference and only replaces display with the name texts joined by
        // spaces, so texts "Anna" and "Berg" give "Anna Berg". A null name list gives a null
        // display.
        return super.toReference()?.copy(
            display = name?.map { it.text?.nullIfEmpty() }?.filterNotNull()?.joinToString(" ")
                ?.nullIfEmpty()
        )
    }

    companion object {
        const val ID_PREFIX = "p"
    }
}
