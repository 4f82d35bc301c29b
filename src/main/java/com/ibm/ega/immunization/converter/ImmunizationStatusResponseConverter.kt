/*
 * Reads one immunization status result from the service into an ImmunizationStatusItem, converting
 * its vaccine code with the plain codeable concept converter; the opposite direction is refused.
 */
package com.ibm.ega.immunization.converter

import com.ibm.ega.android.communication.converter.CodeableConceptPlainConverter
import com.ibm.ega.android.communication.converter.ModelConverter
import com.ibm.ega.android.communication.models.items.ImmunizationStatus
import com.ibm.ega.android.communication.models.mapper.toLocalDate
import com.ibm.ega.immunization.models.groupcode.dto.ImmunizationStatusResponseDTO
import com.ibm.ega.immunization.models.groupcode.item.ImmunizationStatusItem
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ImmunizationStatusResponseConverter @Inject constructor(
    private val codeableConceptPlainConverter: CodeableConceptPlainConverter
) : ModelConverter<ImmunizationStatusResponseDTO, ImmunizationStatusItem> {
    /**
     * A missing vaccineCode or immunizationStatus makes checkNotNull throw IllegalStateException
     * with the given message. valueOf throws IllegalArgumentException unless the status string
     * exactly matches an ImmunizationStatus constant name, case included. A missing dueDate simply
     * stays null.
     */
    override fun to(objFrom: ImmunizationStatusResponseDTO): ImmunizationStatusItem =
        ImmunizationStatusItem(
            vaccineCode = checkNotNull(
                objFrom.vaccineCode?.let { codeableConceptPlainConverter.to(it) }
            ) { "The code of the ImmunizationStatusResponseDTO has to be not null." },
            immunizationStatus = ImmunizationStatus.valueOf(
                checkNotNull(objFrom.immunizationStatus) { "The status of the ImmunizationStatusResponseDTO has to be not null." }
            ),
            dueDate = objFrom.dueDate?.toLocalDate()
        )


    /**
     * Always throws IllegalStateException through error; requests are built by
     * ImmunizationStatusRequestConverter.
     */
    override fun from(objOf: ImmunizationStatusItem): ImmunizationStatusResponseDTO =
        error("To convert the request of the immunization service use the ImmunizationStatusRequestConverter instead.")

}
