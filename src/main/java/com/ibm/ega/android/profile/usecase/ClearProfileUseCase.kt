/*
 * Wipes stored user data by chaining three clear steps in a fixed order: the keystore, then the
 * profile preferences, then the cached encryption keys. The steps are Completables joined with
 * andThen, so each one is subscribed only after the previous one completes, and an error ends the
 * chain before the remaining steps run.
 */
package com.ibm.ega.android.profile.usecase

import com.ibm.ega.android.communication.LocalUser
import com.ibm.ega.android.profile.EgaClearProfileUseCase
import com.ibm.ega.android.profile.data.repositories.keystore.EncryptionKeysRepository
import com.ibm.ega.android.profile.data.repositories.keystore.KeystoreDataSource
import com.ibm.ega.android.profile.data.repositories.preferences.ProfilePreferencesDataSource
import io.reactivex.Completable
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Clear user data implementation
 */
@Singleton
class ClearProfileUseCase @Inject constructor(
    private val keystoreDataSource: KeystoreDataSource,
    private val profilePreferencesDataSource: ProfilePreferencesDataSource,
    private val encryptionKeysRepository: EncryptionKeysRepository
) : EgaClearProfileUseCase {

    /**
     * localUser, which may be null, goes unchanged to both data sources. The key cache is cleared
     * as a whole rather than per user.
     */
    override fun clear(localUser: LocalUser?): Completable {
        return keystoreDataSource.clearUser(localUser)
            .andThen(profilePreferencesDataSource.clearUser(localUser))
            .andThen(encryptionKeysRepository.clearCache())
    }

    /**
     * Uses the same order as clear, but for every user.
     */
    override fun clearAllUsers(): Completable {
        return keystoreDataSource.clearAllUsers()
            .andThen(profilePreferencesDataSource.clearAllUsers())
            .andThen(encryptionKeysRepository.clearCache())
    }
}
