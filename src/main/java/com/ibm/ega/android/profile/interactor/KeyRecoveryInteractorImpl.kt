/*
 * Restores a key pair from a hex recovery key. The remote recovery profile is fetched, its private
 * key is decrypted with the recovery key, and its public key is parsed. The resulting pair is
 * checked by an encrypt/decrypt round trip and then persisted. Expected failures travel as
 * Either.Left inside a successful Single rather than as stream errors. A caller gets either an
 * EgaError or the AES recovery key paired with the restored KeyPair. keyPair() only reads the pair
 * already held by the repository.
 */
package com.ibm.ega.android.profile.interactor

import arrow.core.Either

import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.ErrorType
import com.ibm.ega.android.common.util.hexStringToByteArray
import com.ibm.ega.android.communication.encryption.AsymmetricKeyEncryptorFactory
import com.ibm.ega.android.communication.encryption.Base64Value
import com.ibm.ega.android.profile.EgaKeyRecoveryInteractor
import com.ibm.ega.android.profile.data.repositories.keystore.EncryptionKeysRepository
import com.ibm.ega.android.profile.data.repositories.keystore.KeystoreDataSource
import com.ibm.ega.android.profile.data.repositories.preferences.ProfilePreferencesDataSource
import com.ibm.ega.android.profile.data.repositories.userprofile.UserProfileRepository
import com.ibm.ega.android.profile.model.item.keystore.RecoveryKey
import com.ibm.ega.android.profile.model.item.userprofile.KeyItemPair
import com.ibm.ega.encryption.engine.AsymmetricKeyEncryptor
import com.ibm.ega.encryption.engine.EncryptionKeyFactory

import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.rxkotlin.Singles

import java.security.Key
import java.security.KeyPair
import java.security.PrivateKey
import java.util.concurrent.TimeUnit

import javax.crypto.spec.SecretKeySpec

