/*
 * Registers the anamnesis flow's dependencies with Koin. Mappers and use cases are declared at the
 * top level, and each screen gets its own named sub-module for its presenter. Presenters pull
 * their collaborators with get() only when a screen asks for them, so the use-case definitions
 * must be loaded in the same Koin context. Declaration order does not matter for that lookup.
 */
package com.ibm.health.ega.ui.di.modules

import com.ibm.ega.android.anamnesis.AnamnesisProvider
import com.ibm.ega.android.communication.CommunicationProvider
import com.ibm.health.ega.ui.anamnesis.detail.AnamnesisDetailPresenter
import com.ibm.health.ega.ui.anamnesis.detail.presentation.AnamnesisDetailPresentationMapper
import com.ibm.health.ega.ui.anamnesis.hints.AnamnesisHintPresenter
import com.ibm.health.ega.ui.anamnesis.store.QuestionnaireEntity
import com.ibm.health.ega.ui.common.persistence.MasterStore
import org.koin.dsl.module.module

/**
 * The Koin module for the anamnesis flow. Every definition here is a factory, so each lookup builds a new instance.
 */
val anamnesisModule = module {

    /**
     * Mappers and use cases.
     */
    factory(definition = AnamnesisPdfPresentationMapperFactory)
    // These definition factories are given the enclosing module context as this, while
    // AnamnesisPdfPresentationMapperFactory above is passed without it.
    factory(definition = GetAnamnesisPdfPresentationFactory(this))
    factory(definition = UpdateAnamnesisUseCaseFactory(this))
    factory(definition = GetAnamnesisQuestionsPresentationUseCaseFactory(this))
    factory(definition = GetAndSaveQuestionnaireUseCaseFactory(this))
    factory(definition = UploadAnamnesisUseCaseFactory(this))
    factory(definition = GetAndSaveResponseUseCaseFactory(this))

    /**
     * Anamnesis detail view.
     */
    module("AnamnesisDetailActivity") {
        // The interactor and consent interactor are obtained from AnamnesisProvider and
        // CommunicationProvider, not injected directly. The questionnaire store comes from the
        // MasterStore registered under the name "temporary", keyed by QuestionnaireEntity, with a
        // further get() supplying its second argument. Every other argument is resolved by type.
        factory { AnamnesisDetailPresenter(anamnesisDetailPresentationMapper = get(),
                                           anamnesisInteractor = get<AnamnesisProvider>().provideAnamnesisInteractor(),
                                           questionnaireStore = get<MasterStore>("temporary").getEntityStore(QuestionnaireEntity::class.java, get()),
                                           updateAnamnesisUseCase = get(),
                                           getAndSaveResponse = get(),
                                           getAndSaveUseCase = get(),
                                           consentInteractor = get<CommunicationProvider>().provideConsentInteractor(),
                                           scheduler = get()) }

        // Resolved by the presenter above through anamnesisDetailPresentationMapper = get().
        factory { AnamnesisDetailPresentationMapper() }
    }

    /**
     * Anamnesis hint presenter
     */
    module("AnamnesisHintPresenter") {
        // Both arguments are resolved by type each time this factory runs.
        factory { AnamnesisHintPresenter(termsUseCase = get(), scheduler = get()) }
    }

    /**
     * Anamnesis questionnaire fragments.
     */
    module("YesNoQuestionFragment", definition = YesNoQuestionPresenterDefinition)
    // Each remaining screen's sub-module takes its body from a shared definition value instead of
    // an inline block.
    module("GetAndSaveQuestionnaireFragment", definition = GetAndSaveQuestionnairePresenterDefinition)
    module("AnamnesisSelectionListFragment", definition = AnamnesisSelectionListPresenterDefinition)
    module("AnamnesisPdfConsentFragment", definition = anamnesisPdfConsentPresenterDefinition)
    module("AnamnesisPdfFragment", definition = anamnesisPdfDefinition)
    module("AnamnesisAddItemFragment", definition = anamnesisAddItemPresenterDefinition)
    module("AnamnesisOverviewListFragment", definition = anamnesisOverviewListPresenterDefinition)
    module("AnamnesisQuestionsListFragment", definition = AnamnesisQuestionsListPresenterDefinition)
    module("SingleChoiceListFragment", definition = SingleChoiceListPresenterDefinition)
    module("AnamnesisDatePickerFragment", definition = AnamnesisDatePickerPresenterDefinition)
    // This sub-module's body is a value named as a presenter module rather than a definition.
    module("AnamnesisUploadFragment", definition = AnamnesisUploadPresenterModule)
}
