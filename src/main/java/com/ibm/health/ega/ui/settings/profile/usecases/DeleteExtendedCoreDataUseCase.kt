/*
 * Exposes deletion of the user's extended core data as one Completable step.
 */
package com.ibm.health.ega.ui.settings.profile.usecases

import com.ibm.ega.android.profile.EgaUserProfileInteractor
import io.reactivex.Completable

class DeleteExtendedCoreDataUseCase(
    private val profileInteractor: EgaUserProfileInteractor
) {

    fun execute(): Completable {
        return profileInteractor.deleteExtendedCoreData()
    }
}
