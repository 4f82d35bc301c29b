/*
 * Syncs messages between a repository and an inbox, and registers the user with a signed
 * certificate request. When the cache is empty, listing fetches message references and then, for
 * each one, loads, saves and deletes the message from the inbox. Each message's outcome is kept as
 * its own Either, so one failure does not fail the whole list. Registration waits for the first
 * session state and takes the first user profile. It then builds a request carrying that user's
 * id, signed with the session key pair. Profile checks turn NoProfileFoundException into an empty
 * or false result.
 */
package com.ibm.ega.android.kvconnect.interactor.kvconnect

import arrow.core.Either
import arrow.core.Right
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.ErrorType
import com.ibm.ega.android.common.data.StandardInteractor
import com.ibm.ega.android.common.types.sequence
import com.ibm.ega.android.communication.encryption.EgaKeyPair
import com.ibm.ega.android.communication.session.SessionInteractor
import com.ibm.ega.android.communication.session.SessionState
import com.ibm.ega.android.inbox.EgaInboxInteractor
import com.ibm.ega.android.kvconnect.EgaKvConnectInteractor
import com.ibm.ega.android.kvconnect.data.repositories.kvconnect.KVConnectRepository
import com.ibm.ega.android.kvconnect.errors.NoProfileFoundException
import com.ibm.ega.android.kvconnect.models.item.KVConnect
import com.ibm.ega.android.profile.EgaUserProfileInteractor
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Singleton
import org.bouncycastle.asn1.x500.X500NameBuilder
import org.bouncycastle.asn1.x500.style.BCStyle
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder
import org.bouncycastle.pkcs.PKCS10CertificationRequest
import org.bouncycastle.pkcs.jcajce.JcaPKCS10CertificationRequestBuilder

@Singleton
class KvConnectInteractorImpl @Inject constructor(
    internal val repository: KVConnectRepository,
    internal val inboxInteractor: EgaInboxInteractor,
    private val session: SessionInteractor,
    internal val userProfileInteractor: EgaUserProfileInteractor
) : StandardInteractor<String, KVConnect.Message, EgaError>(repository, KVConnect.Message::identifier), EgaKvConnectInteractor {

    /**
     * The network path runs only when listCacheOnly completes empty, so any cached content is
     * returned as-is without checking for newer references.
     */
    override fun list(): Single<List<Either<EgaError, KVConnect.Message>>> = listCacheOnly()
        .switchIfEmpty(
            Single.defer {
                // Errors from get, save or deleteMessage become Left entries. A reference whose
                // get completes empty adds nothing to the list. A message is deleted from the
                // inbox only after its save succeeds. Results may come back in a different order
                // than the references.
                repository.listMessageReferences()
                    .toObservable()
                    .flatMapIterable { it }
                    .flatMap(
                        { messageReference ->
                            get(messageReference.id)
                                .flatMap { save(it).toMaybe() }
                                .flatMap { inboxInteractor.deleteMessage(it.identifier).andThen(Maybe.just(it)) }
                                .map { Right(it) as Either<EgaError, KVConnect.Message> }
                                .onErrorResumeNext { error: Throwable -> Maybe.just(Either.Left(ErrorType.exception(error))) }
                                .toObservable()
                        }, MAX_CONCURRENCY
                    )
                    .toList()
            }
        )

    companion object {
        // At most three per-message fetch, save and delete chains run at once in list.
        const val MAX_CONCURRENCY = 3
        const val SIGNATURE_ALGORITHM = "SHA512withRSA"
        const val CSR_X500NAME_COUNTRY = "DE"
        const val CSR_X500NAME_PROVINCE = "Hamburg"
        const val CSR_X500NAME_CITY = "Hamburg"
        const val CSR_X500NAME_ORGANIZATION = "Sample Vendor Ltd"
        const val CSR_X500NAME_COMMON = "Elektronische Gesundheitsakte"
    }

    /**
     * Returns true when any reference id is missing from the cached identifiers. For example,
     * references [a, b] with cache [a] gives true, and cache [a, b] gives false. If the cache
     * query completes without a value, the result is true.
     */
    override fun newMailsAvailable(): Single<Boolean> = repository.listMessageReferences()
        .map { messageReferences -> messageReferences.map { it.id } }
        .flatMap { messageReferenceIds: List<String> ->
            repository.listCacheOnly()
                .map { it.sequence() }
                .map { cachedMessages: List<KVConnect.Message> -> cachedMessages.map { it.identifier } }
                .map { cachedMessageIds: List<String> -> !cachedMessageIds.containsAll(messageReferenceIds) }
                .switchIfEmpty(Single.just(true))
        }

    /**
     * A missing profile becomes an empty Maybe, while other errors are passed on unchanged.
     */
    override fun getProfile(): Maybe<KVConnect.Profile> =
        repository.getProfile()
            .flatMapMaybe { Maybe.just(it) }
            .onErrorResumeNext { error: Throwable -> if (error is NoProfileFoundException) Maybe.empty<KVConnect.Profile>() else Maybe.error<KVConnect.Profile>(error) }

    /**
     * Any emitted profile means registered; only NoProfileFoundException maps to false.
     */
    override fun isRegistered(): Single<Boolean> = repository.getProfile()
        .map { true }
        .onErrorResumeNext { error: Throwable -> if (error is NoProfileFoundException) Single.just(false) else Single.error(error) }

    /**
     * Only the first session state is used; firstOrError fails if connect completes without
     * emitting one.
     */
    override fun register(): Single<String> = session.connect().firstOrError()
        .flatMap { sessionState ->
            userProfileInteractor.list()
                .map {
                    // Only the first profile counts. A Left is rethrown as its exception, and an
                    // empty list makes first() throw NoSuchElementException.
                    when (val either = it.first()) {
                        is Either.Right -> either.b
                        is Either.Left -> throw either.a.asException()
                    }
                }
                .flatMap { userProfile ->
                    Single.just(sessionState)
                        .map(SessionState::keyPair)
                        .map { generateCsr(it, userProfile.id) }
                        .flatMap(repository::register)
                }
        }

    override fun deregister(): Completable = repository.deregister()

    /**
     * SHA512withRSA needs an RSA private key, so other key types fail when the signer is built.
     */
    internal fun generateCsr(keyPair: EgaKeyPair, eGAUserId: String): PKCS10CertificationRequest {
        val x500nameBuilder = X500NameBuilder().apply {
            addRDN(BCStyle.C, CSR_X500NAME_COUNTRY)
            addRDN(BCStyle.ST, CSR_X500NAME_PROVINCE)
            addRDN(BCStyle.L, CSR_X500NAME_CITY)
            addRDN(BCStyle.O, CSR_X500NAME_ORGANIZATION)
            addRDN(BCStyle.CN, CSR_X500NAME_COMMON)
            addRDN(BCStyle.UID, eGAUserId)
        }.build()

        // The request carries the public key and is signed with the matching private key.
        return JcaPKCS10CertificationRequestBuilder(
            x500nameBuilder,
            keyPair.publicKey
        ).build(JcaContentSignerBuilder(SIGNATURE_ALGORITHM).build(keyPair.privateKey))
    }

    /**
     * Delegates straight to the repository without consulting the cache, as does
     * listMessageReferences below.
     */
    override fun getInboxCount(): Single<Long> = repository.getInboxCount()

    override fun listMessageReferences(): Single<List<KVConnect.MessageReference>> = repository.listMessageReferences()
}
