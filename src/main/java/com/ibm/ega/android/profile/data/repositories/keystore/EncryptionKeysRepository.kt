/*
 * Creates, stores and reloads a user's encryption keys. Generation makes an asymmetric key pair of
 * KEY_SIZE bits and a fresh symmetric recovery key. The recovery key is encrypted with the pair
 * and the private key with the recovery key; both ciphertexts go to preferences and the pair goes
 * to the keystore data source. Reads reverse that chain: the keystore pair decrypts the recovery
 * key, which then decrypts the stored private key. The assembled KeyInformation is kept in
 * cachedKey after each successful generate or get, until clearCache drops it.
 */
package com.ibm.ega.android.profile.data.repositories.keystore

import android.util.Base64
import androidx.annotation.VisibleForTesting
import com.ibm.ega.android.common.util.hexStringToByteArray
import com.ibm.ega.android.communication.encryption.AsymmetricKeyEncryptorFactory
import com.ibm.ega.android.profile.data.repositories.preferences.ProfilePreferencesDataSource
import com.ibm.ega.android.profile.model.item.keystore.KeyInformation
import com.ibm.ega.android.profile.model.item.keystore.RecoveryKey
import com.ibm.ega.encryption.engine.AsymmetricKeyEncryptor
import com.ibm.ega.encryption.engine.EncryptionKeyFactory
import com.ibm.ega.encryption.engine.symmetric.SymmetricAESEncryptionCBC
import com.ibm.ega.encryption.engine.symmetric.SymmetricEncryptor
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.functions.Function3
import timber.log.Timber
import java.security.KeyPair
import java.security.PrivateKey
import java.security.PublicKey

const val KEY_INFORMATION_CACHE_ID = "key"

/**
 * Repository takes care of the storing of generated key-pair in [Keystore]
 * and encrypted recovery key in local Preferences.
 *
 * If the [cachedKey] or Preferences are empty, then the generation of key is required.
 *
 */