class KeyRecoveryInteractorImpl(
    private val userProfileRepository: UserProfileRepository,
    private val encryptionKeysRepository: EncryptionKeysRepository,
    private val keystoreDataSource: KeystoreDataSource,
    private val profilePreferencesDataSource: ProfilePreferencesDataSource,
    private val encryptionKeyFactory: EncryptionKeyFactory,
    private val factory: AsymmetricKeyEncryptorFactory
) : EgaKeyRecoveryInteractor {

    override fun keyPair(): Single<KeyPair> = encryptionKeysRepository.getKeyPair()

    /**
     * The steps run as recover, wait, check, then save. delay uses delayError=true, so errors are
     * also held back one second. Only a Right that passes the round trip reaches storage; a Left
     * passes through save untouched.
     */
    override fun validate(recoveryKey: String): Single<Either<EgaError, Pair<Key, KeyPair>>> =
        recoverKeyPair(recoveryKey)
            .delay(1, TimeUnit.SECONDS, true)
            .map {
                when (it) {
                    is Either.Right -> when (isKeyPairValid(factory.newInstance(it.b.second))) {
                        true -> Either.right(it.b)
                        // A pair that decrypts but fails the round trip becomes a Left, so nothing
                        // is stored.
                        false -> Either.left(ErrorType.exception(IllegalArgumentException("Invalid KeyItemPair")))
                    }
                    is Either.Left -> it
                }
            }.flatMap { save(it) }

    /**
     * Encrypts the recovery key's encoded bytes with an encryptor built from the restored pair and
     * stores the ciphertext in preferences. The encryptor is built when this method is called, not
     * when the result is subscribed.
     */
    private fun storeRecoveryKey(recovery: Key, key: KeyPair): SingleSource<ByteArray> =
        Single.just(factory.newInstance(key))
            .map { it.encrypt(recovery.encoded) }
            .flatMap { profilePreferencesDataSource.storeEncryptedRecoveryKey(it) }

    private fun storeKeyPair(key: KeyPair) =
        keystoreDataSource.putKeyPair(key)

    /**
     * Stores a second copy of the private key, encrypted under the recovery key, in preferences.
     * This is apart from the keystore entry written by storeKeyPair.
     */
    private fun storeEncryptedPrivateKey(recovery: Key, key: KeyPair) =
        encryptionKeysRepository.encryptPrivateKey(key.private, RecoveryKey(recovery))
            .flatMap { profilePreferencesDataSource.storeEncryptedPrivateKey(it) }

    private fun save(keys: Either<EgaError, Pair<Key, KeyPair>>): Single<Either<EgaError, Pair<Key, KeyPair>>> =
        when (keys) {
            is Either.Right -> {
                val (recovery, key) = keys.b

                // The original Right is re-emitted only when all three writes succeed. An error
                // from any of them becomes a Left through onErrorReturn.
                Singles.zip(
                    storeRecoveryKey(recovery, key),
                    storeKeyPair(key),
                    storeEncryptedPrivateKey(recovery, key)
                ) { _, _, _ -> keys as Either<EgaError, Pair<Key, KeyPair>> }
                    .onErrorReturn { Either.left(ErrorType.exception(it)) }
            }
            is Either.Left -> Single.just<Either<EgaError, Pair<Key, KeyPair>>>(Either.left(keys.a))
        }

    /**
     * Recovery key valid if user already found in profile service and Private key have been successfully decrypted
     */
    private fun recoverKeyPair(recoveryKeyHex: String): Single<Either<EgaError, Pair<Key, KeyPair>>> =
        getRemoteKeyPair()
            .flatMap {
                // A Left from the profile lookup is forwarded unchanged. A Right is paired with
                // the hex string, so the next step has both the secret and the stored keys.
                buildKeyInformationPair(
                    when (it) {
                        is Either.Right -> Either.right(recoveryKeyHex to it.b)
                        is Either.Left -> Either.left(it.a)
                    }
                )
            }

    /**
     * A failure to decrypt the private key becomes a Left. The public key string and the hex
     * string are parsed only after that decryption succeeds.
     */
    private fun buildKeyInformationPair(information: Either<EgaError, Pair<String, KeyItemPair>>): Single<Either<EgaError, Pair<Key, KeyPair>>> =
        when (information) {
            is Either.Right -> encryptionKeysRepository.recoverPrivateKey(
                information.b.second.privateKey.key, information.b.first
            )
                .map<Either<EgaError, PrivateKey>> { Either.right(it) }
                .onErrorResumeNext { Single.just(Either.left(ErrorType.exception(it))) }
                .map { combineKeyInformation(it, information.b.second.publicKey.key, information.b.first) }
            is Either.Left -> Single.just(Either.left(information.a))
        }

    private fun combineKeyInformation(
        privateKey: Either<EgaError, PrivateKey>,
        publicKeyRaw: String,
        recoveryKeyRaw: String
    ): Either<EgaError, Pair<Key, KeyPair>> = when (privateKey) {
        is Either.Right -> try {
            val publicKey = encryptionKeyFactory.getPublicKeyFromPKCS1(publicKeyRaw)
            // SecretKeySpec rejects an empty key with IllegalArgumentException, which the catch
            // turns into a Left. Exceptions of other types escape as stream errors.
            val recoveryKey = SecretKeySpec(recoveryKeyRaw.hexStringToByteArray(), "AES")
            Either.right(recoveryKey to KeyPair(publicKey, privateKey.b))
        } catch (e: IllegalArgumentException) {
            Either.left(ErrorType.exception(e))
        }
        is Either.Left -> Either.left(privateKey.a)
    }

    private fun getRemoteKeyPair(): Single<Either<EgaError, KeyItemPair>> =
        userProfileRepository.getRecoveryProfile()

    companion object {
        // Fixed plaintext for the round-trip check in isKeyPairValid.
        private const val MSG = "bob, alice and mallory are best friend forever"

        /**
         * Check that all keys have been generated properly and they working with each other
         */
        private fun isKeyPairValid(encryptor: AsymmetricKeyEncryptor): Boolean {
            // Returns true only when decrypting the ciphertext and decoding it yields exactly MSG.
            // Exceptions from encrypt or decrypt are not caught here, so they surface as errors
            // from validate's map.
            val encrypted: ByteArray = encryptor.encrypt(Base64Value.from(MSG).byteArray)
            return MSG == Base64Value.from(encryptor.decrypt(encrypted)).decoded
        }
    }
}
