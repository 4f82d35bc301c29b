/*
 * Maps between the transport AnswerDTO and the app-side Answer, and hands each nested answer value
 * to AnswerValueConverter in both directions.
 */
package com.ibm.ega.android.anamnesis.data.converter

import com.ibm.ega.android.anamnesis.models.dto.AnswerDTO
import com.ibm.ega.android.anamnesis.models.item.Answer
import com.ibm.ega.android.communication.converter.ModelConverter
import com.ibm.ega.android.communication.encryption.plainStringToBase64Value
import com.ibm.ega.android.communication.http.NetworkError
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class AnswerConverter @Inject constructor(
    private val answerValueConverter: AnswerValueConverter
) : ModelConverter<AnswerDTO, Answer> {

    /**
     * linkId is required, and a null DTO linkId throws MappingException. A null answerValues
     * becomes an empty list, so a read Answer never holds null values.
     */
    override fun to(objFrom: AnswerDTO): Answer =
        Answer(
            linkId = objFrom.linkId?.decoded ?: throw NetworkError.MappingException("linkId must be not null"),
            answerValues = objFrom.answerValues?.map { answerValueConverter.to(it) }.orEmpty()
        )

    /**
     * linkId is written back through plainStringToBase64Value. A null answerValues stays null
     * here, so this direction does not turn it into an empty list.
     */
    override fun from(objOf: Answer): AnswerDTO =
        AnswerDTO(
            linkId = objOf.linkId.plainStringToBase64Value(),
            answerValues = objOf.answerValues?.map { answerValueConverter.from(it) }
        )
}
