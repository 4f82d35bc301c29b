/*
 * Serves condition resources through StandardInteractor over ConditionRepository, keyed by
 * localIdentifier, and adds medical case handling around get. Delete is routed to
 * EgaConditionInteractor's own implementation rather than the StandardInteractor one.
 */
package com.ibm.ega.condition.interactor

import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.data.StandardInteractor
import com.ibm.ega.android.communication.interactor.toggle.EgaFeatureToggleInteractor
import com.ibm.ega.android.communication.models.items.condition.ConditionResource
import com.ibm.ega.condition.EgaConditionInteractor
import com.ibm.ega.condition.data.repositories.condition.ConditionRepository
import com.ibm.ega.medicalcase.EgaMedicalCaseInteractor
import com.ibm.ega.medicalcase.models.ObjectType
import com.ibm.ega.medicalcase.util.ifEmptyDeleteFromMedicalCases
import io.reactivex.Maybe
import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
internal class ConditionInteractor @Inject constructor(
    repository: ConditionRepository,
    private val medicalCaseInteractor: EgaMedicalCaseInteractor,
    private val toggleInteractor: EgaFeatureToggleInteractor
) : StandardInteractor<String, ConditionResource, EgaError>(
    repository = repository,
    identifierProvider = { it.localIdentifier }
), EgaConditionInteractor {
    // An empty result from the repository lookup is passed to ifEmptyDeleteFromMedicalCases with
    // the same id, ObjectType.DISABILITY and both injected interactors.
    override fun get(id: String): Maybe<ConditionResource> {
        return super.get(id)
            .ifEmptyDeleteFromMedicalCases(
                id = id,
                objectType = ObjectType.DISABILITY,
                toggleInteractor = toggleInteractor,
                medicalCaseInteractor = medicalCaseInteractor
            )
    }

    // Both supertypes supply delete, so Kotlin requires this override, and the
    // super<EgaConditionInteractor> qualifier selects the interface's implementation.
    override fun delete(item: ConditionResource): Single<ConditionResource> = super<EgaConditionInteractor>.delete(item)
}
