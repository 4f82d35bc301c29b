package com.ibm.ega.android.datatransfer

import arrow.core.Either
import com.ibm.ega.android.common.CacheClearable
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.Exportable
import com.ibm.ega.android.datatransfer.models.DataPoolSubscription
import com.ibm.ega.android.datatransfer.models.dto.DataExchangeConsentDTO
import io.reactivex.Single

/**
 * Interactor for @see[DataPoolSubscription] and its consents.
 */
interface EgaDataPoolSubscriptionInteractor : CacheClearable, Exportable<EgaError, DataExchangeConsentDTO> {
    /**
     * Exports all current [DataExchangeConsentDTO]s.
     */
    override fun export(): Single<List<Either<EgaError, DataExchangeConsentDTO>>>

    /**
     * Returns the [DataPoolSubscription]s.
     */
    @Suppress("unused")
    fun list(): Single<List<Either<EgaError, DataPoolSubscription>>>

    /**
     * Returns the [DataPoolSubscription] items after refreshing them.
     */
    fun refresh(): Single<List<Either<EgaError, DataPoolSubscription>>>

    /**
     * Uploads all given [DataPoolSubscription]s.
     */
    fun uploadMultiple(subscriptions: List<DataPoolSubscription>): Single<List<DataPoolSubscription>>
}
