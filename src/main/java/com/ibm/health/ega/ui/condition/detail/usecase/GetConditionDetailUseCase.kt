/*
 * Builds a condition detail presentation by zipping the condition lookup with the medical cases
 * linked to the same entry id. The zip succeeds only if both Singles succeed; if either errors,
 * the result errors. Medical cases are fetched only when the feature flag is set; otherwise an
 * empty list is emitted.
 */
package com.ibm.health.ega.ui.condition.detail.usecase

import com.ibm.ega.android.communication.models.items.condition.ConditionResource
import com.ibm.ega.android.communication.models.items.condition.ConditionSickLeave
import com.ibm.ega.condition.EgaConditionInteractor
import com.ibm.ega.medicalcase.EgaMedicalCaseInteractor
import com.ibm.ega.medicalcase.models.ObjectType
import com.ibm.ega.medicalcase.models.item.MedicalCase
import com.ibm.health.ega.ui.condition.detail.presentation.ConditionDetailPresentation
import com.ibm.health.ega.ui.condition.detail.presentation.ConditionDetailPresentationMapper

import io.reactivex.Single
import io.reactivex.functions.BiFunction

class GetConditionDetailUseCase(
    private val conditionInteractor: EgaConditionInteractor,
    private val medicalCaseInteractor: EgaMedicalCaseInteractor,
    private val presentationMapper: ConditionDetailPresentationMapper
) {
    fun execute(
        entryId: String,
        isMedicalCaseFeatureEnabled: Boolean = false
    ): Single<ConditionDetailPresentation> {
        return Single.zip(
            getConditionSingle(entryId),
            getMedicalCaseObservable(entryId, isMedicalCaseFeatureEnabled),
            BiFunction { condition: ConditionResource, medicalCase: List<MedicalCase> ->
                presentationMapper.toPresentation(condition as? ConditionSickLeave, medicalCase)
            }
        )
    }

    private fun getConditionSingle(
        entryId: String
    ): Single<ConditionResource> {
        // toSingle turns an empty Maybe into an error, so a missing entry fails the whole detail
        // load.
        return conditionInteractor.get(entryId).toSingle()
    }

    private fun getMedicalCaseObservable(
        entryId: String,
        isFeatureEnabled: Boolean
    ): Single<List<MedicalCase>> {
        return if (isFeatureEnabled) {
            // Cases are listed under the disability object type, the same type the entry links
            // use.
            medicalCaseInteractor.listForId(entryId, ObjectType.DISABILITY)
        } else {
            Single.just(emptyList())
        }
    }

}
