/*
 * Maps a form between FormDTO and Form. Text fields are copied unchanged, and each question is
 * converted through QuestionConverter.
 */
package com.ibm.ega.android.anamnesis.data.converter

import com.ibm.ega.android.anamnesis.models.dto.FormDTO
import com.ibm.ega.android.anamnesis.models.item.Form
import com.ibm.ega.android.communication.converter.ModelConverter
import com.ibm.ega.android.communication.http.NetworkError
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class FormConverter @Inject constructor(
    private val questionConverter: QuestionConverter
) : ModelConverter<FormDTO, Form> {

    /**
     * A missing linkId throws MappingException and a missing saveAnswer defaults to false. Null
     * questions stay null rather than becoming an empty list.
     */
    override fun to(objFrom: FormDTO): Form =
        Form(
            linkId = objFrom.linkId ?: throw NetworkError.MappingException("linkId must be not null"),
            title = objFrom.title,
            description = objFrom.description,
            saveAnswer = objFrom.saveAnswer ?: false,
            questions = objFrom.questions?.map { questionConverter.to(it) },
            overview = objFrom.overview
        )

    /**
     * saveAnswer is always set when writing back, so a DTO read with saveAnswer absent returns
     * with an explicit false. Other fields copy across as they are.
     */
    override fun from(objOf: Form): FormDTO =
        FormDTO(
            linkId = objOf.linkId,
            title = objOf.title,
            description = objOf.description,
            saveAnswer = objOf.saveAnswer,
            questions = objOf.questions?.map { questionConverter.from(it) },
            overview = objOf.overview
        )
}
