/*
 * Models a FHIR Observation as an immutable data class whose fields all default to null or empty
 * lists, so partial records can be built. It fills in the observation resource type and turns
 * itself into a reference labelled with its code text.
 */
package com.ibm.ega.android.communication.models.items

import com.ibm.ega.android.communication.models.FhirResourceType
import org.threeten.bp.ZonedDateTime

/**
 * Observation/Vitalwerte (FHIR)
 */
data class Observation(
    override val resourceType: String = FhirResourceType.OBSERVATION.resourceType,

    override val id: String? = null,

    val status: String? = null,

    val effectiveDateTime: ZonedDateTime? = null,

    val subject: Reference? = null,

    val code: ObservationCode? = null,

    val category: List<ObservationCategory> = emptyList(),

    val valueCodeableConcept: ObservationValueCodeableConcept? = null,

    val valueString: String? = null,

    val valueBoolean: Boolean? = null,

    val valueQuantity: Quantity? = null,

    val component: List<Component> = emptyList(),

    val extension: List<Extension> = emptyList()
) : FhirResource {

    /**
     * Copies the default reference and sets its display to the code's text. It returns null when
     * the default reference is null, and the display stays null when there is no code.
     */
    override fun toReference(): Reference? = super.toReference()?.copy(display = code?.text)

    /**
     * Static constants
     */
    companion object {
        // Status values and an id prefix kept next to the model.
        const val STATUS_FINAL = "final"
        const val STATUS_UNKNOWN = "unknown"
        const val ID_PREFIX = "obs"
    }
}
