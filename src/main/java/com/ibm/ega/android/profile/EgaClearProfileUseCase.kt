package com.ibm.ega.android.profile

import com.ibm.ega.android.communication.LocalUser

import io.reactivex.Completable

/**
 * clear defaults user to null so callers may omit it.
 */
interface EgaClearProfileUseCase {
    /**
     * Removes all local data and create a new Keystore.
     */
    fun clear(user: LocalUser? = null): Completable

    /**
     * Clear all entries of all users stored in [com.ibm.ega.android.common.storage.LocalStorage]
     */
    fun clearAllUsers(): Completable
}
