/*
 * Loads, saves and clears one Suggestion held in SuggestionCache, reading the cache first on load
 * and falling back to the network, with each network result written back into the cache.
 */
package com.ibm.ega.condition.suggestion.data

import com.ibm.ega.condition.suggestion.models.item.Suggestion
import io.reactivex.Completable
import io.reactivex.Single
import javax.inject.Inject

class SuggestionRepository @Inject constructor(private val network: SuggestionNetworkDataSource, private val cache: SuggestionCache) {

    fun load(): Single<Suggestion> {
        // Under RxJava 2, a null from fromCallable becomes an error, so a cleared cache goes down
        // the network path.
        return Single.fromCallable<Suggestion> { cache.suggestion }
            .onErrorResumeNext {
                network.get("").toSingle(Suggestion(emptyList()))
                    .doOnSuccess {
                        cache.suggestion = it
                    }
            }
    }

    fun save(suggestion: Suggestion): Single<Suggestion> {
        return network.save(suggestion)
            .doOnSuccess {
                cache.suggestion = it
            }
    }

    fun clear(): Completable {
        return Completable.fromRunnable { cache.suggestion = null }
    }
}
