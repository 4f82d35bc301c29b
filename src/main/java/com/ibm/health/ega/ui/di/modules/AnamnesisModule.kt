package com.ibm.health.ega.ui.di.modules

import com.ibm.ega.android.anamnesis.AnamnesisProvider
import com.ibm.ega.android.communication.CommunicationProvider
import com.ibm.health.ega.ui.anamnesis.detail.AnamnesisDetailPresenter
import com.ibm.health.ega.ui.anamnesis.detail.presentation.AnamnesisDetailPresentationMapper
import com.ibm.health.ega.ui.anamnesis.entryflow.usecases.GetAnamnesisQuestionsPresentationUseCase
import com.ibm.health.ega.ui.anamnesis.entryflow.usecases.GetAndSaveQuestionnaireUseCase
import com.ibm.health.ega.ui.anamnesis.entryflow.usecases.GetAndSaveResponseUseCase
import com.ibm.health.ega.ui.anamnesis.entryflow.usecases.UploadAnamnesisUseCase
import com.ibm.health.ega.ui.anamnesis.entryflow.usecases.response.UpdateAnamnesisUseCase
import com.ibm.health.ega.ui.anamnesis.hints.AnamnesisHintPresenter
import com.ibm.health.ega.ui.anamnesis.pdf.presentation.AnamnesisPdfPresentationMapper
import com.ibm.health.ega.ui.anamnesis.pdf.useCase.GetAnamnesisPdfPresentation
import com.ibm.health.ega.ui.anamnesis.store.QuestionnaireEntity
import com.ibm.health.ega.ui.common.persistence.MasterStore
import org.koin.dsl.module.module

/**
 * The Koin module for the anamnesis flow.
 */
val anamnesisModule = module {

    /**
     * Mappers.
     */
    factory { AnamnesisPdfPresentationMapper() }

    // Each argument is resolved by type, so exactly one matching definition has to be visible from
    // the place where this is requested.
    factory {
        GetAnamnesisPdfPresentation(uauc = get(),
                                    uc = get(),
                                    apm = get())
    }

    /**
     * Use Cases.
     */
    factory { UpdateAnamnesisUseCase(oqs = get("online-store"),
                                     ors = get("online-store")) }

    factory { GetAnamnesisQuestionsPresentationUseCase(qais = get("anamnesis")) }

    // The qualifier strings pick named definitions, so each one must match a binding of that name
    // exactly, or resolution fails at runtime rather than at compile time.
    factory { GetAndSaveQuestionnaireUseCase(qs = get("anamnesis"), oqs = get("online-store")) }

    factory { UploadAnamnesisUseCase(uql = get("anamnesis"), cl = get("communication")) }

    factory { GetAndSaveResponseUseCase(rs = get("anamnesis"), ors = get("online-store")) }

    /**
     * Anamnesis detail view.
     */
    module("AnamnesisDetailActivity") {
        // The entity store comes from the MasterStore registered under the name "temporary", and a
        // new one is obtained each time a presenter is built. The interactor and consent
        // interactor are taken from their providers at that same moment.
        factory { AnamnesisDetailPresenter(apm = get(),
                                           ai = get<AnamnesisProvider>().provideAnamnesisInteractor(),
                                           es = get<MasterStore>("temporary").getEntityStore(QuestionnaireEntity::class.java, get()),
                                           uauc = get(),
                                           gasruc = get(),
                                           gasquc = get(),
                                           ci = get<CommunicationProvider>().provideConsentInteractor(),
                                           sp = get()) }

        factory { AnamnesisDetailPresentationMapper() }
    }

    /**
     * Anamnesis hint presenter
     */
    module("AnamnesisHintPresenter") {
        factory { AnamnesisHintPresenter(elostuc = get(), sp = get()) }
    }

    /**
     * Anamnesis questionnaire fragments.
     */
    module("YesNoQuestionFragment") {
        // viewModel keeps one presenter per owning lifecycle across configuration changes, unlike
        // the factory definitions above, which build a new instance on every request.
        viewModel<YesNoQuestionBoundary.Presenter> { YesNoQuestionPresenter() }
    }

    module("GetAndSaveQuestionnaireFragment") {
        viewModel<GetAndSaveQuestionnaireBoundary.Presenter> { GetAndSaveQuestionnairePresenter(usecase = get()) }
    }

    module("AnamnesisSelectionListFragment") {
        // Bound to the boundary interface, so the presenter's untyped get() for its interactor
        // resolves to this definition.
        factory<AnamnesisSelectionListBoundary.Interactor> {
            AnamnesisSelectionListInteractor(apu = get(),
                                             uauc = get())
        }

        viewModel<AnamnesisSelectionListBoundary.Presenter> {
            AnamnesisSelectionListPresenter(interactor = get(),
                                            mapper = get())
        }
    }

    module("AnamnesisPdfConsentFragment") {
        viewModel<AnamnesisPdfConsentBoundary.Presenter> {
            AnamnesisPdfConsentPresenter(schedulerProvider = get())
        }
    }

    module("AnamnesisPdfFragment") {
        viewModel<AnamnesisPdfBoundary.Presenter> {
            AnamnesisPdfPresenter(apiu = get(),
                                  uauc = get(),
                                  apm = get())
        }
    }

    module("AnamnesisAddItemFragment") {
        viewModel<AnamnesisAddItemBoundary.Presenter> {
            // Both dependencies are taken from the AnamnesisProvider when the presenter is
            // created, not injected on their own.
            AnamnesisAddItemPresenter(uql = get<AnamnesisProvider>().provideUserQuestionnaireLookup(),
                                      apu = get<AnamnesisProvider>().provideAnamnesisInteractor())
        }
    }

    module("AnamnesisOverviewListFragment") {
        viewModel<AnamnesisOverviewListBoundary.Presenter> {
            AnamnesisOverviewListPresenter(interactor = get(),
                                           mapper = get())
        }
    }

    module("AnamnesisQuestionsListFragment") {
        viewModel<AnamnesisQuestionsListBoundary.Presenter> {
            AnamnesisQuestionsListPresenter(usecase = get(),
                                            mapper = get())
        }
    }

    module("SingleChoiceListFragment") {
        viewModel<SingleChoiceListBoundary.Presenter> {
            SingleChoicePresenter()
        }
    }

    module("AnamnesisDatePickerFragment") {
        viewModel<DatePickerBoundary.Presenter>{
            DatePickerPresenter()
        }
    }

    module("AnamnesisUploadFragment") {
        viewModel<AnamnesisUploadBoundary.Presenter> {
            AnamnesisUploadPresenter(uauc = get(),
                                     uc = get(),
                                     apm = get())
        }
    }
}
