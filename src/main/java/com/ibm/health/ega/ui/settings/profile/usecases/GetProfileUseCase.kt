/*
 * Refreshes the user profile and turns its first result into a ProfilePresentation, or fails with
 * the error it contains. Emission is held back until the given subject completes.
 */
package com.ibm.health.ega.ui.settings.profile.usecases

import arrow.core.Either
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.profile.EgaUserProfileInteractor
import com.ibm.ega.android.profile.model.item.userprofile.UserProfile
import com.ibm.health.ega.ui.settings.profile.presentation.ProfilePresentation
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.subjects.CompletableSubject

class GetProfileUseCase(
    private val profileInteractor: EgaUserProfileInteractor
) {

    // Waits for the key generation to complete before the refreshed profile is emitted
    fun execute(keyGeneratedSubject: CompletableSubject): Single<ProfilePresentation> {
        // Single.zip emits once both sources succeed. toSingleDefault emits an empty string when
        // the subject completes, and an error from the subject fails the whole zip.
        return Single.zip(
            profileInteractor.refresh(),
            keyGeneratedSubject.toSingleDefault(""),
            BiFunction<List<Either<EgaError, UserProfile>>, String, ProfilePresentation> { profile, _ ->
                profile.first().fold(toError(), toPresentation())
            }
        )
    }

    private fun toPresentation(): (UserProfile) -> ProfilePresentation = { info -> ProfilePresentation(info) }

    private fun toError(): (EgaError) -> Nothing = { throw it.asException() }
}
