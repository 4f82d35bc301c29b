/*
 * Acts as the consent entry point for procedures, delegating reading, granting and revoking
 * consent to the activity definition repository. Export passes the repository's consent history
 * through unchanged, including any per-entry errors.
 */
package com.ibm.ega.android.procedure.interactor

import arrow.core.Either

import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.communication.data.repositories.activitydefinition.ActivityDefinitionRepository
import com.ibm.ega.android.communication.models.items.Consent
import com.ibm.ega.android.communication.models.items.ConsentStatus
import com.ibm.ega.android.procedure.EgaProcedureConsentInteractor

import io.reactivex.Completable
import io.reactivex.Single

import javax.inject.Inject
import javax.inject.Singleton

/**
 * Singleton scope shares one instance per injecting component, which is harmless since it holds
 * only the repository.
 */
@Singleton
class ProcedureConsentInteractor @Inject constructor(private val repository: ActivityDefinitionRepository) :
  EgaProcedureConsentInteractor {

  override fun getConsent(): Single<ConsentStatus> = repository.getConsent()

  override fun revokeConsent(): Completable = repository.revokeConsent()

  override fun grantConsent(): Completable = repository.grantConsent()

  override fun export(): Single<List<Either<EgaError, Consent>>> = repository.getConsentHistory()
}
