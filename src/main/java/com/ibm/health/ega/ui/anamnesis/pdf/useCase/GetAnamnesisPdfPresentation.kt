/*
 * Builds the PDF content of an anamnesis as one presentation item per questionnaire section. It
 * loads the questionnaire, then the answers for its version, and passes each section's answers to
 * the mapper. Nothing is loaded until the returned Single is subscribed.
 */
package com.ibm.health.ega.ui.anamnesis.pdf.useCase

import com.ibm.ega.android.anamnesis.EgaAnamnesisInteractor
import com.ibm.ega.android.anamnesis.models.item.Questionnaire
import com.ibm.ega.android.anamnesis.models.item.QuestionnaireResponseResource
import com.ibm.ega.android.communication.models.items.Reference
import com.ibm.health.ega.ui.anamnesis.pdf.presentation.AnamnesisPdfPresentation
import com.ibm.health.ega.ui.anamnesis.pdf.presentation.AnamnesisPdfPresentationMapper

import io.reactivex.Single

class GetAnamnesisPdfPresentation(private val anamnesisInteractor: EgaAnamnesisInteractor,
                                  private val anamnesisPdfPresentationMapper: AnamnesisPdfPresentationMapper) {

    fun execute(yesString: String): Single<List<AnamnesisPdfPresentation>> {
        // If loading the answers fails, a response created from a blank Reference takes its place,
        // so every section is still mapped. An error while loading the questionnaire still ends
        // the Single with that error.
        return anamnesisInteractor.getQuestionnaire("NONE").flatMap { questionnaire ->
            anamnesisInteractor.getAnamnesis(questionnaire.version ?: "NONE")
                .onErrorReturnItem(QuestionnaireResponseResource.create(Reference()))
                .map { createAnamnesisPresentation(questionnaire, it, yesString) }
        }
    }

    /**
     * An answer belongs to a section when its linkId starts with one of the section's form
     * linkIds, so answer "2.1.3" goes with form "2.1". Null answers give an empty list.
     */
    private fun createAnamnesisPresentation(questionnaire: Questionnaire, questionnaireResponseResource: QuestionnaireResponseResource, yesString: String): List<AnamnesisPdfPresentation> = questionnaire.sections
        .map { section ->
            val linkIds = section.forms.flatMap { form -> questionnaireResponseResource.answers?.filter { answer -> answer.linkId.startsWith(form.linkId) } ?: emptyList() }

            anamnesisPdfPresentationMapper.toPresentation(section, linkIds, yesString)
        }
}
