/*
 * Clears the condition cache, then fetches the entry and maps it to a medical-case entry link.
 */
package com.ibm.health.ega.ui.condition.detail.usecase

import com.ibm.ega.condition.EgaConditionInteractor
import com.ibm.health.ega.ui.condition.detail.presentation.ConditionMedicalCaseEntryMapper
import com.ibm.health.ega.ui.medicalcase.entryflow.link.MedicalCaseEntryLink

import io.reactivex.Maybe

class GetConditionUseCase(
    private val conditionInteractor: EgaConditionInteractor,
    private val medicalCaseEntryMapper: ConditionMedicalCaseEntryMapper
) {
    fun execute(entryId: String): Maybe<MedicalCaseEntryLink> {
        // The fetch runs only after clearCache completes, so it reads fresh data; if clearing
        // fails, the fetch is skipped.
        return conditionInteractor.clearCache()
            .andThen(
                conditionInteractor.get(entryId)
                    .flatMap { condition ->
                        medicalCaseEntryMapper.toPresentation(condition)
                            ?.let { Maybe.just<MedicalCaseEntryLink>(it) }
                            ?: Maybe.empty<MedicalCaseEntryLink>()
                    }
            )
    }
}
