/*
 * Declares loading and saving one Suggestion as Rx Singles, plus cache clearing required by
 * CacheClearable.
 */
package com.ibm.ega.condition

import com.ibm.ega.android.common.CacheClearable
import com.ibm.ega.condition.suggestion.models.item.Suggestion
import io.reactivex.Completable
import io.reactivex.Single

interface EgaSuggestionInteractor : CacheClearable {

    fun load(): Single<Suggestion>

    fun save(suggestion: Suggestion): Single<Suggestion>

    override fun clearCache(): Completable

}
