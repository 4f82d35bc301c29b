/*
 * Injectable mapper between VaccineCodePlain and its transfer form.
 */
package com.ibm.ega.immunization.models.vaccine

import javax.inject.Inject

class VaccineCodePlainMapper @Inject constructor() {

    /**
     * Carries only the coding list and display text, so sid and combined are not sent as separate
     * fields.
     */
    fun toDTO(vaccineCodes: List<VaccineCodePlain>): List<VaccineCodeDTOPlain> {
        return vaccineCodes.map { VaccineCodeDTOPlain(it.vaccineCoding, it.displayText) }
    }

    /**
     * Yields null when the required codings are missing.
     */
    fun toItem(vaccineCodeDTOPlain: VaccineCodeDTOPlain): VaccineCodePlain? {
        return VaccineCodePlain.from(vaccineCodeDTOPlain)
    }
}
