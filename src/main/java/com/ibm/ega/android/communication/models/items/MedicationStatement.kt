/*
 * Models a medication statement resource whose reference to itself carries the display text of the
 * medication it points at. Status and taken are plain strings rather than enums, defaulting to the
 * value strings of Status.ACTIVE and Taken.NA, so callers pass an enum's value and not the enum
 * itself.
 */
package com.ibm.ega.android.communication.models.items

data class MedicationStatement(
    override val resourceType: String,
    override val id: String?,
    val medicationReference: Reference,
    val subject: Reference? = null,
    val status: String = Status.ACTIVE.value,
    val dosage: List<Dosage> = listOf(),
    val effectivePeriod: Period? = null,
    val reasonCode: ReasonCode? = null,
    val taken: String = Taken.NA.value,
    val extension: List<Extension> = listOf(),
    val note: List<Annotation> = listOf(),
    val dateAsserted: String? = null
) : FhirResource {

    /**
     * Copies the inherited reference and replaces only its display with the medication's display;
     * a null inherited reference stays null.
     */
    override fun toReference() = super.toReference()?.copy(display = medicationReference.display)

    companion object {
        const val ID_PREFIX = "medstmt"
        const val DEFAULT_DATE_ASSERTED = "2018-02-13T10:20:12.120+0000"

        enum class Status(val value: String) {

            ACTIVE("active"),
            COMPLETED("completed"),
            ENTERED_IN_ERROR("entered-in-error"),
            INTENDED("intended"),
            STOPPED("stopped"),
            ON_HOLD("on-hold");
        }

        enum class Taken(val value: String) {
            Y("y"),
            N("n"),
            UNK("unk"),
            NA("na");
        }
    }
}
