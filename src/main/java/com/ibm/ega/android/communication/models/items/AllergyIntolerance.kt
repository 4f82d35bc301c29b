/*
 * Models an allergy or intolerance record as a FhirResource. Its defaults are active clinical
 * status, unconfirmed verification and the allergy type, each stored as the string value of one of
 * the nested enums.
 */
package com.ibm.ega.android.communication.models.items

import com.ibm.ega.android.communication.models.FhirResourceType

data class AllergyIntolerance(
    override val resourceType: String = FhirResourceType.ALLERGY_INTOLERANCE.resourceType,
    override val id: String?,
    val code: AllergyIntoleranceCode? = null,
    val patient: Reference?,
    val clinicalStatus: String? = ClinicalStatus.ACTIVE.value,
    val verificationStatus: String? = VerificationStatus.UNCONFIRMED.value,
    val type: String = Type.ALLERGY.value,
    val reaction: List<Reaction>,
    val extension: List<Extension> = emptyList()
) : FhirResource {

    /**
     * Copies the reference built by FhirResource and sets its display to the code's text. A null
     * code gives a null display, and a null base reference stays null.
     */
    override fun toReference(): Reference? = super.toReference()?.copy(
        display = this.code?.text
    )

    companion object {
        const val ID_PREFIX = "all"

        enum class ClinicalStatus(val value: String) {
            ACTIVE("active"),
            INACTIVE("inactive"),
            RESOLVED("resolved")
        }

        enum class VerificationStatus(val value: String) {
            UNCONFIRMED("unconfirmed"),
            CONFIRMED("confirmed"),
            REFUTED("refuted"),
            ENTERED_IN_ERROR("entered-in-error")
        }

        enum class Type(val value: String) {
            ALLERGY("allergy"),
            INTOLERANCE("intolerance")
        }
    }

}
