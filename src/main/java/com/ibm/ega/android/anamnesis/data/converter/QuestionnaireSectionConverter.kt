/*
 * Converts questionnaire sections between transfer and item form, passing each form through the
 * injected FormConverter. Title and warning text are copied unchanged in both directions.
 */
package com.ibm.ega.android.anamnesis.data.converter

import com.ibm.ega.android.anamnesis.models.dto.QuestionnaireSectionDTO
import com.ibm.ega.android.anamnesis.models.item.QuestionnaireSection
import com.ibm.ega.android.communication.converter.ModelConverter
import com.ibm.ega.android.communication.http.NetworkError

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class QuestionnaireSectionConverter @Inject constructor(private val formConverter: FormConverter) : ModelConverter<QuestionnaireSectionDTO, QuestionnaireSection> {

    override fun to(objFrom: QuestionnaireSectionDTO): QuestionnaireSection {
        // linkId is required, and a missing one throws a MappingException. Null forms become an
        // empty list, so the item always holds a list.
        return QuestionnaireSection(
                objFrom.linkId ?: throw NetworkError.MappingException("linkId must be not null"),
                objFrom.title,
                objFrom.additionalWarningText,
                objFrom.forms?.map { formConverter.to(it) } ?: emptyList()
        )
    }

    /**
     * The item's forms are mapped without a null check, so every outgoing section carries a forms
     * list, which may be empty.
     */
    override fun from(objOf: QuestionnaireSection): QuestionnaireSectionDTO {
        return QuestionnaireSectionDTO(
                objOf.linkId,
                objOf.title,
                objOf.additionalWarningText,
                objOf.forms.map { formConverter.from(it) })
    }
}
