/*
 * Registers Koin factories that build the condition detail presenter and its collaborators. The
 * presenter takes the condition id as a runtime parameter and resolves three use cases from this
 * module. Those use cases get condition and medical-case interactors from their providers, plus
 * the two mappers defined at the end.
 */
package com.ibm.health.ega.ui.di.modules

import com.ibm.ega.condition.ConditionProvider
import com.ibm.ega.medicalcase.MedicalCaseProvider
import com.ibm.health.ega.ui.common.StringProvider
import com.ibm.health.ega.ui.common.util.InsuranceCheckerDelegation
import com.ibm.health.ega.ui.condition.detail.ConditionDetailPresenter
import com.ibm.health.ega.ui.condition.detail.presentation.ConditionDetailPresentationMapper
import com.ibm.health.ega.ui.condition.detail.presentation.ConditionMedicalCaseEntryMapper
import com.ibm.health.ega.ui.condition.detail.usecase.DeleteConditionUseCase
import com.ibm.health.ega.ui.condition.detail.usecase.GetConditionDetailUseCase
import com.ibm.health.ega.ui.condition.detail.usecase.GetConditionUseCase
import org.koin.dsl.module.module

val conditionModule = module {

    // Groups these definitions under the ConditionDetailActivity module path.
    module("ConditionDetailActivity") {
        // The caller must supply the condition id when requesting the presenter. Each request
        // yields a new presenter with a fresh InsuranceCheckerDelegation.
        factory { (conditionId: String) ->
            ConditionDetailPresenter(
                entryId = conditionId,
                getUseCase = get(),
                deleteUseCase = get(),
                getDetailUseCase = get(),
                scheduler = get(),
                insuranceCheckerDelegation = InsuranceCheckerDelegation()
            )
        }

        factory {
            // Needs both interactors, and its mapper resolves to the
            // ConditionDetailPresentationMapper factory below.
            GetConditionDetailUseCase(
                conditionInteractor = get<ConditionProvider>().provideConditionInteractor(),
                medicalCaseInteractor = get<MedicalCaseProvider>().provideMedicalCaseInteractor(),
                presentationMapper = get()
            )
        }

        factory {
            DeleteConditionUseCase(
                conditionInteractor = get<ConditionProvider>().provideConditionInteractor()
            )
        }

        factory {
            GetConditionUseCase(
                conditionInteractor = get<ConditionProvider>().provideConditionInteractor(),
                medicalCaseEntryMapper = get()
            )
        }

        factory {
            // Each mapper builds its own StringProvider around the Context resolved from the
            // container.
            ConditionDetailPresentationMapper(stringProvider = StringProvider(context = get()))
        }

        factory {
            ConditionMedicalCaseEntryMapper(stringProvider = StringProvider(context = get()))
        }
    }
}
