/*
 * Builds the detail presentation from a section and its answers, passing both through as given,
 * with no checks or filtering.
 */
package com.ibm.health.ega.ui.anamnesis.detail.presentation

import com.ibm.ega.android.anamnesis.models.item.Answer
import com.ibm.ega.android.anamnesis.models.item.QuestionnaireSection

class AnamnesisDetailPresentationMapper {

    fun toPresentation(
        section: QuestionnaireSection,
        answers: List<Answer>
    ): AnamnesisDetailPresentation {
        return AnamnesisDetailPresentation(section, answers)
    }
}
