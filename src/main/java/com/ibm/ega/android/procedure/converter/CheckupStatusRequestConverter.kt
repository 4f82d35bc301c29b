/*
 * Builds the request DTO for the checkup status call from a CheckupStatusRequest, and only in that
 * direction, since to always throws. Each examination is mapped through
 * CheckupExaminationConverter.from in list order. The birth date becomes ISO text, and gender is
 * sent as its enum constant name.
 */
package com.ibm.ega.android.procedure.converter

import com.ibm.ega.android.communication.converter.ModelConverter
import com.ibm.ega.android.procedure.models.dto.CheckupStatusRequestDTO
import com.ibm.ega.android.procedure.models.item.CheckupStatusRequest

import javax.inject.Inject
import javax.inject.Singleton

import org.threeten.bp.format.DateTimeFormatter

@Singleton
class CheckupStatusRequestConverter @Inject constructor(
    private val checkupExaminationConverter: CheckupExaminationConverter
) : ModelConverter<CheckupStatusRequestDTO, CheckupStatusRequest> {

    /**
     * The service does NOT respond a [CheckupStatusRequestDTO].
     * Please use the [CheckupStatusResponseConverter] class which converts
     * a [CheckupStatusResponseDTO] to a [CheckupStatus].
     */
    override fun to(objFrom: CheckupStatusRequestDTO): CheckupStatusRequest {
        // error throws IllegalStateException, so every call of to fails.
        error("To convert the response of the checkup service use the CheckupStatusResponseConverter instead.")
    }

    /**
     * ISO_LOCAL_DATE writes year-month-day with zero-padded fields, and an empty examinations list
     * yields an empty checkupExaminations list.
     */
    override fun from(objOf: CheckupStatusRequest): CheckupStatusRequestDTO =
        CheckupStatusRequestDTO(
            checkupExaminations = objOf.examinations.map(checkupExaminationConverter::from),
            birthDate = objOf.birthDate.format(DateTimeFormatter.ISO_LOCAL_DATE),
            gender = objOf.gender.name
        )
}
