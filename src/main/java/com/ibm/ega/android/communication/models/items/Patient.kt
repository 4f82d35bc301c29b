package com.ibm.ega.android.communication.models.items

import com.ibm.ega.android.common.model.Gender
import com.ibm.ega.android.common.util.nullIfEmpty
import com.ibm.ega.android.communication.models.FhirResourceType
import org.threeten.bp.LocalDate

/**
 * Demographics and administrative information about a person receiving care or other health-related services. See [Reference].
 *
 * @param identifier An identifier for this person.
 * @param birthDate The date and time of birth for the person.
 * @param gender Administrative Gender - the gender that the patient is considered to have for administration and record keeping purposes.
 * @param name A name associated with the person.
 * @param extension Extensions of the person.
 */
data class Patient(
    override val id: String?,
    override val resourceType: String = FhirResourceType.PATIENT.resourceType,
    val identifier: List<Identifier> = emptyList(),
    val birthDate: LocalDate? = null,
    val gender: Gender? = null,
    val name: List<HumanName> = emptyList(),
    val extension: List<Extension> = emptyList()
) : FhirResource {

    /**
     * Gets a particular support for EGK Number. [egk] returns null if not found in [identifier].
     */
    val egk: String?
        get() = identifier.firstOrNull { it.system == "http://fhir.de/NamingSystem/gkv/kvid-10" }?.value

    /**
     * Held in the companion object so it can be read as Patient.ID_PREFIX without a Patient
     * instance.
     */
    companion object {
        /**
         * Declared const, so the value is copied into each caller at compile time, and callers
         * compiled against an earlier value keep it until rebuilt.
         */
        const val ID_PREFIX = "pat"
    }

    /**
     * Returns [Reference] to itself.
     * @see Reference
     */
    override fun toReference(): Reference? =
        super.toReference()?.copy(display = name.map { it.text?.nullIfEmpty() }.filterNotNull().joinToString(" ").nullIfEmpty())
}
