/*
 * Implements the suggestion interactor by passing load, save and cache clearing straight to the
 * injected SuggestionRepository, with no logic of its own.
 */
package com.ibm.ega.condition.suggestion.interactor

import com.ibm.ega.condition.EgaSuggestionInteractor
import com.ibm.ega.condition.suggestion.data.SuggestionRepository
import com.ibm.ega.condition.suggestion.models.item.Suggestion

import io.reactivex.Completable
import io.reactivex.Single

import javax.inject.Inject

class SuggestionInterator @Inject constructor(private val repository: SuggestionRepository) : EgaSuggestionInteractor {
    override fun load(): Single<Suggestion> = repository.load()

    /**
     * Returns whatever Suggestion the repository emits for the save.
     */
    override fun save(suggestion: Suggestion): Single<Suggestion> = repository.save(suggestion)

    override fun clearCache(): Completable = repository.clear()
}
