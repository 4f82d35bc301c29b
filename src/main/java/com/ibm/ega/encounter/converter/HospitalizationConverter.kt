/*
 * Builds the Hospitalization model from its DTO by converting only the admit source through the
 * shared CodeableConceptConverter; conversion back to a DTO is not supported.
 */
package com.ibm.ega.encounter.converter

import com.ibm.ega.android.communication.converter.CodeableConceptConverter
import com.ibm.ega.android.communication.converter.ModelConverter
import com.ibm.ega.encounter.models.encounter.dto.HospitalizationDTO
import com.ibm.ega.encounter.models.encounter.item.Hospitalization

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class HospitalizationConverter @Inject constructor(
    private val codeableConceptConverter: CodeableConceptConverter
) : ModelConverter<HospitalizationDTO, Hospitalization> {
    /**
     * A missing admitSource gives a Hospitalization with a null admit source, and the converter is
     * not called.
     */
    override fun to(objFrom: HospitalizationDTO): Hospitalization =
        Hospitalization(objFrom.admitSource?.let { codeableConceptConverter.to(it) })

    override fun from(objOf: Hospitalization): HospitalizationDTO = throw UnsupportedOperationException()

}
