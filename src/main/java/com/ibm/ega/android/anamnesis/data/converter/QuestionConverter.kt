/*
 * Maps a question between QuestionDTO and Question. It copies the text fields, turns the raw type
 * and keyboard-input strings into QuestionType and QuestionInputType, and converts answer options
 * through CodingPlainConverter. FormConverter calls it once for each question in a form.
 */
package com.ibm.ega.android.anamnesis.data.converter

import com.ibm.ega.android.anamnesis.models.dto.QuestionDTO
import com.ibm.ega.android.anamnesis.models.item.Question
import com.ibm.ega.android.anamnesis.models.item.QuestionInputType
import com.ibm.ega.android.anamnesis.models.item.QuestionType
import com.ibm.ega.android.communication.converter.ModelConverter
import com.ibm.ega.android.communication.converter.coding.CodingPlainConverter
import com.ibm.ega.android.communication.http.NetworkError
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class QuestionConverter @Inject constructor(
    private val codingPlainConverter: CodingPlainConverter
) : ModelConverter<QuestionDTO, Question> {

    /**
     * linkId is mandatory and throws MappingException when null. inline defaults to false when
     * absent.
     */
    override fun to(objFrom: QuestionDTO): Question =
        Question(
            linkId = objFrom.linkId ?: throw NetworkError.MappingException("linkId must be not null"),
            title = objFrom.title,
            description = objFrom.description,
            inline = objFrom.inline ?: false,
            type = objFrom.type?.let { QuestionType.fromString(it) } ?: QuestionType.UNKNOWN,
            options = objFrom.options?.map { codingPlainConverter.to(it) },
            additionalElementText = objFrom.additionalElementText,
            additionalElementDescription = objFrom.additionalElementDescription,
            keyboardInputType = objFrom.keyboardInputType?.let { QuestionInputType.fromString(it) } ?: QuestionInputType.UNKNOWN,
            combinedLinkId = objFrom.combinedLinkId
        )

    /**
     * Both enums are written back as their rawType. A type that was null on input therefore comes
     * out as UNKNOWN's rawType rather than null, and inline is always set explicitly.
     */
    override fun from(objOf: Question): QuestionDTO =
        QuestionDTO(
            linkId = objOf.linkId,
            title = objOf.title,
            description = objOf.description,
            inline = objOf.inline,
            type = objOf.type.rawType,
            options = objOf.options?.map { codingPlainConverter.from(it) },
            additionalElementText = objOf.additionalElementText,
            additionalElementDescription = objOf.additionalElementDescription,
            keyboardInputType = objOf.keyboardInputType.rawType,
            combinedLinkId = objOf.combinedLinkId
        )
}
