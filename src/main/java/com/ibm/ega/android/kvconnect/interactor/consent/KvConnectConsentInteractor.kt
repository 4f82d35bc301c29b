/*
 * Passes the user's KV-Connect consent and its history straight through to KVConnectRepository,
 * with no caching, mapping or error handling of its own.
 */
package com.ibm.ega.android.kvconnect.interactor.consent

import arrow.core.Either
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.communication.models.items.Consent
import com.ibm.ega.android.communication.models.items.ConsentStatus
import com.ibm.ega.android.kvconnect.EgaKvConnectConsentInteractor
import com.ibm.ega.android.kvconnect.data.repositories.kvconnect.KVConnectRepository
import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The KV-Connect consent of the user; the export is its consent history.
 */
@Singleton
class KvConnectConsentInteractor @Inject constructor(
    private val repository: KVConnectRepository
) : EgaKvConnectConsentInteractor {
    override fun getConsent(): Single<ConsentStatus> = repository.getConsent()

    /**
     * Each history entry is its own Either, so errors can be reported per entry instead of only
     * for the whole Single.
     */
    override fun export(): Single<List<Either<EgaError, Consent>>> = repository.getConsentHistory()
}
