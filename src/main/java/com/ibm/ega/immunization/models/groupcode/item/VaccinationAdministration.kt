/*
 * Records one vaccine administration: when it was given, with time zone, and which vaccine code.
 */
package com.ibm.ega.immunization.models.groupcode.item

import com.ibm.ega.android.communication.models.items.CodeableConcept
import org.threeten.bp.ZonedDateTime

data class VaccinationAdministration(
    val dateOfAdministration: ZonedDateTime,
    val vaccineCode: CodeableConcept
)
