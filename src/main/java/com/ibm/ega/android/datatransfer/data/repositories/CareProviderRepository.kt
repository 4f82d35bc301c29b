/*
 * Serves care providers from a cache, falling back to the network, and posts a care provider with
 * an insurance number. Each generic Repository operation returns a stream that fails with
 * UnsupportedOperationException, so callers use the care-provider methods below. Both
 * network-backed methods turn any error into a Left through errorTypeConverter, so their Singles
 * succeed instead of signalling errors.
 */
package com.ibm.ega.android.datatransfer.data.repositories

import arrow.core.Either
import arrow.core.Right
import com.ibm.ega.android.common.Cache
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.Exportable
import com.ibm.ega.android.common.Repository
import com.ibm.ega.android.common.ErrorType
import com.ibm.ega.android.common.delegates.ExportableDelegate
import com.ibm.ega.android.datatransfer.models.CareProvider
import com.ibm.ega.android.datatransfer.models.CareProviderResponse
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single
import javax.inject.Singleton

@Singleton
class CareProviderRepository constructor(
    private val network: CareProviderNetworkDataSource,
    private val cache: Cache<String, CareProvider>,
    private val exportableDelegate: Exportable<EgaError, Any> =
        ExportableDelegate(network)
) : Repository<String, CareProvider, EgaError>, Exportable<EgaError, Any> by exportableDelegate {

    override fun list(): Single<List<Either<EgaError, CareProvider>>> =
        Single.error(UnsupportedOperationException())

    override fun listCacheOnly(): Maybe<List<Either<EgaError, CareProvider>>> =
        Maybe.error(UnsupportedOperationException())

    override fun refresh(): Single<List<Either<EgaError, CareProvider>>> =
        Single.error(UnsupportedOperationException())

    override fun get(id: String): Maybe<CareProvider> =
        Maybe.error(UnsupportedOperationException())

    override fun save(item: CareProvider): Single<CareProvider> =
        Single.error(UnsupportedOperationException())

    override fun clearCache(): Completable =
        Completable.error(UnsupportedOperationException())

    override fun update(item: CareProvider): Single<CareProvider> =
        Single.error(UnsupportedOperationException())

    override fun upload(item: CareProvider): Single<CareProvider> =
        Single.error(UnsupportedOperationException())

    fun listCareProvider(): Single<Either<EgaError, List<CareProvider>>> {
        // A non-empty cached list skips the network; otherwise the network list is passed to
        // cache.save and whatever save emits becomes the result.
        return cache.list()
            .switchIfEmpty(network.listCareProvider().flatMap { listCareProvider -> cache.save(listCareProvider) })
            .map { Right(it) as Either<EgaError, List<CareProvider>> }
            .onErrorResumeNext { error -> Single.just(Either.Left(errorTypeConverter(error))) }
    }

    /**
     * Reads the cache only, with no network fallback.
     */
    fun getCareProvider(providerId: String): Maybe<CareProvider> {
        return cache.get(providerId)
    }

    fun postCareProvider(
        careProvider: CareProvider,
        insuranceNumber: String
    ): Single<Either<EgaError, List<Either<EgaError, CareProviderResponse>>>> {
        // The cast widens Right to the declared Either so onErrorResumeNext can emit a Left of the
        // same type; the outer Left means the request failed, while the inner list holds a result
        // per response item.
        return network.postCareProvider(careProvider, insuranceNumber)
            .map { Right(it) as Either<EgaError, List<Either<EgaError, CareProviderResponse>>> }
            .onErrorResumeNext { error -> Single.just(Either.Left(errorTypeConverter(error))) }
    }

    companion object {
        /**
         * Any throwable, network failures included, becomes an EgaError through
         * ErrorType.exception.
         */
        private val errorTypeConverter: (Throwable) -> EgaError = { throwable: Throwable ->
            ErrorType.exception(throwable)
        }
    }
}
