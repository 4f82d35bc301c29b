/*
 * Converts questionnaire progress between its transfer form and its item form in both directions.
 * In the to direction, a progress value is required and the optional last-updated value is turned
 * into a ZonedDateTime; the from direction turns it back with toDtoValue.
 */
package com.ibm.ega.android.anamnesis.data.converter

import com.ibm.ega.android.anamnesis.models.dto.QuestionnaireProgressDTO
import com.ibm.ega.android.anamnesis.models.item.QuestionnaireProgress
import com.ibm.ega.android.communication.converter.ModelConverter
import com.ibm.ega.android.communication.http.NetworkError
import com.ibm.ega.android.communication.models.mapper.toDtoValue
import com.ibm.ega.android.communication.models.mapper.toZonedDateTime

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class QuestionnaireProgressConverter @Inject constructor() : ModelConverter<QuestionnaireProgressDTO, QuestionnaireProgress> {
    override fun to(objFrom: QuestionnaireProgressDTO): QuestionnaireProgress {
        // A missing progress aborts the mapping with a MappingException rather than taking a
        // default, while a missing lastUpdated just stays null in the result.
        val progress = objFrom.progress
                ?: throw NetworkError.MappingException("Progress can't be null for QuestionnaireProgressDTO")
        val lastUpdated = objFrom.lastUpdated?.toZonedDateTime()

        return QuestionnaireProgress(progress, lastUpdated)
    }

    override fun from(objOf: QuestionnaireProgress): QuestionnaireProgressDTO {
        return QuestionnaireProgressDTO(objOf.progress, objOf.lastUpdated?.toDtoValue())
    }
}
