/*
 * Exposes the user profile repository's consent history through the terms-consent interactor
 * contract and adds no logic of its own.
 */
package com.ibm.ega.android.profile.interactor

import arrow.core.Either

import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.communication.models.items.Consent
import com.ibm.ega.android.profile.EgaTermsConsentInteractor
import com.ibm.ega.android.profile.data.repositories.userprofile.UserProfileRepository

import io.reactivex.Single

import javax.inject.Inject
import javax.inject.Singleton

/**
 * Implementation for [EgaTermsConsentInteractor].
 */
@Singleton
class TermsConsentInteractor @Inject constructor(private val repository: UserProfileRepository) :
    EgaTermsConsentInteractor {

    /**
     * @see EgaTermsConsentInteractor.export
     */
    override fun export(): Single<List<Either<EgaError, Consent>>> {
        // Returned as-is, so a failure for one item arrives as a Left entry inside the list, and
        // callers must check each entry.
        return repository.getConsentHistory()
    }
}