class EncryptionKeysRepository constructor(
    private val keystoreDataSource: KeystoreDataSource,
    private val profilePreferencesDataSource: ProfilePreferencesDataSource,
    private val encryptionKeyFactory: EncryptionKeyFactory,
    private val asymmetricKeyEncryptorFactory: AsymmetricKeyEncryptorFactory
) {
    /**
     * Cached key-pair and recovery key.
     */
    @VisibleForTesting
    var cachedKey: KeyInformation? = null

    /**
     * Returns [Single] true if [KeyPair] and encrypted [RecoveryKey] are
     * were already generated and available in storage.
     */
    fun isKeyPairPresent(): Single<Boolean> = getKeyInformation()
        .toSingle()
        .map { true }
        .onErrorReturnItem(false)

    /**
     * Prefers the private key decrypted from preferences, paired with the keystore public key. Any
     * failure in that chain, such as a missing preference entry or a decryption error, makes it
     * fetch the keystore pair on its own again.
     */
    fun getKeyPair(): Single<KeyPair> =
        keystoreDataSource.getKeyPair()
                .flatMap { slowKeyPair ->
                    decryptSharedPrefRecoveryKey(slowKeyPair)
                            .flatMap { recoveryKey -> decryptSharedPrefPrivateKey(recoveryKey) }
                            .map { decryptedPrivateKey -> KeyPair(slowKeyPair.public, decryptedPrivateKey) }
                }
                .onErrorResumeNext {
                    Timber.w(it, "Unable to use key from preferences; falling back to slow keystore")
                    keystoreDataSource.getKeyPair()
                }

    /**
     * Drops only the in-memory copy; keystore and preference entries are untouched.
     */
    fun clearCache(): Completable = Completable.fromAction {
        cachedKey = null
    }

    private fun decryptSharedPrefRecoveryKey(slowKeyPair: KeyPair): Single<RecoveryKey> {
        // An absent stored recovery key makes toSingle signal NoSuchElementException, which
        // getKeyPair's fallback absorbs.
        return profilePreferencesDataSource.getEncryptedRecoveryKey().toSingle()
        .map { asymmetricKeyEncryptorFactory.newInstance(slowKeyPair).decrypt(it) }
                .map { createRecoveryKey(it) }
    }

    private fun decryptSharedPrefPrivateKey(recoveryKey: RecoveryKey): Single<PrivateKey> {
        // An absent stored private key makes flatMapSingle signal NoSuchElementException instead
        // of completing empty.
        return profilePreferencesDataSource.getEncryptedPrivateKey()
                .flatMapSingle { encryptedPrivateKey -> decryptPrivateKey(encryptedPrivateKey, recoveryKey) }
    }

    /**
     * A cache hit returns at once without touching storage. Otherwise all three sources must yield
     * a value: zip completes empty if any of them is empty, and errors if the keystore pair cannot
     * be read. In either case isKeyPairPresent reports false. Only a complete result is cached.
     */
    fun getKeyInformation(): Maybe<KeyInformation> =
        cachedKey?.let { Maybe.just(it) }
        ?: Maybe.zip(
            keystoreDataSource.getPublicKey(),
            profilePreferencesDataSource.getEncryptedPrivateKey(),
            profilePreferencesDataSource.getEncryptedRecoveryKey()
                .flatMapSingleElement { inputBytes ->
                    keystoreDataSource.getKeyPair()
                        .map { AsymmetricKeyEncryptor(it.public, it.private) }
                        .map { it.decrypt(inputBytes) }
                }
                .map { decryptedBytes -> createRecoveryKey(decryptedBytes) },
            Function3<PublicKey, ByteArray, RecoveryKey, KeyInformation> { publicKey, encryptedPrivateKey, recoveryKey ->
                KeyInformation(
                    publicKey,
                    encryptedPrivateKey,
                    recoveryKey
                )
            }
        )
        .doOnSuccess { cachedKey = it }

    /**
     * The steps are chained in order: the encrypted recovery key is saved, then the pair is put
     * into the keystore, and the encrypted private key is saved last. A failure midway leaves the
     * earlier writes in place and cachedKey unchanged.
     */
    fun generateKeys(): Single<KeyInformation> =
        generateKeyPair()
            .flatMap { keyPair ->
                generateRecoveryKey().map { recoveryKey -> keyPair to recoveryKey }
            }
            .flatMap { (keyPair, recoveryKey) ->
                Single.just(AsymmetricKeyEncryptor(keyPair.public, keyPair.private))
                    .map { it.encrypt(recoveryKey.key.encoded) }
                    .flatMap {
                        profilePreferencesDataSource.storeEncryptedRecoveryKey(it)
                    }
                    .flatMap { keystoreDataSource.putKeyPair(keyPair) }
                    .flatMap { encryptPrivateKey(keyPair.private, recoveryKey) }
                    .flatMap { encryptedPrivateKey ->
                        profilePreferencesDataSource.storeEncryptedPrivateKey(encryptedPrivateKey)
                    }
                    .map { KeyInformation(keyPair.public, it, recoveryKey) }
                    .doOnSuccess {
                        cachedKey = it
                    }
            }

    private fun generateKeyPair(): Single<KeyPair> = Single.fromCallable {
        // fromCallable defers generation to subscription and turns a thrown exception into an
        // error.
        encryptionKeyFactory.generateKey(KEY_SIZE)
    }


    /**
     * Only the key of the new encryptor is kept, wrapped as the recovery key.
     */
    private fun generateRecoveryKey(): Single<RecoveryKey> =
        Single.just(SymmetricAESEncryptionCBC())
            .map { it.key }
            .map { RecoveryKey(it) }

    /**
     * The key is converted to PKCS1 text, Base64-decoded without line wraps into raw bytes, and
     * then encrypted with the recovery key. decryptPrivateKey reverses exactly these steps, so the
     * Base64 flags on both sides must match.
     */
    fun encryptPrivateKey(
        privateKey: PrivateKey,
        recoveryKey: RecoveryKey,
        symmetricKeyEncryptor: SymmetricEncryptor = SymmetricAESEncryptionCBC(recoveryKey.key)
    ): Single<ByteArray> =
        Single.just(privateKey)
            .map { encryptionKeyFactory.getPrivateKeyInPKCS1(it) }
            .map { Base64.decode(it, Base64.NO_WRAP) to symmetricKeyEncryptor }
            .map { it.second.encrypt(it.first) }

    /**
     * Decoding runs when the method is called, not at subscription: bad Base64 throws straight to
     * the caller, and any failure while parsing the hex is rethrown as
     * HexRegistrationKeyNumberFormatException. Only the final decryption is deferred into the
     * returned Single.
     */
    fun recoverPrivateKey(encryptedPrivateKey: String, recoveryKeyHex: String): Single<PrivateKey> =
        encryptedPrivateKey
            .let { Base64.decode(it, Base64.NO_WRAP) }
            .let { encryptedPrivateKey ->
                try {
                    recoveryKeyHex.hexStringToByteArray()
                } catch (nfe: Exception) {
                    throw KeyStoreException.HexRegistrationKeyNumberFormatException
                }.let { createRecoveryKey(it) }.let { decryptPrivateKey(encryptedPrivateKey, it) }
            }

    /**
     * Rebuilds the symmetric key from raw bytes, both for decrypted preference data and for
     * hex-parsed input.
     */
    private fun createRecoveryKey(bytes: ByteArray) =
        RecoveryKey(SymmetricAESEncryptionCBC.generateAESKey(bytes))

    /**
     * Decryption runs at subscription, and the plaintext is Base64-encoded without wraps to
     * recreate the PKCS1 string before parsing, mirroring encryptPrivateKey.
     */
    private fun decryptPrivateKey(
        encryptedPrivateKey: ByteArray,
        recoveryKey: RecoveryKey,
        symmetricKeyEncryptor: SymmetricEncryptor = SymmetricAESEncryptionCBC(recoveryKey.key)
    ): Single<PrivateKey> =
        Single.fromCallable { symmetricKeyEncryptor.decrypt(encryptedPrivateKey) }
            .map {
                Base64.encodeToString(it, Base64.NO_WRAP)
                    .let { pkcs1Key -> encryptionKeyFactory.getPrivateKeyFromPKCS1(pkcs1Key) }
            }


    companion object {
        /**
         * Bit length passed to the key factory for every generated pair.
         */
        private const val KEY_SIZE = 4096
    }
}
