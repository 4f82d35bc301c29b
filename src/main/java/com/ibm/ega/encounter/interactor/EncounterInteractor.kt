/*
 * Encounter interactor that inherits standard repository-backed operations, keyed by
 * localIdentifier, and overrides only single-item lookup.
 */
package com.ibm.ega.encounter.interactor

import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.data.StandardInteractor
import com.ibm.ega.android.communication.interactor.toggle.EgaFeatureToggleInteractor
import com.ibm.ega.encounter.EgaEncounterInteractor
import com.ibm.ega.encounter.data.repositories.encounter.EncounterRepository
import com.ibm.ega.encounter.models.encounter.item.Encounter
import com.ibm.ega.medicalcase.EgaMedicalCaseInteractor
import com.ibm.ega.medicalcase.models.ObjectType
import com.ibm.ega.medicalcase.util.ifEmptyDeleteFromMedicalCases

import io.reactivex.Maybe

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class EncounterInteractor @Inject constructor(
    repository: EncounterRepository,
    private val medicalCaseInteractor: EgaMedicalCaseInteractor,
    private val toggleInteractor: EgaFeatureToggleInteractor
): StandardInteractor<String, Encounter, EgaError>(
    repository = repository,
    identifierProvider = Encounter::localIdentifier
), EgaEncounterInteractor {

    /**
     * The inherited lookup's Maybe is passed to ifEmptyDeleteFromMedicalCases along with the id,
     * ObjectType.ANY_ENCOUNTER and the toggle and medical-case interactors. This adds that
     * helper's handling of an empty result to the inherited get.
     */
    override fun get(id: String): Maybe<Encounter> {
        return super.get(id).ifEmptyDeleteFromMedicalCases(
            id,
            ObjectType.ANY_ENCOUNTER,
            toggleInteractor,
            medicalCaseInteractor
        )
    }
}
