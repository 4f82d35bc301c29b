/*
 * Maps a questionnaire between QuestionnaireDTO and Questionnaire. It parses status into
 * QuestionnaireType and converts each section through QuestionnaireSectionConverter.
 */
package com.ibm.ega.android.anamnesis.data.converter

import com.ibm.ega.android.anamnesis.models.dto.QuestionnaireDTO
import com.ibm.ega.android.anamnesis.models.item.Questionnaire
import com.ibm.ega.android.anamnesis.models.item.QuestionnaireType
import com.ibm.ega.android.communication.converter.ModelConverter
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class QuestionnaireConverter @Inject constructor(
    private val questionnaireSectionConverter: QuestionnaireSectionConverter
) : ModelConverter<QuestionnaireDTO, Questionnaire> {

    /**
     * A null status is replaced by UNKNOWN's rawType and then parsed, so the result comes from
     * fromString rather than being set directly. Null sections become an empty list.
     */
    override fun to(objFrom: QuestionnaireDTO): Questionnaire =
        Questionnaire(
            version = objFrom.version,
            title = objFrom.title,
            status = QuestionnaireType.fromString(objFrom.status ?: QuestionnaireType.UNKNOWN.rawType),
            sections = objFrom.sections?.map { questionnaireSectionConverter.to(it) } ?: emptyList()
        )

    /**
     * sections is non-null here, so the DTO always carries a list, which is empty when the
     * questionnaire has no sections.
     */
    override fun from(objOf: Questionnaire): QuestionnaireDTO =
        QuestionnaireDTO(
            version = objOf.version,
            title = objOf.title,
            status = objOf.status.rawType,
            sections = objOf.sections.map { questionnaireSectionConverter.from(it) }
        )
}
