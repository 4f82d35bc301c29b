/*
 * Forwards listing, refresh, upload of several subscriptions and cache clearing unchanged to
 * DataPoolSubscriptionRepository. Only export reshapes its result.
 */
package com.ibm.ega.android.datatransfer.interactor

import arrow.core.Either

import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.datatransfer.EgaDataPoolSubscriptionInteractor
import com.ibm.ega.android.datatransfer.data.repositories.DataPoolSubscriptionRepository
import com.ibm.ega.android.datatransfer.models.DataPoolSubscription
import com.ibm.ega.android.datatransfer.models.dto.DataExchangeConsentDTO

import io.reactivex.Completable
import io.reactivex.Single

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class DataPoolSubscriptionInteractor @Inject constructor(private val repository: DataPoolSubscriptionRepository) :
        EgaDataPoolSubscriptionInteractor {
    /**
     * Every exported consent is wrapped in Either.right, so this method never emits a Left item,
     * and a repository failure surfaces only as an error of the Single. The inner it shadows the
     * outer list.
     */
    override fun export(): Single<List<Either<EgaError, DataExchangeConsentDTO>>> {
        return repository.export().map {
            it.map { Either.right(it) }
        }
    }

    override fun list(): Single<List<Either<EgaError, DataPoolSubscription>>> {
        return repository.list()
    }

    override fun uploadMultiple(subscriptions: List<DataPoolSubscription>): Single<List<DataPoolSubscription>> {
        return repository.uploadMultiple(subscriptions)
    }

    override fun clearCache(): Completable {
        return repository.clearCache()
    }

    override fun refresh(): Single<List<Either<EgaError, DataPoolSubscription>>> {
        return repository.refresh()
    }
}
