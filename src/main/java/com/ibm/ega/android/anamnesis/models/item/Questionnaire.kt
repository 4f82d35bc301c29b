/*
 * Holds a questionnaire's status, sections and optional metadata.
 */
package com.ibm.ega.android.anamnesis.models.item

import com.ibm.ega.android.communication.models.items.Reference

data class Questionnaire(
    val version: String?,
    val title: String?,
    val status: QuestionnaireType,
    val sections: List<QuestionnaireSection>
) {
    /**
     * Builds a Reference from version and title, either of which may be null.
     */
    fun toReference(): Reference = Reference(version, title)
}
