/*
 * Top-level questionnaire data that nests its content through sections; all fields default to
 * null.
 */
package com.ibm.ega.android.anamnesis.models.dto

data class QuestionnaireDTO(
    val version: String? = null,
    val title: String? = null,
    val status: String? = null,
    val sections: List<QuestionnaireSectionDTO>? = null
)
