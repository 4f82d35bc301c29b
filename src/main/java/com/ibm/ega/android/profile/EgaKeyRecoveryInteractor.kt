/*
 * Declares checking a recovery key, which emits either an EgaError or a key with a key pair, and a
 * key pair lookup.
 */
package com.ibm.ega.android.profile

import arrow.core.Either

import com.ibm.ega.android.common.EgaError

import io.reactivex.Single

import java.security.Key
import java.security.KeyPair

import kotlin.Pair

interface EgaKeyRecoveryInteractor {
    fun validate(recoveryKey: String): Single<Either<EgaError, Pair<Key, KeyPair>>>
    fun keyPair(): Single<KeyPair>
}
