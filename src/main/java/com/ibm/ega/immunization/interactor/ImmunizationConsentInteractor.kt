/*
 * Exposes the immunization consent state by forwarding each call to ActivityDefinitionRepository,
 * which owns reading, granting and revoking consent. The class is singleton-scoped, so a component
 * hands out one shared instance.
 */
package com.ibm.ega.immunization.interactor

import arrow.core.Either

import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.communication.data.repositories.activitydefinition.ActivityDefinitionRepository
import com.ibm.ega.android.communication.models.items.Consent
import com.ibm.ega.android.communication.models.items.ConsentStatus
import com.ibm.ega.immunization.EgaImmunizationConsentInteractor

import io.reactivex.Completable
import io.reactivex.Single

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ImmunizationConsentInteractor @Inject constructor(private val repository: ActivityDefinitionRepository) :
    EgaImmunizationConsentInteractor {

    override fun getConsent(): Single<ConsentStatus> = repository.getConsent()
    override fun grantConsent(): Completable = repository.grantConsent()
    override fun revokeConsent(): Completable = repository.revokeConsent()
    /**
     * Export is the consent history exactly as the repository returns it. It is already
     * Either-wrapped, so errors for individual entries reach the caller unchanged.
     */
    override fun export(): Single<List<Either<EgaError, Consent>>> {
        return repository.getConsentHistory()
    }
}
