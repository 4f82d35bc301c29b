package com.ibm.health.ega.ui.authentication

import com.ibm.ega.android.communication.LocalUser
import com.ibm.ega.android.profile.EgaClearProfileUseCase
import com.ibm.health.ega.ui.authentication.usecase.WipePersistentStoresForUserUseCase
import com.ibm.health.ega.ui.common.persistence.MasterStore
import io.reactivex.Completable

/**
 * Removes one user: the profile, the temporary store and the user's entries in the persistent stores, one after the other.
 */
class WipeUserUseCase(
    private val egaClearProfileUseCase: EgaClearProfileUseCase,
    private val temporaryStore: MasterStore,
    private val wipePersistentStoresForUserUseCase: WipePersistentStoresForUserUseCase
) {
    fun execute(user: LocalUser): Completable =
        egaClearProfileUseCase.clear(user)
            .andThen(temporaryStore.wipe())
            .andThen(wipePersistentStoresForUserUseCase.execute(user))
}
