/*
 * Turns the checkup service's response DTO into a CheckupStatus, and only in that direction, since
 * from always throws. The code is required: it passes through the plain codeable-concept converter
 * and is then wrapped in ActivityDefinitionCode. The status is required and is matched to an
 * ActivityDefinitionStatus constant by name, while the due date is optional.
 */
package com.ibm.ega.android.procedure.converter

import com.ibm.ega.android.communication.converter.CodeableConceptPlainConverter
import com.ibm.ega.android.communication.converter.ModelConverter
import com.ibm.ega.android.communication.models.items.ActivityDefinitionCode
import com.ibm.ega.android.communication.models.items.ActivityDefinitionStatus
import com.ibm.ega.android.communication.models.mapper.toLocalDate
import com.ibm.ega.android.procedure.models.dto.CheckupStatusResponseDTO
import com.ibm.ega.android.procedure.models.item.CheckupStatus

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class CheckupStatusResponseConverter @Inject constructor(
    private val codeableConceptPlainConverter: CodeableConceptPlainConverter
) : ModelConverter<CheckupStatusResponseDTO, CheckupStatus> {

    override fun to(objFrom: CheckupStatusResponseDTO): CheckupStatus {
        // A null code, or a null result from the converter, falls through to error, which throws
        // IllegalStateException.
        val actCode = objFrom.activityDefinitionCode?.run(codeableConceptPlainConverter::to)
            ?.let(::ActivityDefinitionCode)
            ?: error("The code of the CheckupStatusResponseDTO has to be not null.")

        // valueOf throws IllegalArgumentException when the text matches no constant name exactly,
        // case included.
        val status = objFrom.activityDefinitionStatus?.run(ActivityDefinitionStatus::valueOf)
            ?: error("The status of the CheckupStatusResponseDTO has to be not null.")

        // A missing due date stays null in the result instead of failing.
        val dueDate = objFrom.dueDate?.toLocalDate()
        return CheckupStatus(status, actCode, dueDate)
    }

    /**
     * The service does NOT respond a [CheckupStatusResponseDTO].
     * Please use the [CheckupStatusRequestConverter] class which converts
     * a [CheckupStatusRequest] to a [CheckupStatusRequestDTO].
     */
    override fun from(objOf: CheckupStatus): CheckupStatusResponseDTO {
        // error throws IllegalStateException, so every call of from fails.
        error("To convert the request of the checkup service use the CheckupStatusRequestConverter instead.")
    }
}
