/*
 * Bundles past vaccine administrations with a birth date and gender into one request.
 */
package com.ibm.ega.immunization.models.groupcode.item

import com.ibm.ega.android.common.model.Gender
import org.threeten.bp.LocalDate

data class ImmunizationStatusRequest(
    val vaccinationAdministrations: List<VaccinationAdministration>,
    val birthDate: LocalDate,
    val gender: Gender
)
