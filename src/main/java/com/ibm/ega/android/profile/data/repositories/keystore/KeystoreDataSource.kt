package com.ibm.ega.android.profile.data.repositories.keystore

import com.ibm.ega.android.communication.LocalUser
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single
import java.security.KeyPair
import java.security.PublicKey

/**
 * Interface to support key pair related operations.
 */
interface KeystoreDataSource {
    /**
     * Fetch public key if exists.
     */
    fun getPublicKey(): Maybe<PublicKey>
    /**
     * Boolean indicating if a key pair is already generated and stored.
     */
    fun isKeyPairPresent(): Single<Boolean>
    /**
     * Persist a @{[KeyPair]} in a secure place.
     */
    fun putKeyPair(keyPair: KeyPair): Single<KeyPair>
    /**
     * Fetch a key pair if exists.
     */
    fun getKeyPair(): Single<KeyPair>
    /**
     * Clear a key of a certain user. This method uses current selected user uid by default.
     */
    fun clearUser(user: LocalUser? = null): Completable
    /**
     * Clear all users that has a key.
     */
    fun clearAllUsers(): Completable
}
