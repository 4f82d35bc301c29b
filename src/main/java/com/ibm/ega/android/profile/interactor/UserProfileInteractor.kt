/*
 * Implements the user profile interactor by delegating to UserProfileRepository. Listing and cache
 * clearing come from Kotlin interface delegation, while consent export and the update and delete
 * of extended core data are explicit forwarding methods. No state is held beyond the repository
 * reference.
 */
package com.ibm.ega.android.profile.interactor

import arrow.core.Either

import com.ibm.ega.android.common.CacheClearable
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.Listable
import com.ibm.ega.android.communication.models.items.Consent
import com.ibm.ega.android.profile.EgaUserProfileInteractor
import com.ibm.ega.android.profile.data.repositories.userprofile.UserProfileRepository
import com.ibm.ega.android.profile.model.item.userprofile.UserProfile

import io.reactivex.Completable
import io.reactivex.Single

import javax.inject.Inject
import javax.inject.Singleton

/**
 * Implementation for [EgaUserProfileInteractor].
 */
@Singleton
class UserProfileInteractor @Inject constructor(private val repository: UserProfileRepository) :
    EgaUserProfileInteractor, Listable<UserProfile, EgaError> by repository,
    CacheClearable by repository {
    /**
     * @see EgaUserProfileInteractor.export
     */
    override fun export(): Single<List<Either<EgaError, Consent>>> {
        // Makes the same repository call as TermsConsentInteractor.export, so both interactors
        // expose the same consent history source.
        return repository.getConsentHistory()
    }

    /**
     * @see EgaUserProfileInteractor.updateExtendedCoreData
     */
    override fun updateExtendedCoreData(userProfile: UserProfile): Single<UserProfile> {
        // The result is whatever profile the repository emits, not the argument passed in.
        return repository.updateExtendedCoreData(userProfile)
    }

    /**
     * @see EgaUserProfileInteractor.deleteExtendedCoreData
     */
    override fun deleteExtendedCoreData(): Completable {
        // Completes or fails exactly as the repository's Completable does.
        return repository.deleteExtendedCoreData()
    }
}
