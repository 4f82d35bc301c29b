/*
 * Converts a library Questionnaire into the store's QuestionnaireEntity.
 */
package com.ibm.health.ega.ui.anamnesis.store

import com.ibm.ega.android.anamnesis.models.item.Questionnaire

object QuestionnaireMapper {
    /**
     * Copies version, title, status and sections. currentLinkId starts blank and editMode keeps
     * its false default.
     */
    fun toEntity(questionnaire: Questionnaire): QuestionnaireEntity {
        return QuestionnaireEntity(
            version = questionnaire.version,
            title = questionnaire.title,
            status = questionnaire.status,
            sections = questionnaire.sections,
            currentLinkId = ""
        )
    }
}
