/*
 * Converts a checkup examination item into its DTO for outgoing requests, and only in that
 * direction, since to always throws. The date goes through toDtoValue and the optional activity
 * definition code through the injected plain codeable-concept converter.
 * CheckupStatusRequestConverter calls from once for each examination.
 */
package com.ibm.ega.android.procedure.converter

import com.ibm.ega.android.communication.converter.CodeableConceptPlainConverter
import com.ibm.ega.android.communication.converter.ModelConverter
import com.ibm.ega.android.communication.models.mapper.toDtoValue
import com.ibm.ega.android.procedure.models.dto.CheckupExaminationDTO
import com.ibm.ega.android.procedure.models.item.CheckupExamination

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class CheckupExaminationConverter @Inject constructor(
    private val codeableConceptPlainConverter: CodeableConceptPlainConverter
) : ModelConverter<CheckupExaminationDTO, CheckupExamination> {

    /**
     * The service does NOT respond a [CheckupExaminationDTO].
     * Please use the [CheckupStatusResponseConverter] class which converts
     * a [CheckupStatusResponseDTO] to a [CheckupStatus].
     */
    override fun to(objFrom: CheckupExaminationDTO): CheckupExamination {
        // error throws IllegalStateException, so every call of to fails.
        error("To convert the response of the preventativeCare service use the CheckupStatusResponseConverter instead.")
    }

    override fun from(objOf: CheckupExamination): CheckupExaminationDTO {
        // A null activityDefinitionCode stays null in the DTO, because let skips the converter.
        return CheckupExaminationDTO(
            procedureDate = objOf.procedureDate.toDtoValue(),
            activityDefinitionCode = objOf.activityDefinitionCode?.let(codeableConceptPlainConverter::from)
        )
    }
}
