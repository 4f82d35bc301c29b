/*
 * Lists the kinds of timeline entries as a closed set of singleton objects and converts each kind
 * to and from its raw string code and the DTO class used for it. from and toRawType reverse each
 * other for the eight regular kinds. Custom can only be turned into a string, and reading its DTO
 * class throws.
 */
package com.ibm.ega.android.timeline.models.item

import com.ibm.ega.android.timeline.models.dto.TimelineAppointmentDTO
import com.ibm.ega.android.timeline.models.dto.TimelineDTO
import com.ibm.ega.android.timeline.models.dto.TimelineDentalEncounterDTO
import com.ibm.ega.android.timeline.models.dto.TimelineDocumentDTO
import com.ibm.ega.android.timeline.models.dto.TimelineEncounterDTO
import com.ibm.ega.android.timeline.models.dto.TimelineHospitalEncounterDTO
import com.ibm.ega.android.timeline.models.dto.TimelineImmunizationDTO
import com.ibm.ega.android.timeline.models.dto.TimelineKvConnectWrapperDTO
import com.ibm.ega.android.timeline.models.dto.TimelineMedicationDispenseDTO
import kotlin.reflect.KClass

/**
 * Type of TimelineItem
 */
sealed class TimelineType {
    object Immunization : TimelineType()

    object Medication : TimelineType()

    object Appointment : TimelineType()

    object Document : TimelineType()

    object Encounter : TimelineType()

    object DentalEncounter : TimelineType()

    object HospitalEncounter : TimelineType()

    object KvConnectWrapper : TimelineType()

    /**
     * Custom has no raw code that from accepts and no DTO, so reading dtoClass on it throws
     * IllegalArgumentException.
     */
    @Deprecated(message = "This is only a temporary fix, please depend on a wrapper instead")
    object Custom : TimelineType()

    companion object {
        /**
         * Matching is exact and case-sensitive, so any other string yields null, including the
         * empty string, lowercase variants and "CUSTOM". Callers must handle unknown kinds.
         */
        fun from(rawType: String): TimelineType? {
            return when (rawType) {
                "IMMUNIZATION" -> Immunization
                "MEDICATION_DISPENSE" -> Medication
                "APPOINTMENT" -> Appointment
                "DOCUMENT" -> Document
                "ENCOUNTER" -> Encounter
                "DENTAL_ENCOUNTER" -> DentalEncounter
                "HOSPITAL_ENCOUNTER" -> HospitalEncounter
                "KV_CONNECT_WRAPPER" -> KvConnectWrapper
                else -> null
            }
        }
    }

    /**
     * Get details about the TimelineType like which DTO is used for it
     */
    internal val dtoClass: KClass<out TimelineDTO>
        get() = when (this) {
            is Immunization -> TimelineImmunizationDTO::class
            is Medication -> TimelineMedicationDispenseDTO::class
            is Appointment -> TimelineAppointmentDTO::class
            is Document -> TimelineDocumentDTO::class
            is Encounter -> TimelineEncounterDTO::class
            is DentalEncounter -> TimelineDentalEncounterDTO::class
            is HospitalEncounter -> TimelineHospitalEncounterDTO::class
            is KvConnectWrapper -> TimelineKvConnectWrapperDTO::class
            is Custom -> throw IllegalArgumentException("custom types are not allowed in timeline")
        }

    /**
     * Get the corresponding raw type string value
     */
    fun toRawType(): String =
        when (this) {
            // Each code here matches the one from accepts. For example, Medication gives
            // "MEDICATION_DISPENSE", and from("MEDICATION_DISPENSE") gives Medication back.
            Immunization -> "IMMUNIZATION"
            Medication -> "MEDICATION_DISPENSE"
            Appointment -> "APPOINTMENT"
            Document -> "DOCUMENT"
            Encounter -> "ENCOUNTER"
            DentalEncounter -> "DENTAL_ENCOUNTER"
            HospitalEncounter -> "HOSPITAL_ENCOUNTER"
            KvConnectWrapper -> "KV_CONNECT_WRAPPER"
            // Custom is the one kind whose string does not map back, because from returns null for
            // "CUSTOM".
            Custom -> "CUSTOM"
        }
}
