/*
 * Keeps KV-Connect wrapper resources in step between a network data source and a cache. Creation
 * and attachment loads go to the network and save successful results in the cache, while
 * attachment reads try the cache first. Network errors arrive as Either.Left and are rethrown
 * inside the Single, except in search, which passes the Either list through unchanged.
 */
package com.ibm.ega.document.data.repository.kvconnect

import arrow.core.Either
import com.ibm.ega.android.common.Cache
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.data.StandardRepository
import com.ibm.ega.document.models.kvconnect.KvConnectAttachment
import com.ibm.ega.document.models.kvconnect.KvConnectWrapperResource
import io.reactivex.Single
import io.reactivex.functions.Function
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class KvConnectWrapperRepository @Inject constructor(
    private val network: KvConnectWrapperNetworkDataSource,
    private val cache: Cache<in String, KvConnectWrapperResource>
) : StandardRepository<String, KvConnectWrapperResource, EgaError>(
    cache as Cache<String, KvConnectWrapperResource>,
    network,
    KvConnectWrapperModelTransformer
) {
    /**
     * Used only by create() to give each local resource a distinct id: the first call yields
     * "local-0", the next "local-1".
     */
    private var identifierCount = 0

    override fun create(): Single<KvConnectWrapperResource> {
        // Single.just takes its value when create() is called, so the counter advances even if the
        // Single is never subscribed.
        return Single.just(identifierCount++).map {
            KvConnectWrapperResource.create("local-$it")
        }
    }

    fun create(item: KvConnectWrapperResource, originalMail: String): Single<KvConnectWrapperResource> {
        return network.create(item, originalMail)
            .flatMap {
                // Throwing here inside flatMap ends the Single with that error instead of saving
                // anything.
                when (it) {
                    is Either.Right -> cache.save(it.b)
                    is Either.Left -> throw it.a.asException()
                }
            }
    }

    fun search(practitionerID: String): Single<List<Either<EgaError, KvConnectWrapperResource>>> = network.search(practitionerID)

    // Uses the cached attachment if its file content is present, otherwise loads it from the network and caches the result.
    fun getFileContent(wrapperId: String, fileIndex: Int): Single<Either<EgaError, KvConnectAttachment>> {
        // Deferring makes the cache lookup run again on every subscription rather than once when
        // the method is called.
        return Single.defer {
            cache.get(wrapperId)
                .map { resource ->
                    resource.attachments
                }.map {
                    // first throws if no attachment matches, and that error falls through to the
                    // network fallback just like a missing file.
                    it.first { attachment ->
                        attachment.isAttachment(wrapperId, fileIndex)
                    }
                }
                .filter {
                    it.file != null
                }
                .toSingle()
                .onErrorResumeNext(Function {
                    network.getAttachmentWithFileContent(wrapperId, fileIndex).toSingle().flatMap {
                        when (it) {
                            is Either.Right -> cache
                                .save(it.b)
                                .map { resource ->
                                    resource.attachments
                                }.map { list ->
                                    list.firstOrNull { attachment ->
                                        attachment.isAttachment(wrapperId, fileIndex)
                                    }
                                }
                            is Either.Left -> throw it.a.asException()
                        }
                    }
                })
                .map { attachmentViewmodel -> Either.right(attachmentViewmodel) }
       }
    }
}
