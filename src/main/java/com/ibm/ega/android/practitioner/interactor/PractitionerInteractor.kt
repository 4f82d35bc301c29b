/*
 * Exposes practitioners through the generic StandardInteractor, built from the repository and a
 * function giving each practitioner's string key, and adds a search by mail hash that relays the
 * repository result as a Maybe.
 */
package com.ibm.ega.android.practitioner.interactor

import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.data.StandardInteractor
import com.ibm.ega.android.communication.models.items.Practitioner
import com.ibm.ega.android.practitioner.EgaPractitionerInteractor
import com.ibm.ega.android.practitioner.data.repositories.practitioner.PractitionerRepository

import io.reactivex.Maybe

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class PractitionerInteractor @Inject constructor(
    private val repository: PractitionerRepository,
    identifierProvider: (Practitioner) -> String
) :
    StandardInteractor<String, Practitioner, EgaError>(repository, identifierProvider), EgaPractitionerInteractor {

    /**
     * Searches practitioners by mail hash; completes empty when nothing is found.
     */
    override fun search(mailHash: String): Maybe<List<Practitioner>> {
        return repository.search(mailHash).toMaybe()
            .flatMap {
                // An empty list becomes a Maybe that completes without a value, so subscribers
                // never see an empty list; repository errors pass through.
                if (it.isEmpty()) {
                    Maybe.empty<List<Practitioner>>()
                } else {
                    Maybe.just(it)
                }
            }
    }
}
