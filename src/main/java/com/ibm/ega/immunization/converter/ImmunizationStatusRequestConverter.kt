/*
 * Builds the request DTO for the immunization status service from an ImmunizationStatusRequest;
 * converting a DTO back into a request is refused.
 */
package com.ibm.ega.immunization.converter

import com.ibm.ega.android.communication.converter.ModelConverter
import com.ibm.ega.immunization.models.groupcode.dto.ImmunizationStatusRequestDTO
import com.ibm.ega.immunization.models.groupcode.item.ImmunizationStatusRequest
import javax.inject.Inject
import javax.inject.Singleton
import org.threeten.bp.format.DateTimeFormatter

@Singleton
class ImmunizationStatusRequestConverter @Inject constructor(private val vaccinationAdministrationConverter: VaccinationAdministrationConverter) :
    ModelConverter<ImmunizationStatusRequestDTO, ImmunizationStatusRequest> {
    /**
     * Always throws IllegalStateException through error; service responses are read by
     * ImmunizationStatusResponseConverter.
     */
    override fun to(objFrom: ImmunizationStatusRequestDTO): ImmunizationStatusRequest =
        error("To convert the response of the immunization service use the ImmunizationStatusResponseConverter instead.")


    /**
     * Each administration is converted in list order by VaccinationAdministrationConverter. The
     * birth date is written as an ISO local date, so 7 March 2010 becomes "2010-03-07", and gender
     * is sent as its enum constant name.
     */
    override fun from(objOf: ImmunizationStatusRequest): ImmunizationStatusRequestDTO =
        ImmunizationStatusRequestDTO(
            vaccinationAdministrations = objOf.vaccinationAdministrations.map { vaccinationAdministrationConverter.from(it) },
            birthDate = objOf.birthDate.format(DateTimeFormatter.ISO_LOCAL_DATE),
            gender = objOf.gender.name
        )
}
