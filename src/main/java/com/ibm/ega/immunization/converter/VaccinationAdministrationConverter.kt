/*
 * Turns a VaccinationAdministration into the DTO sent to the immunization status service, one
 * element at a time for ImmunizationStatusRequestConverter.
 */
package com.ibm.ega.immunization.converter

import com.ibm.ega.android.communication.converter.CodeableConceptPlainConverter
import com.ibm.ega.android.communication.converter.ModelConverter
import com.ibm.ega.android.communication.models.mapper.toDtoValue
import com.ibm.ega.immunization.models.groupcode.dto.VaccinationAdministrationDTO
import com.ibm.ega.immunization.models.groupcode.item.VaccinationAdministration
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class VaccinationAdministrationConverter @Inject constructor(
    private val codeableConceptPlainConverter: CodeableConceptPlainConverter
) : ModelConverter<VaccinationAdministrationDTO, VaccinationAdministration> {
    override fun to(objFrom: VaccinationAdministrationDTO): VaccinationAdministration =
        TODO("not implemented")

    /**
     * The administration date goes through toDtoValue and the vaccine code through the plain
     * codeable concept converter.
     */
    override fun from(objOf: VaccinationAdministration): VaccinationAdministrationDTO =
        VaccinationAdministrationDTO(
            dateOfAdministration = objOf.dateOfAdministration.toDtoValue(),
            vaccineCode = codeableConceptPlainConverter.from(objOf.vaccineCode)
        )
}
