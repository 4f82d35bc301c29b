/*
 * Clears every user's profile, then wipes the temporary and then the persistent MasterStore, all
 * as one Completable.
 */
package com.ibm.health.ega.ui.authentication.usecase

import com.ibm.ega.android.profile.EgaClearProfileUseCase
import com.ibm.health.ega.ui.common.persistence.MasterStore
import io.reactivex.Completable

class WipeAllUsersUseCase(
    val egaClearProfileUseCase: EgaClearProfileUseCase,
    val temporaryStore: MasterStore,
    val persistentStore: MasterStore
) {
    fun execute(): Completable {
        // Each andThen starts only after the previous step completes, so an error stops the chain
        // and leaves later stores unwiped.
        return egaClearProfileUseCase.clearAllUsers()
            .andThen(temporaryStore.wipe())
            .andThen(persistentStore.wipe())
    }
}
