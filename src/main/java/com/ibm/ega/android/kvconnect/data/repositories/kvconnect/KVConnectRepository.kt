/*
 * Serves KVConnect messages through a generic cached repository, where reads check the cache first
 * and fall back to the network datasource. A message fetched from the network is saved to the
 * cache, and its raw mail is then turned into a wrapper document. Profile, registration, consent
 * and inbox calls go straight to the datasource.
 */
package com.ibm.ega.android.kvconnect.data.repositories.kvconnect

import arrow.core.Either
import com.ibm.ega.android.common.Cache
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.data.StandardRepository
import com.ibm.ega.android.communication.models.items.Consent
import com.ibm.ega.android.communication.models.items.ConsentStatus
import com.ibm.ega.android.kvconnect.models.item.KVConnect
import com.ibm.ega.document.EgaKvConnectWrapperInteractor
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single
import org.bouncycastle.pkcs.PKCS10CertificationRequest
import org.threeten.bp.ZonedDateTime

class KVConnectRepository(
    private val networkDatasource: KVConnectNetworkDatasource,
    cache: Cache<in String, KVConnect.Message>,
    private val transformer: KVConnectMessageModelTransformer,
    private val kvConnectWrapperInteractor: EgaKvConnectWrapperInteractor
) : StandardRepository<String, KVConnect.Message, EgaError>(cache, networkDatasource, transformer) {

    /**
     * Kept so get can read and save directly; the constructor parameter alone would only reach the
     * superclass.
     */
    private val cache = cache

    override fun clearCache(): Completable {
        // The profile is cleared only after the base cache clear completes; if that fails, the
        // profile is left untouched.
        return super.clearCache().andThen(networkDatasource.clearProfile())
    }

    fun listMessageReferences(): Single<List<KVConnect.MessageReference>> = networkDatasource.listMessageReferences()

    /**
     * Counts by fetching every reference, so five references give 5, and each call goes to the
     * network.
     */
    fun getInboxCount(): Single<Long> = listMessageReferences().map { it.size.toLong() }

    /**
     * An invalid id gives an empty result, as does a cache miss on a local id, with no network
     * call. A fetched message is emitted only after caching and wrapper creation succeed, so a
     * wrapper error fails the call although the message stays cached.
     */
    override fun get(id: String): Maybe<KVConnect.Message> = Single.just(id)
        .filter(transformer::isValidId)
        .flatMap { validId ->
            cache.get(validId)
                .switchIfEmpty(
                    Single.just(id)
                        .filter { !transformer.isLocalId(it) }
                        // not cached: load from the network, cache it and build the wrapper document
                        .flatMap(networkDatasource::get)
                        .flatMap { cache.save(it).toMaybe() }
                        .flatMap { message -> createKvConnectWrapper(message).andThen(Maybe.just(message)) }
                )
        }

    /**
     * Looks up the raw message by the message identifier and passes its email, attachments and
     * sender to the interactor, discarding the wrapper it returns.
     */
    internal fun createKvConnectWrapper(message: KVConnect.Message): Completable =
        Single.just(message.identifier).flatMap { networkDatasource.getRawKvConnectMessage(it) }
            .flatMapCompletable {
                kvConnectWrapperInteractor.createWrapperWithOriginalMail(
                    message.attachments,
                    it.email,
                    message.sender.address,
                    message.sender.name
                ).ignoreElement()
            }

    fun getProfile(date: ZonedDateTime? = null): Single<KVConnect.Profile> = networkDatasource.getProfile(date)

    /**
     * A null result from the datasource fails the Single with a NullPointerException.
     */
    fun register(csr: PKCS10CertificationRequest): Single<String> = networkDatasource.register(csr).map { it!! }

    fun deregister(): Completable = networkDatasource.deregister()

    fun getConsent(): Single<ConsentStatus> = networkDatasource.getConsent()

    fun getConsentHistory(): Single<List<Either<EgaError, Consent>>> = networkDatasource.getConsentHistory()
}
