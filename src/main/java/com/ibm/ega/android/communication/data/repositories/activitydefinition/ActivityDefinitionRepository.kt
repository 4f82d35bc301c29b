/*
 * Serves activity definitions from an in-memory cache per filter and falls back to the network
 * source, storing what it fetches. Consent calls pass straight through to that same network
 * source. Each filter value, null included, gets its own cache, created lazily and kept in the
 * shared map. Granting consent reads the current status first.
 */
package com.ibm.ega.android.communication.data.repositories.activitydefinition

import arrow.core.Either
import com.ibm.ega.android.common.Cache
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.EgaFilteringList
import com.ibm.ega.android.communication.models.items.ActivityDefinition
import com.ibm.ega.android.communication.models.items.ActivityDefinitionFilter
import com.ibm.ega.android.communication.models.items.Consent
import com.ibm.ega.android.communication.models.items.ConsentStatus
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single

class ActivityDefinitionRepository(
    private val network: ActivityDefinitionNetworkDataSource,
    private val caches: MutableMap<ActivityDefinitionFilter?, Cache<String, ActivityDefinition>>
) : EgaFilteringList<ActivityDefinitionFilter, ActivityDefinition> {
    override fun list(filter: ActivityDefinitionFilter?): Single<List<ActivityDefinition>> =
        listCacheOnly(filter).switchIfEmpty(Single.defer { network.list(filter).flatMap(getCache(filter)::save) })

    override fun listCacheOnly(filter: ActivityDefinitionFilter?): Maybe<List<ActivityDefinition>> =
        getCache(filter).list()

    override fun refresh(filter: ActivityDefinitionFilter?): Single<List<ActivityDefinition>> =
        getCache(filter).clear().andThen(list(filter))

    private fun getCache(filter: ActivityDefinitionFilter?): Cache<String, ActivityDefinition> =
        caches.getOrPut(filter) { Cache.createStandardCache<String, ActivityDefinition>(provider = { it.url.orEmpty() }) }

    fun getConsent(): Single<ConsentStatus> = network.get()

    fun grantConsent(): Completable = getConsent()
        .filter { it == ConsentStatus.REVOKED }
        .flatMapCompletable { network.post() }

    fun revokeConsent(): Completable = network.delete()

    fun getConsentHistory(): Single<List<Either<EgaError, Consent>>> = network.getConsentHistory()
}
