/*
 * Serves questionnaires and their responses from two caches, and fetches from the network data
 * source only on a cache miss, caching what it fetches. Saving is delegated to a SavableDelegate
 * built on the same response cache and network source, so saves, deletes and removals all touch
 * one store. Deleting only marks a response pending and caches it. Removing calls the network for
 * items that are not new, then drops the item from the cache.
 */
package com.ibm.ega.android.anamnesis.data.repositories.anamnesis

import com.ibm.ega.android.anamnesis.models.item.Questionnaire
import com.ibm.ega.android.anamnesis.models.item.QuestionnaireProgress
import com.ibm.ega.android.anamnesis.models.item.QuestionnaireResponseResource
import com.ibm.ega.android.common.Cache
import com.ibm.ega.android.common.CacheClearable
import com.ibm.ega.android.common.Deleteable
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.Savable
import com.ibm.ega.android.common.delegates.SavableDelegate
import io.reactivex.Completable
import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Responses and questionnaires live in separate caches, both keyed by String.
 */
@Singleton
class AnamnesisRepository private constructor(
    private val networkDataSource: AnamnesisNetworkDataSource,
    private val transformer: QuestionnaireResponseResourceModelTransformer,
    private val cache: Cache<String, QuestionnaireResponseResource>,
    private val questionnaireCache: Cache<String, Questionnaire>,
    private val savableDelegate: Savable<QuestionnaireResponseResource, EgaError>
) : Savable<QuestionnaireResponseResource, EgaError> by savableDelegate, Deleteable<QuestionnaireResponseResource>, CacheClearable {


    /**
     * The same transformer object is used directly here and inside the delegate.
     */
    @Inject
    constructor(networkDataSource: AnamnesisNetworkDataSource, cache: Cache<String, QuestionnaireResponseResource>, questionnaireCache: Cache<String, Questionnaire>) : this(
        networkDataSource,
        QuestionnaireResponseResourceModelTransformer,
        cache,
        questionnaireCache,
        SavableDelegate(cache, networkDataSource, QuestionnaireResponseResourceModelTransformer)
    )

    override fun clearCache(): Completable {
        // The questionnaire cache is cleared only after the response cache clear completes; an
        // error in the first skips the second.
        return cache.clear().andThen(questionnaireCache.clear())
    }


    fun getQuestionnaireProgress(version: String): Single<QuestionnaireProgress> {
        return networkDataSource.getQuestionnaireProgress(version)
    }

    fun getQuestionnaire(version: String): Single<Questionnaire> {
        // Wrapping in Single.just(...).flatMap defers the cache lookup to each subscription. On a
        // miss, the questionnaire is fetched by version, saved, and the saved value is emitted.
        return Single.just(version).flatMap { v ->
            questionnaireCache.get(v).switchIfEmpty(
                Single.just(v).flatMap { id ->
                    networkDataSource.getQuestionnaire(id)
                }.flatMap { q ->
                    questionnaireCache.save(q)
                }
            )
        }
    }

    fun getAnamnesis(version: String): Single<QuestionnaireResponseResource> {
        return Single.just(version).flatMap { ref ->
            cache.get(ref).switchIfEmpty(
                getQuestionnaire(ref).map { it.toReference().reference!! }.flatMap {
                    networkDataSource.getAnamnesis(it)
                }.flatMap { cache.save(it) }
            )
        }
    }

    fun create(questionnaire: Questionnaire): Single<QuestionnaireResponseResource> {
        // Builds a response locally, with no caching or network call.
        return Single.just(QuestionnaireResponseResource.create(questionnaire.toReference()))
    }

    override fun delete(item: QuestionnaireResponseResource): Single<QuestionnaireResponseResource> {
        return Single.just(item).flatMap {
            // Soft delete: the item is marked pending and saved back to the cache, not removed.
            transformer.markPendingDelete(it)
        }.flatMap {
            cache.save(it)
        }
    }

    override fun remove(item: QuestionnaireResponseResource): Single<QuestionnaireResponseResource> {
        // New items skip the network through the filter. When the Maybe is empty, defaultIfEmpty
        // restores the original item so the cache removal still runs.
        return Single.just(item)
            .filter { resp -> !transformer.itemIsNew(resp) }
            .flatMap {
                networkDataSource.remove(item).toMaybe()
            }
            .defaultIfEmpty(item)
            .flatMap { resp ->
                cache.remove(resp).map { resp }
            }.toSingle()
    }

    override fun removeFromCacheOnly(item: QuestionnaireResponseResource): Single<QuestionnaireResponseResource> {
        // Emits what the cache removal returns, or the input item when that is empty.
        return Single.just(item).flatMapMaybe { resp ->
            cache.remove(resp)
        }.toSingle(item)
    }
}
