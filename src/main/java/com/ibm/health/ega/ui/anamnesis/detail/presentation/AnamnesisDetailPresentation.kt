/*
 * Holds a questionnaire section with its answers and reports whether the section has several
 * forms.
 */
package com.ibm.health.ega.ui.anamnesis.detail.presentation

import com.ibm.ega.android.anamnesis.models.item.Answer
import com.ibm.ega.android.anamnesis.models.item.QuestionnaireSection

data class AnamnesisDetailPresentation(val section: QuestionnaireSection, val answers: List<Answer>) {
    /**
     * True only for two or more forms; zero or one form gives false.
     */
    fun containsMoreForms() = section.forms.size > 1
}
